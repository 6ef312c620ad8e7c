package com.obsania.survey;

import java.util.List;

import lombok.Data;

/**
 *
 * {@code UserAnswerDto}
 *
 * This Dto contains answer details of User
 **/

@Data
public class UserAnswerDto {

    /**
     * The field names are capitalised to match the keys the server uses.
     */
    private String AnswerId;
    private List<UserColumnSelectionDto> Columns;
}
