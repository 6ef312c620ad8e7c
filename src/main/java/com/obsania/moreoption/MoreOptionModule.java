/*
 * Declares an empty class in the more-options package, with no members.
 */
package com.obsania.moreoption;

public class MoreOptionModule {
}
