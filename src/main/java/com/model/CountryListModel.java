/*
 * Pairs a country name with an integer id. The name starts empty and the id starts at zero, so an
 * unset instance reads as "" and 0, not null.
 */
package com.model;

public class CountryListModel {
	
	public String CountryName = "";
	public int CountryID = 0;

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public int getCountryID() {
		return CountryID;
	}

	public void setCountryID(int countryID) {
		CountryID = countryID;
	}

}
