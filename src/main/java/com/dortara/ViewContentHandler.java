/*
 * Parses the response for viewing a single content item with SAX. The attributes of each status
 * element are copied into public static fields and into one CommonData appended to a static list.
 * The constructor empties that list, so a parse begins with no entries. The static fields are not
 * reset, and after parsing they hold the last matching element's values. Callers read either the
 * fields or viewcontentlist once parsing returns.
 */
package com.dortara;

import android.content.Context;

import com.R;
import com.utils.CommonData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX parser handler for fetch single content details from service
 */
public class ViewContentHandler extends DefaultHandler {

    /**
     * Shared across instances. The four rating counters start as "0" at class load and are
     * overwritten only by usable values, so they can carry over from an earlier element or parse.
     */
    public static String watermarktext, watermarkfontcolor, watermarkfontsize, watermarkopacity, watermarkposition, status, filepathurl, basepage, offlinezipurl, offlinedays, isfavourite, totalviews = "0", totalrated = "0", averagerating = "0", percentagerating = "0", serverdate, offlineexpireddate, offlineactivateddate;
    public static ArrayList<CommonData> viewcontentlist = new ArrayList<CommonData>();
    Context context;

    /**
     * Clears the existing list in place rather than replacing it, so any reference to
     * viewcontentlist held elsewhere sees it emptied.
     */
    public ViewContentHandler(Context context) {
        this.context = context;
        viewcontentlist.clear();
    }


    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Each status element produces one CommonData, and the static fields are overwritten on
        // every match.
        if (localName.equalsIgnoreCase(context.getResources().getString(R.string.view_status))) {
            CommonData Cdata = new CommonData();
            status = attributes.getValue(context.getResources().getString(R.string.view_handler_status));
            filepathurl = attributes.getValue(context.getResources().getString(R.string.file_path_url));
            basepage = attributes.getValue(context.getResources().getString(R.string.basepage));
            offlinezipurl = attributes.getValue(context.getResources().getString(R.string.offline_zip_url));
            watermarktext = attributes.getValue(context.getResources().getString(R.string.watermark_text));
            watermarkfontcolor = attributes.getValue(context.getResources().getString(R.string.watermark_fontcolor));
            watermarkfontsize = attributes.getValue(context.getResources().getString(R.string.watermark_fontsize));
            watermarkopacity = attributes.getValue(context.getResources().getString(R.string.watermark_opacity));
            watermarkposition = attributes.getValue(context.getResources().getString(R.string.watermark_position));
            offlinedays = attributes.getValue(context.getResources().getString(R.string.offlinedays));
            serverdate = attributes.getValue(context.getResources().getString(R.string.serverdate));
            offlineactivateddate = attributes.getValue(context.getResources().getString(R.string.offlineactivateddate));
            offlineexpireddate = attributes.getValue(context.getResources().getString(R.string.offlineexpireddate));
            isfavourite = attributes.getValue(context.getResources().getString(R.string.isfavourite));
            // Counters change only when the attribute is present and is not the literal text null.
            // For example, if one element sends totalviews "12" and the next omits it, the second
            // entry also gets "12".
            if (attributes.getValue(context.getResources().getString(R.string.totalviews)) != null && !attributes.getValue(context.getResources().getString(R.string.totalviews)).equalsIgnoreCase("null")) {
                totalviews = attributes.getValue(context.getResources().getString(R.string.totalviews));
            }
            if (attributes.getValue(context.getResources().getString(R.string.totalrated)) != null && !attributes.getValue(context.getResources().getString(R.string.totalrated)).equalsIgnoreCase("null")) {
                totalrated = attributes.getValue(context.getResources().getString(R.string.totalrated));
            }
            if (attributes.getValue(context.getResources().getString(R.string.averagerating)) != null && !attributes.getValue(context.getResources().getString(R.string.averagerating)).equalsIgnoreCase("null")) {
                averagerating = attributes.getValue(context.getResources().getString(R.string.averagerating));
            }
            if (attributes.getValue(context.getResources().getString(R.string.percentagerating)) != null && !attributes.getValue(context.getResources().getString(R.string.percentagerating)).equalsIgnoreCase("null")) {
                percentagerating = attributes.getValue(context.getResources().getString(R.string.percentagerating));
            }
            // Read by its literal attribute name rather than from a string resource like the
            // others, and null when absent.
            String enableSeekBar = attributes.getValue("EnableSeekBar");


            Cdata.setViewstatus(status);
            Cdata.setViewfilepathurl(filepathurl);
            Cdata.setViewbasepage(basepage);
            Cdata.setViewofflinezipurl(offlinezipurl);
            Cdata.setwatermarktext(watermarktext);
            Cdata.setwatermarkfontcolor(watermarkfontcolor);
            Cdata.setwatermarkfontsize(watermarkfontsize);
            Cdata.setwatermarkopacity(watermarkopacity);
            Cdata.setwatermarkposition(watermarkposition);

            Cdata.setOfflinedays_viewContent(offlinedays);
            Cdata.setServerdate(serverdate);
            Cdata.setOfflineactivateddate(offlineactivateddate);
            Cdata.setOfflineexpireddate(offlineexpireddate);
            Cdata.setIsfavourite(isfavourite);
            Cdata.setTotalviews(totalviews);
            Cdata.setTotalrated(totalrated);
            Cdata.setAveragerating(averagerating);
            Cdata.setPercentagerating(percentagerating);
            Cdata.setEnableSeekBar(enableSeekBar);
            // The list grows by one entry per status element and keeps them in document order.
            viewcontentlist.add(Cdata);
        }
    }
}
