package com.dortara;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the change-password reply: the text of its result element (R.string.ok on success) goes
 * to the static result. Each new instance clears the previous result.
 */
public class ChangePasswordHandler {

    /**
     * Static, so every handler writes to this one field. The value is read after parsing, and a
     * new instance clears it.
     */
    public static String result;

    public ChangePasswordHandler() {
        result = "";
    }

    public class ChangePasswordXMLHandler extends DefaultHandler {
        private final StringBuilder text = new StringBuilder();

        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            // Cleared at every opening tag. If result has child elements, only the text after the
            // last child's opening tag is kept.
            text.setLength(0);
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            text.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            // The qName is compared case-insensitively, so a prefixed name such as ns:result does
            // not match. When several result elements appear, the last one wins.
            if (qName.equalsIgnoreCase("result")) {
                result = text.toString().trim();
            }
        }
    }
}
