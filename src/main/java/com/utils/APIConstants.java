/*
 * Gives each API request name a fixed integer code, read back through getValue.
 */
package com.utils;

/**
 * The codes are not contiguous (8 and 13 to 20 are skipped), so ordinal() never equals getValue()
 * and must not replace it.
 */
public enum APIConstants {

    ACCDETAILS(3),
    CONTENTS(4),
    CHANGEPASSWORD(5),
    UPDATE_PROFILE(6),
    VIEW_CONTENT(7),
    SAVE_COMMENT_PAGE(9),
    SAVE_COMMENT_DOC(10),
    GET_ALL_COMMENTS(11),
    SEND_REQUEST(12),
    Multiple_VIEW_CONTENT(21),
    ADDRATINGSCONTENT(24),
    GETASSESSMENTRESULT(25),
    GETDESCRIPTION(26),
    GETDEFAULTPACKAGEMOBILE(30),
    SUBMITREGISTRATIONDETAILS(31),
    VMWARELOGIN(32),
    UPDATECONTENTVIEWEDDETAILS(34),
    PEARSON_LOGINUSER(35);


    private final int value;

    APIConstants(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
