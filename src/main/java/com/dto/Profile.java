package com.dto;

import lombok.Data;

/**
 * The signed-up user's profile as shown and edited on the profile screen. The sign-up form has
 * template 2 and requires the terms to be accepted, so a saved profile sends those values.
 */
@Data
public class Profile {
    private String firstName;
    private String lastName;
    private String userName;
    private String emailId;
    private String secondaryEmailId;
    private String country;
    private String company;
    /**
     * The Boolean fields stay null until set, so unboxing them without a check throws.
     */
    private Boolean acceptGDPR;
    private String state;
    private String city;
    private String egAppliancesAccountNumber;
    private String referrer;
    private String phone;
    private String customerType;
    private String customerTypeId;
    private String customerName;
    private String empIdentifier;
    private String storeNumber;
    private String avatarImageUrl;
    private Boolean acceptReceiveSMS;
    /**
     * Every new Profile starts with template 2 and terms accepted; these values are sent unless
     * they are overwritten.
     */
    private int mobileTemplate = 2;
    private Boolean termsAndCondition = true;
}
