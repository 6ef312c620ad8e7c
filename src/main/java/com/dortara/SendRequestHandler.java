/*
 * SAX handler that sets Config.requeststatus from the status attribute of each message element,
 * replacing it with the requeststatus attribute when that equals pending, ignoring case.
 */
package com.dortara;

import com.R;
import com.utils.Config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SendRequestHandler extends DefaultHandler {

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);


		boolean value = qName.equalsIgnoreCase(Config.webApiContext.getResources().getString(R.string.message));
		if(value==true)
		{
			Config.requeststatus = attributes.getValue(Config.webApiContext.getResources().getString(R.string.send_request_handler_status));
			// A missing requeststatus attribute makes getValue return null; the resulting
			// exception is caught, so the value taken from the status attribute stands.
			try {
				if(attributes.getValue("requeststatus").equalsIgnoreCase("pending"))
				{
					Config.requeststatus = attributes.getValue("requeststatus");
				}
			} catch (Exception e) {

			}
		}

	}

}
