/*
 * SAX handler that collects each element's text and copies the trimmed text of any element named
 * result, ignoring case, into updatestatus. The inner handler is not static, so it is made from an
 * EditProfileHandler instance, whose constructor clears the old status first; with several result
 * elements the last one wins.
 */
package com.dortara;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the update-profile reply: the text of its result element goes to the static
 * updatestatus. Each new instance clears it.
 */
public class EditProfileHandler {

    /**
     * Shared by all instances; stays "" when the reply has no result element.
     */
    public static String updatestatus;

    public EditProfileHandler() {
        updatestatus = "";
    }

    public class EditProfileXMLHandler extends DefaultHandler {
        private final StringBuilder text = new StringBuilder();

        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            // Cleared at every start tag, so a result keeps only the text after its last child
            // tag.
            text.setLength(0);
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // The parser may hand one text run over in several pieces, so they are appended.
            text.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            if (qName.equalsIgnoreCase("result")) {
                updatestatus = text.toString().trim();
            }
        }
    }
}
