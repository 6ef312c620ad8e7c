package com.obsania.survey;

import lombok.Data;

/**
 *
 * {@code UserColumnSelectionDto}
 *
 * This Dto contains Column details of User
 *
 **/

@Data
public class UserColumnSelectionDto {

    /**
     * Holds one matrix column chosen for an answer, sent as "ColumnId".
     */
    private String ColumnId;

}
