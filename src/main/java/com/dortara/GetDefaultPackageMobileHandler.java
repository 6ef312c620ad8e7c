/*
 * SAX handler exposing static country lists: each constructor clears the CountryListModel list in
 * place but leaves the country name list as is, and startElement compares element local names with
 * the view_status resource string.
 */
package com.dortara;

import android.content.Context;

import com.R;
import com.model.CountryListModel;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetDefaultPackageMobileHandler extends DefaultHandler {
	Context context;
	public static ArrayList<CountryListModel> countryListModelArrayList = new ArrayList<>();
	public static ArrayList<String> countryArray_Name = new ArrayList<String>();

	public GetDefaultPackageMobileHandler(Context context) {
		countryListModelArrayList.clear();
		this.context = context;
	}


	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		boolean value = localName.equalsIgnoreCase(context.getResources()
				.getString(R.string.view_status));


	}

}
