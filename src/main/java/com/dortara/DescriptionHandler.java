/*
 * SAX handler keeping one static list of DescriptionModel records, which each constructor empties,
 * so a new handler resets the list for every reader. startElement compares each element's local
 * name with the view_status resource string.
 */
package com.dortara;

import android.content.Context;

import com.R;
import com.model.DescriptionModel;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DescriptionHandler extends DefaultHandler {
	Context context;
	public static ArrayList<DescriptionModel> descriptionModelArrayList = new ArrayList<>();
	public String ContentName = "";
	public String ContentId = "";
	public String ChannelId = "";
	public String LongDescription = "";
	public String ShortDescription = "";
	public String ChannelName = "";

	public DescriptionHandler(Context context) {
		// Clearing in place rather than assigning a new list means any reference already held
		// elsewhere also sees it empty.
		descriptionModelArrayList.clear();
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
