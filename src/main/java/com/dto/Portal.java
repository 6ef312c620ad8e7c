/*
 * Plain holder of a portal's name, ids, template and policy strings; @Data generates accessors.
 */
package com.dto;

import lombok.Data;

@Data
public class Portal {
    String name;
    String id;
    String templateId;
    String portalTemplate;
    String privacyPolicy;
    String termsConditions;
    String agreeToSms;
}
