/*
 * Holds one category tag and its selected flag, with Lombok generating the accessors.
 */
package com.obsania.assessment;

import lombok.Data;

@Data
public class TagDto {
    private String categoryId;
    private String categoryName;
    private boolean isSelected;
}
