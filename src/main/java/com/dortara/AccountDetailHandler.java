/*
 * SAX handler that turns each account-details element of an XML response into a CommonData record
 * in a static list that other code reads after parsing. The constructor replaces that list, so a
 * new handler is needed before each parse. startElement fills one record per matching element from
 * its attributes, then looks up the selected organization through the static list that
 * LoginHandler fills.
 */
package com.dortara;

import android.content.Context;

import com.R;
import com.utils.CommonData;
import com.utils.Config;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AccountDetailHandler extends DefaultHandler {

	Context context;
	/**
	 * Shared by every instance and replaced, not cleared, by each constructor, so a reference
	 * taken during an earlier parse still holds the old records.
	 */
	public static ArrayList<CommonData> acctDetailsList;

	public AccountDetailHandler(Context context) {
		acctDetailsList = new ArrayList<CommonData>();
		this.context = context;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// The local name is matched case-insensitively against a string resource; SAX passes an
		// empty localName when the parser does not process namespaces, so this match depends on a
		// namespace-aware parser.
		boolean value = localName.equalsIgnoreCase(context.getResources()
				.getString(R.string.acct_details));
		if (value == true) {
			CommonData commonData = new CommonData();
			String firstname = attributes.getValue(context.getResources()
					.getString(R.string.fname));
			String lastname = attributes.getValue(context.getResources()
					.getString(R.string.lname));
			String username = attributes.getValue(context.getResources()
					.getString(R.string.uname));
			String country = attributes.getValue(context.getResources()
					.getString(R.string.country));
			String orgname = attributes.getValue(context.getResources()
					.getString(R.string.orgnization));
			String emailid = attributes.getValue("email");
			String secondaryemail = attributes.getValue("secondaryemail");
			String isGDPREnabled = attributes.getValue("gdprenabled");
			String roleid = attributes.getValue("roleid");
			String departmentid = attributes.getValue("departmentid");

			commonData.setFirstname(firstname);
			commonData.setLastname(lastname);
			commonData.setEmailId(emailid);
			commonData.setSecondaryEmail(secondaryemail);
			commonData.setUsername(username);
			commonData.setCountry(country);
			commonData.setOrganization(orgname);
			commonData.setIsGDPREnabled(isGDPREnabled);
			commonData.setRoleId(roleid);
			commonData.setDepartmentId(departmentid);
			// Inserting at index 0 keeps the newest record first: elements A then B give the list
			// [B, A].
			acctDetailsList.add(0, commonData);

			// Chooses the organization the same way GetCommentsHandler does: the only entry when
			// there is one, or the entry at Config.selected_org_pos when there are several; an
			// empty list skips both branches.
			if (LoginHandler.arraylistdata.size() == 1) {
				String userid = LoginHandler.arraylistdata.get(0).getUserid();
				String orgid = LoginHandler.arraylistdata.get(0).getOrgId();
			} else if (LoginHandler.arraylistdata.size() > 1) {
				String userid = LoginHandler.arraylistdata.get(
						Config.selected_org_pos).getUserid();
				String orgid = LoginHandler.arraylistdata.get(
						Config.selected_org_pos).getOrgId();
			}
		}
	}
}
