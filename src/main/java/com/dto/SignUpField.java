package com.dto;

import lombok.Data;

/**
 * One option value of a sign-up form field (e.g. a customer type), with its id.
 */
@Data
public class SignUpField {
    private String id;
    private String field;
    private String value;
}
