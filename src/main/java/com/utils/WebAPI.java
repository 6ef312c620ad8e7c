package com.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.R;
import com.dortara.AccountDetailHandler;
import com.dortara.ChangePasswordHandler;
import com.dortara.EditProfileHandler;
import com.dortara.GetCommentsHandler;
import com.dortara.LoginHandler;
import com.dortara.MultipleViewContentHandler;
import com.dortara.SaveCommentHandler;
import com.dortara.SendRequestHandler;
import com.dortara.UserContentHandler;
import com.dortara.ViewContentHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class WebAPI implements ServiceResponseListener {
	public WebApiInterface callback = null;
	public String accessMode = null,versionAccessMode=null;
	/**
	 * Set by any failed request on this instance and read when account details complete.
	 */
	boolean connectionfailurerrflag = false;
	public Context ctxt;
	public String baseurl = null;
	public boolean offlineFlag;
	StringBuilder strurl;
	public String trustedsharecount;
	/**
	 * Static, so one dialog is shared by every WebAPI instance.
	 */
	public static ProgressDialog pdialog;
	public boolean offline_download_flag = false;
	public String waterMarkImgUrl=null;
	public CompoundButton togglebtn;

	final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	};


	public WebAPI(Context ctxt) {
		this.ctxt=ctxt;
		callback = new WebApiListener();

	}

	/**
	 * Percent-encodes one query value as UTF-8, e.g. "a b&c" becomes "a+b%26c", so a '&' or '='
	 * inside a value cannot split the query. A null value is sent as the literal text "null". If
	 * encoding fails, the raw value is returned.
	 */
	private static String encodeParam(String value) {
		if (value == null)
			return "null";
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * function to change the password of the user
	 * @param userid - user id of the account
	 * @param oldpassword - previous password of user account
	 * @param newpassword - new password to be provided by user
	 */


	public void changePassword(String userid, String oldpassword, String newpassword) {
		JSONObject json = new JSONObject();

		// With one organisation, entry 0 is used. Otherwise Config.selected_org_pos picks the
		// portal. An empty list reaches the else branch, and get throws.
		if (LoginHandler.arraylistdata.size() == 1) {
			baseurl = LoginHandler.arraylistdata.get(0).getPortalurl() + "v5_2/apibridge.asmx/changepassword?userid=";
		} else
			baseurl = LoginHandler.arraylistdata.get(Config.selected_org_pos).getPortalurl() + "v5_2/apibridge.asmx/changepassword?userid=";
		strurl = new StringBuilder(baseurl);
		strurl.append(encodeParam(userid) + "&currentpassword=" + encodeParam(oldpassword) + "&newpassword=" + encodeParam(newpassword));
		// baseurl now holds the full request URL. parseInputStream reads the field itself when the
		// task runs, so it must be set before requestApi, and a later call on this instance
		// replaces it.
		baseurl = strurl.toString();
		requestApi(APIConstants.CHANGEPASSWORD, json);

	}

	/**
	 * function to a save a comment by page
	 * @param userid - user id of the account
	 * @param documentid - Id of the document for which comment is added
	 * @param pageno - page number for the comment
	 * @param comment - comment to add in the page
	 * @param versionnumber - version number of the document
	 * @param documentKey - key of the document for which comment is added
	 * @param deviceName - Name of the device
	 * @param deviceOS - Device OS type name
	 * @param OrgID  - Id of the organization
	 * @param appversion - Version of the app
	 */
	public void saveCommentByPage(String userid, String documentid,String pageno, String comment,String versionnumber, String documentKey,String deviceName,String deviceOS,String OrgID,String appversion) {
		// On tab positions 0, 2 and 3 the document id, key and version come from Config, and the
		// passed arguments are ignored.
		if(AppPreferenceManager.getInstance().getTabPosition()==0||(AppPreferenceManager.getInstance().getTabPosition()==2)||(AppPreferenceManager.getInstance().getTabPosition()==3)){
			documentid = Config.titleid;
			documentKey=Config.keyvalue;
			versionnumber = Config.content_version;
		}
		JSONObject json = new JSONObject();
		if (LoginHandler.arraylistdata.size() == 1)
			baseurl = LoginHandler.arraylistdata.get(0).getPortalurl() + "v5_2/apibridge.asmx/savecommentsbypage?userid=";
		else
			baseurl = LoginHandler.arraylistdata.get(Config.selected_org_pos).getPortalurl() + "v5_2/apibridge.asmx/savecommentsbypage?userid=";
		strurl = new StringBuilder(baseurl);
		// The query order is userid, documentid, pageno, comment, versionnumber, documentkey,
		// devicename, deviceos, orgid, appversion, each value encoded separately.
		strurl.append(encodeParam(userid) + "&documentid=" + encodeParam(documentid) + "&pageno=" + encodeParam(pageno) + "&comment=" + encodeParam(comment)+ "&versionnumber=" + encodeParam(versionnumber) + "&documentkey=" + encodeParam(documentKey)+"&devicename="+encodeParam(deviceName)+"&deviceos="+encodeParam(deviceOS)+"&orgid="+encodeParam(OrgID)+"&appversion="+encodeParam(appversion));
		baseurl = strurl.toString();
		requestApi(APIConstants.SAVE_COMMENT_PAGE, json);
	}

	/**
	 * function to save comment by document
	 * @param userid - user id of the account
	 * @param documentid - document id on which the comment is saved
	 * @param comment - comment to be save for the document
	 * @param versionnumber - version number of the document
	 * @param documentKey - key of the document on which comment is added
	 * @param deviceName - Name of the device
	 * @param deviceOS - Device OS type name
	 * @param OrgID  - Id of the organization
	 * @param appVersion - Version of the app
	 */
	public void saveCommentByDoc(String userid, String documentid, String comment, String versionnumber, String documentKey, String deviceName, String deviceOS, String OrgID, String appVersion) {
		JSONObject json = new JSONObject();
		// Same Config override as saveCommentByPage, for tab positions 0, 2 and 3.
		if(AppPreferenceManager.getInstance().getTabPosition()==0||AppPreferenceManager.getInstance().getTabPosition()==2||AppPreferenceManager.getInstance().getTabPosition()==3){
			documentid = Config.titleid;
			documentKey=Config.keyvalue;
			versionnumber = Config.content_version;
		}
		if (LoginHandler.arraylistdata.size() == 1)
			baseurl = LoginHandler.arraylistdata.get(0).getPortalurl() + "v5_2/apibridge.asmx/savecommentsbydocument?userid=";
		else
			baseurl = LoginHandler.arraylistdata.get(Config.selected_org_pos).getPortalurl() + "v5_2/apibridge.asmx/savecommentsbydocument?userid=";
		strurl = new StringBuilder(baseurl);
		strurl.append(encodeParam(userid) + "&documentid=" + encodeParam(documentid) + "&comment=" + encodeParam(comment) + "&versionnumber=" + encodeParam(versionnumber) + "&documentkey=" + encodeParam(documentKey)+"&devicename="+encodeParam(deviceName)+"&deviceos="+encodeParam(deviceOS)+"&orgid="+encodeParam(OrgID)+"&appversion="+encodeParam(appVersion));
		baseurl = strurl.toString();

		requestApi(APIConstants.SAVE_COMMENT_DOC, json);

	}

	/**
	 * function to get all comments by content id
	 * @param offlineFlag - status on whether the page is offline or not
	 * @param userid - user id of the account
	 * @param documentId - document id for which comment is present
	 * @param documentKey - key of the document for which comment is present
	 * @param versionNumber - version number of the document
	 * @param deviceid - Id of the device
	 * @param deviceName - Device name
	 * @param deviceOS - Device OS type name
	 * @param OrgID  - Id of the organization
	 * @param appVersion - Version of the app
	 */

	public void getAllCommentsByContentId(boolean offlineFlag, String userid,String documentId, String documentKey, String versionNumber, String deviceid, String deviceName, String deviceOS, String OrgID,String appVersion) {
		// Same Config override as the save calls, so comments are read with the id, key and
		// version they were saved with.
		if(AppPreferenceManager.getInstance().getTabPosition()==0||(AppPreferenceManager.getInstance().getTabPosition()==2)||(AppPreferenceManager.getInstance().getTabPosition()==3)){
			documentId = Config.titleid;
			documentKey=Config.keyvalue;
			versionNumber = Config.content_version;
		}
		JSONObject json = new JSONObject();
		// Kept on the instance because GetCommentsHandler is built from this field on the
		// background thread.
		this.offlineFlag = offlineFlag;
		if (LoginHandler.arraylistdata.size() == 1)
			baseurl = LoginHandler.arraylistdata.get(0).getPortalurl() + "v5_2/apibridge.asmx/getallcommentsbycontentid?userid=";
		else
			baseurl = LoginHandler.arraylistdata.get(Config.selected_org_pos).getPortalurl() + "v5_2/apibridge.asmx/getallcommentsbycontentid?userid=";
		strurl = new StringBuilder(baseurl);
		strurl.append(encodeParam(userid) + "&contentid=" + encodeParam(documentId)+ "&documentkey=" + encodeParam(documentKey)+"&versionnumber="+encodeParam(versionNumber)+"&deviceid="+encodeParam(deviceid)+"&devicename="+encodeParam(deviceName)+"&deviceos="+encodeParam(deviceOS)+"&orgid="+encodeParam(OrgID)+"&appversion="+encodeParam(appVersion));
		baseurl = strurl.toString();
		requestApi(APIConstants.GET_ALL_COMMENTS, json);

	}

	/**
	 * sends a request for a particular document
	 * @param deviceid - id of the device
	 * @param userid - user id of the account
	 * @param documentkey - key of the document the request is sent for
	 * @param deviceName - Name of the device
	 * @param deviceOS - name of the device OS type
	 * @param OrgID  - Id of the organization
	 * @param appVersion - Version of the app
	 */
	public void sendRequest(String deviceid,String userid, String documentkey,String deviceName, String deviceOS, String OrgID, String appVersion) {
		JSONObject json = new JSONObject();

		if (LoginHandler.arraylistdata.size() == 1)
			baseurl = LoginHandler.arraylistdata.get(0).getPortalurl() + "v5_2/apibridge.asmx/sendrequest?deviceid=";
		else
			baseurl = LoginHandler.arraylistdata.get(Config.selected_org_pos).getPortalurl() + "v5_2/apibridge.asmx/sendrequest?deviceid=";
		strurl = new StringBuilder(baseurl);
		strurl.append(encodeParam(deviceid) + "&userid=" + encodeParam(userid) + "&documentkey=" + encodeParam(documentkey)+"&devicename="+encodeParam(deviceName)+"&deviceos="+encodeParam(deviceOS)+"&orgid="+encodeParam(OrgID)+"&appversion="+encodeParam(appVersion));
		baseurl = strurl.toString();

		requestApi(APIConstants.SEND_REQUEST, json);

	}




	/**
	 * Base Api method from which all the services are being called
	 * @param api_constant - the name of api constant
	 * @param json - parameter passed on to the downloader
	 */

	public void requestApi(APIConstants api_constant, JSONObject json) {
		// Each call replaces the downloader field with a new task.
		downloader = new Downloader(callback, ctxt, json);
		// On newer releases plain execute() runs tasks one at a time. The thread pool lets several
		// requests run at once.
		if (Build.VERSION.SDK_INT <= 12)
			downloader.execute(api_constant);
		else
			downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, api_constant);
	}

	Downloader downloader;

	/**
	 * asynctask class to do process the parser response
	 *
	 */

	public class Downloader extends AsyncTask<APIConstants, String, APIConstants> {
		private WebApiInterface listener;
		Context context;
		JSONObject param;
		private APIConstants funcname;

		public Downloader(WebApiInterface listener, Context context, JSONObject param) {
			this.listener = listener;
			this.context = context;
			this.param = param;
			// Records the WebAPI's own context, not the context argument, in Config. requestApi
			// passes the same object for both.
			Config.webApiContext=ctxt;
		}

		@Override
		protected APIConstants doInBackground(APIConstants... params) {
			funcname = params[0];
			try {
				parseInputStream(funcname, context, param);
			} catch(Exception e) {
				connectionfailurerrflag = true;
				downloader.cancel(true);
				e.printStackTrace();
			}
			return funcname;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(APIConstants result) {

			switch (result) {
				case CHANGEPASSWORD:
					// Requires Config.progressDialog to be non-null here. It is dismissed without
					// a check.
					Config.progressDialog.dismiss();
					listener.changePasswordComplete(context);
					break;
				case ACCDETAILS:
					// Only account details check the failure flag. The other cases call their
					// listener even after a failed request.
					if (connectionfailurerrflag == false)
						listener.accountDetailsComplete(accessMode, context);
					else
						Toast.makeText(ctxt, R.string.no_internet, Toast.LENGTH_SHORT).show();
					break;
				case UPDATE_PROFILE:
					listener.updateProfileComplete();
					break;
				case VIEW_CONTENT:
					// Both the static pdialog and the Config dialog are closed, because either may
					// be showing for content views.
					if (pdialog != null && pdialog.isShowing()) {
						pdialog.dismiss();
					}
					Config.getProgressDialogDismiss(context);
					// The last argument is always 0 from this class.
					listener.viewContentComplete(context,offline_download_flag,waterMarkImgUrl,trustedsharecount,togglebtn,0);
					break;
				case Multiple_VIEW_CONTENT:
					listener.multipleviewContentComplete(context,offline_download_flag,togglebtn);
					break;
				case GET_ALL_COMMENTS:
					listener.getAllCommentsComplete(context);
					break;
				case SEND_REQUEST:
					listener.sendRequest(context);
					break;
				case SAVE_COMMENT_PAGE:
					listener.saveCommentByPageComplete(context);
					break;
				case SAVE_COMMENT_DOC:
					listener.saveCommentByDocComplete(context);
					break;

				default:
					break;

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// One-shot flag: it is cleared here, so only this task shows the progress dialog.
			if (Utils.viewcontentflag==true){
				Utils.viewcontentflag = false;
				Config.getProgressDialog(context);
			}



		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * Parse the url to get the corresponding response in XML
	 * @param func_name - name of the api constant for which service has to be called
	 * @param context to get the context of the object
	 * @param param parameter to be parsed for the service call
	 * @throws Exception for handle exception conditions
	 */

	public void parseInputStream(APIConstants func_name, Context context, JSONObject param) throws Exception {
		// A malformed baseurl throws here, before any handler is chosen, and cancels the task.
		URL url = new URL(baseurl);

		// A new parser is built for every request, so no reader state is shared between tasks.
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();


		switch (func_name) {
			case ACCDETAILS:
				AccountDetailHandler acchandler = new AccountDetailHandler(context);
				setHandler(xr, acchandler, url, param);
				break;
			case CHANGEPASSWORD:
				ChangePasswordHandler CPHandler = new ChangePasswordHandler();
				setHandler(xr, CPHandler.new ChangePasswordXMLHandler(), url, param);
				break;
			case UPDATE_PROFILE:
				EditProfileHandler up_Handler = new EditProfileHandler();
				setHandler(xr, up_Handler.new EditProfileXMLHandler(), url, param);
				break;

			case VIEW_CONTENT:
				ViewContentHandler view_handler = new ViewContentHandler(context);
				setHandler(xr, view_handler, url, param);
				break;
			case Multiple_VIEW_CONTENT:
				MultipleViewContentHandler multiple_view_handler = new MultipleViewContentHandler(context);
				setHandler(xr, multiple_view_handler, url, param);
				break;
			// Page and document comments share one response handler type. Only the endpoint
			// differs.
			case SAVE_COMMENT_PAGE:
				SaveCommentHandler save_comment_by_page_handler = new SaveCommentHandler();
				setHandler(xr, save_comment_by_page_handler.new SaveCommentXMLHandler(), url, param);
				break;
			case SAVE_COMMENT_DOC:
				SaveCommentHandler save_comment_doc_handler = new SaveCommentHandler();
				setHandler(xr, save_comment_doc_handler.new SaveCommentXMLHandler(), url, param);
				break;
			case GET_ALL_COMMENTS:
				GetCommentsHandler get_comment_handler = new GetCommentsHandler(offlineFlag, context);
				setHandler(xr, get_comment_handler, url, param);
				break;
			case SEND_REQUEST:
				SendRequestHandler send_request_handler = new SendRequestHandler();
				setHandler(xr, send_request_handler, url, param);
				break;
			// CONTENTS is parsed here, but onPostExecute has no case for it, so no listener is
			// told when it finishes.
			case CONTENTS:
				UserContentHandler content_handler = new UserContentHandler(context);
				setHandler(xr, content_handler, url, param);
				break;

			// Unlisted constants make no network call, and onPostExecute still runs for them.
			default:
				break;

		}
	}

	/**
	 * to set the XMl and content to be handled
	 * @param xr - xml reader
	 * @param contentHandler - type of content handler to use
	 * @param url - url for which the service is to be called
	 * @param param - parameter for the service call
	 */


	public void setHandler(XMLReader xr, ContentHandler contentHandler, URL url, JSONObject param) {
		try {
			// The handler must be attached before parse, because it receives the SAX events that
			// fill its results.
			xr.setContentHandler(contentHandler);
			HttpURLConnection conn = null;
			// HttpsURLConnection is a subclass of HttpURLConnection, so both branches yield the
			// same type for conn.
			if (url.getProtocol().toLowerCase().equals("https")) {
				conn = (HttpsURLConnection) url.openConnection();
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			InputStream stream = conn.getInputStream();
			InputSource is = new InputSource(stream);
			// Forces UTF-8 decoding of the response whatever encoding the XML declaration names.
			is.setEncoding("UTF-8");
			xr.parse(is);

		} catch(SocketTimeoutException e) {
			connectionfailurerrflag = true;
			e.printStackTrace();
		} catch(IOException e) {
			connectionfailurerrflag = true;
			e.printStackTrace();
		} catch(SAXException e) {
			connectionfailurerrflag = true;
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onSuccessResponse(String string, JSONObject param, String url, APIConstants func_name, Context ctxt, ContentHandler contentHandler, XMLReader xr) throws JSONException {


	}

	@Override
	public void onError(String errorMessage, JSONObject inputData, String url, Boolean isCached, APIConstants func_name, Context context) {

	}


}
