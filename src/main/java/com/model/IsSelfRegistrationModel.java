/*
 * Declares IsSelfRegistrationModel, an empty class with no fields or methods.
 */
package com.model;

public class IsSelfRegistrationModel {

}
