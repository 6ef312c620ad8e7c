/*
 * SAX handler that loads a document's comments from an XML response into three static lists and
 * mirrors them into the local database. A page-level or document-level container element first
 * deletes the stored online rows for the current user, organization and Config.documentKey, then
 * sets the static flag. Each following comment element is routed by that flag: page comments go to
 * the page lists and the comments table, document comments to the document list and the notes
 * table. The containers must therefore precede their comments, and Config.webApiContext,
 * documentKey and documentpageno must be set before parsing.
 */
package com.dortara;

import android.content.Context;

import com.R;
import com.dalletia.LoginDatabaseHandler;
import com.utils.CommonData;
import com.utils.Config;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetCommentsHandler extends DefaultHandler {
	Context context;
	boolean offlineFlag;
	public static ArrayList<CommonData> pageCommentsData;
	public static ArrayList<CommonData> docCommentsData;
	public static ArrayList<CommonData> commonpageCommentsData;
	/**
	 * Static, so it keeps its last value between parses; false routes comment elements to page
	 * comments, true to document comments.
	 */
	public static boolean flag;
	private String userid = null, orgid = null;

	public LoginDatabaseHandler dbHandler;

	public GetCommentsHandler(boolean offlineFlag, Context context) {
		pageCommentsData = new ArrayList<CommonData>();
		docCommentsData = new ArrayList<CommonData>();
		commonpageCommentsData = new ArrayList<CommonData>();

		this.context = context;
		this.offlineFlag = offlineFlag;
		dbHandler = new LoginDatabaseHandler(context);

		// Resolves the ids from LoginHandler's organization list: the single entry, or the one at
		// Config.selected_org_pos when there are several; with an empty list both ids stay null
		// and reach the database calls as null.
		if (LoginHandler.arraylistdata.size() == 1) {
			userid = LoginHandler.arraylistdata.get(0).getUserid();
			orgid = LoginHandler.arraylistdata.get(0).getOrgId();
		} else if (LoginHandler.arraylistdata.size() > 1) {
			userid = LoginHandler.arraylistdata.get(Config.selected_org_pos)
					.getUserid();
			orgid = LoginHandler.arraylistdata.get(Config.selected_org_pos)
					.getOrgId();
		}
		if (pageCommentsData.size() > 0) {
			pageCommentsData.clear();
		}
		if (docCommentsData.size() > 0) {
			docCommentsData.clear();
		}
		if (commonpageCommentsData.size() > 0) {
			commonpageCommentsData.clear();
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (qName.equalsIgnoreCase(Config.webApiContext.getResources()
				.getString(R.string.comments_handler_pagelevelcomments))) {
			dbHandler.deleteONlineCommentsOfDockey(userid, orgid,
					Config.documentKey);
			flag = false;

		}
		if (qName.equalsIgnoreCase(Config.webApiContext.getResources()
				.getString(R.string.comments_handler_documentlevelcomments))) {
			dbHandler.deleteOnlineNotesOfDockey(userid, orgid,
					Config.documentKey);
			flag = true;
		}

		if (qName.equalsIgnoreCase(Config.webApiContext.getResources()
				.getString(R.string.comments_handler_comment))) {

			if (!flag) {
				CommonData commonData = new CommonData();
				String comm_text = attributes
						.getValue(Config.webApiContext
								.getString(R.string.comments_handler_text));

				String comm_date = attributes.getValue(Config.webApiContext
						.getString(R.string.comments_handler_date));

				String comm_pageno = attributes
						.getValue(Config.webApiContext
								.getString(R.string.comments_handler_pageno));

				String comm_version = attributes.getValue(Config.webApiContext
						.getResources().getString(
								R.string.comments_handler_version));
				// Integer.parseInt throws NumberFormatException when the pageno attribute is
				// missing or not a number, which aborts the parse; Config.documentpageno must be
				// numeric for the same reason.
				int temppageno = Integer.parseInt(attributes
						.getValue(Config.webApiContext.getResources()
								.getString(R.string.comments_handler_pageno)));

				// Comments on the current page go to both lists, others only to the common list
				if (temppageno == Integer.parseInt(Config.documentpageno)) {
					commonData.setPageCommentText(comm_text);
					commonData.setPageCommentDate(comm_date);
					commonData.setPageCommentPagenumber(comm_pageno);
					commonData.setPageCommentVersion(comm_version);
					pageCommentsData.add(commonData);
					commonpageCommentsData.add(commonData);
				} else {
					commonData.setPageCommentText(comm_text);
					commonData.setPageCommentDate(comm_date);
					commonData.setPageCommentPagenumber(comm_pageno);
					commonData.setPageCommentVersion(comm_version);
					commonpageCommentsData.add(commonData);
				}
				int Pageno = Integer.parseInt(comm_pageno);
				// The comments table gets every page comment, whatever its page, with the page
				// number re-serialised from the parsed int, so "03" is stored as "3".
				dbHandler.insertOnlineComments(userid, orgid,
						Config.documentKey, comm_date,
						String.valueOf(temppageno), comm_version, comm_text);

			} else if (flag) {

				String comm_text = attributes
						.getValue(Config.webApiContext
								.getString(R.string.comments_handler_text));

				String comm_date = attributes.getValue(Config.webApiContext
						.getString(R.string.comments_handler_date));

				String comm_pageno = attributes
						.getValue(Config.webApiContext
								.getString(R.string.comments_handler_pageno));

				String comm_version = attributes.getValue(Config.webApiContext
						.getResources().getString(
								R.string.comments_handler_version));

				CommonData commonData = new CommonData();

				commonData.setDocCommentText(comm_text);
				commonData.setDocCommentDate(comm_date);
				commonData.setDocCommentPagenumber(comm_pageno);
				commonData.setDocCommentVersion(comm_version);

				docCommentsData.add(commonData);

				// Document-level notes carry no page number in the database row, though the list
				// entry keeps it.
				dbHandler.insertOnlineNotes(userid, orgid,
						Config.documentKey, comm_date, comm_version,
						comm_text);

			}

		}

	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
	}

}
