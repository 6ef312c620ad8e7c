/*
 * SAX handler for the login response. It records the login status and, for each organization
 * element, builds an OrganizationDto, writes that organization to three database tables and
 * appends it to the static arraylistdata list that other handlers use to find the selected user
 * and organization ids. The constructor wipes the stored login and organization tables and
 * replaces the list, so one handler is built per login response before parsing begins. Every
 * element, whatever its name, first reads per-user display text and feature switches from the
 * database, keyed by that element's own userid and orgid attributes.
 */
package com.dortara;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.LoginActivity;
import com.R;
import com.dalletia.LoginDatabaseHandler;
import com.dto.OrganizationDto;
import com.utils.Config;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoginHandler extends DefaultHandler {
	/**
	 * Replaced by each constructor; readers take index 0 when it holds one entry and
	 * Config.selected_org_pos when it holds more.
	 */
	public static ArrayList<OrganizationDto> arraylistdata;
	public static BitmapFactory.Options bmOptions;
	Context context;
	final String TAG = "LoginHandler";
	LoginDatabaseHandler loginDBHandler;
	byte[] buffer;
	public static String isPwd;
	public static String loginstatus;
	public static String isAuthorizedDevice = "";
	public boolean isHomeEnabled, isChannelEnabled, isSubscriptionEnabled,
			isFavoriteEnabled, isLearningPathEnabled,isAdvanceSearchEnabled,
			isMobileLibrary;

	String username;

	/**
	 * The database handler and context are set only when context is non-null, and startElement
	 * uses both, so parsing needs a non-null context; exceptions from the table deletions are
	 * printed and swallowed, with the list already replaced.
	 */
	public LoginHandler(Context context) {
		arraylistdata = new ArrayList<OrganizationDto>();

		try {
			if (context != null) {
				loginDBHandler = new LoginDatabaseHandler(context);
				this.context = context;
				arraylistdata.clear();

				loginDBHandler.deleteAllFromLoginTable();
				loginDBHandler.deleteAllOrganizationDetails();
				loginDBHandler.deleteAllFromOrgTable();


			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// These lookups run for every element with that element's attributes, so elements without
		// userid or orgid pass null keys; the values are only written out when the element is an
		// organization.
		String DTC_array[] = loginDBHandler.getDTCDynamicText(
				attributes.getValue("userid"), attributes.getValue("orgid"));
		String DTC_array_message = loginDBHandler.getDTCDynamicMessage(
				attributes.getValue("userid"), attributes.getValue("orgid"));
		String DTC_Msg_Title = loginDBHandler.getDTCDynamicMsgTitle(
				attributes.getValue("userid"), attributes.getValue("orgid"));
		isHomeEnabled = loginDBHandler.getIsHomeEnabled(
				attributes.getValue("userid"), attributes.getValue("orgid"));
		isChannelEnabled = loginDBHandler.getIsChannelEnabled(
				attributes.getValue("userid"), attributes.getValue("orgid"));
		isFavoriteEnabled = loginDBHandler.getIsFavEnabled(
				attributes.getValue("userid"), attributes.getValue("orgid"));
		isSubscriptionEnabled = loginDBHandler.getIsSubsEnabled(
				attributes.getValue("userid"), attributes.getValue("orgid"));
		isLearningPathEnabled = loginDBHandler.getIsLPEnabled(
				attributes.getValue("userid"), attributes.getValue("orgid"));
		isAdvanceSearchEnabled = loginDBHandler.getIsAdvanceSearchEnabled(
				attributes.getValue("userid"), attributes.getValue("orgid"));
		isMobileLibrary = loginDBHandler.getIsLibraryEnabled(
				attributes.getValue("userid"), attributes.getValue("orgid"));
		String library_name=loginDBHandler.getLibraryText(attributes.getValue("userid"),attributes.getValue("orgid"));
		if (localName.equalsIgnoreCase("LoginStatus")) {
			// Stored in Config for other code and mirrored into this class's static loginstatus
			// field.
			Config.loginstatus = attributes.getValue("LoginStatus");
			loginstatus = Config.loginstatus;
		}
		if (localName.equalsIgnoreCase(context.getResources().getString(
				R.string.orgnization))) {

			OrganizationDto organizationDto = new OrganizationDto();

			String orgid = attributes.getValue(context.getResources()
					.getString(R.string.login_handler_orgid));
			String orgname = attributes.getValue(context.getResources()
					.getString(R.string.login_handler_orgname));
			String userid = attributes.getValue(context.getResources()
					.getString(R.string.login_handler_userid));
			String portalurl = attributes.getValue(context.getResources()
					.getString(R.string.login_handler_portalurl));
			String offlineaccess = attributes.getValue(context.getResources()
					.getString(R.string.login_handler_ooflineaccess));
			String ispasswordChanged = attributes
					.getValue(context.getResources().getString(
							R.string.login_handler_ispasswordchange));
			String orglogo = attributes.getValue(context.getResources()
					.getString(R.string.login_handler_orglogo));
			String templateid = attributes.getValue(context.getResources()
					.getString(R.string.login_dynamictemplate));
			String ismaxactivation = attributes.getValue(context
					.getResources().getString(
							R.string.login_handler_reachmaxactivation));
			String checklearningpath = attributes.getValue(context
					.getResources().getString(
							R.string.login_learningpath));
			// The dynamic-text array must hold at least 21 entries: indices 0 to 5 become the icon
			// texts here, and 6 to 20 go straight into insertEntryOrgData.
			String learning_Icon = DTC_array[0];
			String subscription_Icon = DTC_array[1];
			String favorite_Icon = DTC_array[2];
			String personalize_Icon = DTC_array[3];
			String lp_Icon = DTC_array[4];
			String search_Icon = DTC_array[5];

			String encrypted_orgid = attributes.getValue("EncryptedOrgId");
			organizationDto.setOrgId(orgid);
			organizationDto.setOrgName(orgname);
			organizationDto.setUserid(userid);
			organizationDto.setPortalurl(portalurl);
			organizationDto.setOfflineaccess(offlineaccess);
			organizationDto.setIspasswordchanged(ispasswordChanged);
			organizationDto.setEncryptedOrgId(encrypted_orgid);
			// Static options with inSampleSize 1, so images decoded with them are not downsampled;
			// each organization element replaces the object.
			bmOptions = new BitmapFactory.Options();
			bmOptions.inSampleSize = 1;

			loginDBHandler.insertEntryOrgData(orglogo, orgid, orgname, userid,
					portalurl, offlineaccess, ispasswordChanged,ismaxactivation,checklearningpath,templateid,
					learning_Icon, subscription_Icon, favorite_Icon,
					personalize_Icon,lp_Icon,search_Icon,DTC_array_message,isHomeEnabled,isChannelEnabled,isFavoriteEnabled,isSubscriptionEnabled,isLearningPathEnabled,isAdvanceSearchEnabled,isMobileLibrary,library_name,DTC_Msg_Title,DTC_array[6],DTC_array[7],DTC_array[8],DTC_array[9],DTC_array[10],DTC_array[11],DTC_array[12],DTC_array[13],DTC_array[14],DTC_array[15],DTC_array[16],DTC_array[17],DTC_array[18],DTC_array[19],DTC_array[20]);

			// The offline copy is keyed under LoginActivity.username and reads the
			// maximum-activation flag through a literal attribute name instead of the resource
			// string used above.
			loginDBHandler.insertOfflineOrglistDetails(
					LoginActivity.username, buffer, orgid, orgname, userid,
					portalurl, offlineaccess, ispasswordChanged,checklearningpath,templateid,attributes.getValue("ReachedMaximumActivation")
					,DTC_array[6],DTC_array[7],encrypted_orgid);

			loginDBHandler.insertOrganizationDetails(context, organizationDto);

			// Appended only after all three database writes return, so the list order follows the
			// order of organization elements in the response.
			arraylistdata.add(organizationDto);
			
		}
		
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
	}

}
