/*
 * SAX handler holding two static lists of ContentDetailModel records, both emptied by every
 * constructor, so creating a handler resets the lists for all code that reads them.
 */
package com.dortara;

import android.content.Context;

import com.R;
import com.model.ContentDetailModel;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ContentDescriptionHandler extends DefaultHandler {
	Context context;
	/**
	 * Created once per class load; the constructor clears it in place instead of replacing it, so
	 * references already held elsewhere also see it emptied.
	 */
	public static ArrayList<ContentDetailModel> contentDetailModelArrayList = new ArrayList<>();
	public static ArrayList<ContentDetailModel> tagContentDetailModelArrayList = new ArrayList<>();

	public String ContentName = "";
	public String ContentId = "";
	public String ChannelId = "";
	public String LongDescription = "";
	public String ShortDescription = "";
	public String ChannelName = "";

	public ContentDescriptionHandler(Context context) {
		contentDetailModelArrayList.clear();
		tagContentDetailModelArrayList.clear();
		this.context = context;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Compares the element's local name case-insensitively with the view_status resource
		// string; localName is empty unless the parser is namespace-aware.
		boolean value = localName.equalsIgnoreCase(context.getResources()
				.getString(R.string.view_status));


	}

}
