/*
 * SAX handler for a view-content response. On each view-status element it copies the viewing
 * attributes (file and offline zip URLs, base page, watermark settings, offline days and dates)
 * into static fields. It packs them, together with the current Config document key, watermark
 * image URL and trusted-share value, into a CommonData appended to a static list. When offline
 * days are granted, it also records an offline viewing period in the database. The constructor
 * only stores the context, so the list keeps records from earlier parses until other code clears
 * it.
 */
package com.dortara;

import android.content.Context;

import com.R;
import com.dalletia.LoginDatabaseHandler;
import com.utils.CommonData;
import com.utils.Config;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MultipleViewContentHandler extends DefaultHandler{
	Context context;
	/**
	 * Created once per class load and only appended to in this class.
	 */
	public static ArrayList<CommonData> multipleviewcontentlist=new ArrayList<CommonData>();
	/**
	 * Each static string holds the attribute from the latest matching element; a missing attribute
	 * sets it to null.
	 */
	public static String status;
	public static String filepathurl;
	public static String basepage;
	public static String offlinezipurl;
	public static String watermarktext;
	public static String watermarkfontcolor;
	public static String watermarkfontsize;
	public static String watermarkopacity;
	public static String watermarkposition;
	public static String multipledockey;
	public static String offlinedays;
	public static String serverdate;
	public static String offlineactivateddate;
	public static String offlineexpireddate;

	public MultipleViewContentHandler(Context context) {
		this.context = context;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		boolean value = localName.equalsIgnoreCase(context.getResources().getString(R.string.view_status));
		if(value == true)
		{
			CommonData commonData = new CommonData();
			status=attributes.getValue(context.getResources().getString(R.string.view_handler_status));
			filepathurl=attributes.getValue(context.getResources().getString(R.string.file_path_url));
			basepage=attributes.getValue(context.getResources().getString(R.string.basepage));
			offlinezipurl=attributes.getValue(context.getResources().getString(R.string.offline_zip_url));
			watermarktext=attributes.getValue(context.getResources().getString(R.string.watermark_text));
			watermarkfontcolor=attributes.getValue(context.getResources().getString(R.string.watermark_fontcolor));
			watermarkfontsize=attributes.getValue(context.getResources().getString(R.string.watermark_fontsize));
			watermarkopacity=attributes.getValue(context.getResources().getString(R.string.watermark_opacity));
			watermarkposition=attributes.getValue(context.getResources().getString(R.string.watermark_position));			
			offlinedays=attributes.getValue(context.getResources().getString(R.string.offlinedays));
			serverdate=attributes.getValue(context.getResources().getString(R.string.serverdate));
			offlineactivateddate=attributes.getValue(context.getResources().getString(R.string.offlineactivateddate));
			offlineexpireddate=attributes.getValue(context.getResources().getString(R.string.offlineexpireddate));
			commonData.setViewstatus(status);
			commonData.setViewfilepathurl(filepathurl);
			commonData.setViewbasepage(basepage);
			commonData.setViewofflinezipurl(offlinezipurl);
			commonData.setwatermarktext(watermarktext);
			commonData.setwatermarkfontcolor(watermarkfontcolor);
			commonData.setwatermarkfontsize(watermarkfontsize);
			commonData.setwatermarkopacity(watermarkopacity);
			commonData.setwatermarkposition(watermarkposition);
			// The document key comes from Config, not from the response, so Config.documentKey
			// must name the requested document before parsing.
			commonData.setMultipledockey(Config.documentKey);
			commonData.setWaterMarkImgUrl(Config.waterMarkImgUrl);
			commonData.setTrustedShare(Config.trustedShare);
			commonData.setOfflinedays_viewContent(offlinedays);
			commonData.setServerdate(serverdate);
			commonData.setOfflineactivateddate(offlineactivateddate);
			commonData.setOfflineexpireddate(offlineexpireddate);
			multipleviewcontentlist.add(commonData);

			LoginDatabaseHandler dbHandler =new LoginDatabaseHandler(context);
			String currdate=Utils.getCurrDateAndTime(new Date());
			// Integer.parseInt throws NumberFormatException if offlinedays is missing or not
			// numeric; "7" stores a viewing period stamped with the current date and time, while
			// "0" or a negative value stores nothing.
			if(Integer.parseInt(offlinedays)>0)
			{
				// Keyed by Config.contentId and Config.user_id, which must already describe the
				// content and user being viewed.
				dbHandler.insertOfflineNewViewingTime(Config.contentId, offlinedays, Config.user_id,serverdate,offlineactivateddate, offlineexpireddate,currdate);
			}

		}


	}	

}
