package com.obsania.survey;

import java.io.Serializable;

import lombok.Data;

/**
 * One column of a matrix survey question.
 */
@Data
public class ColumnsDto implements Serializable {

    private String answerId;
    /**
     * columnId is what a matrix row stores as its chosen column.
     */
    private String columnId;
    private String columnTitle;
    private String questionId;
}
