/*
 * Profile screen: onCreate binds the form and the organisation spinner, then asks the presenter
 * for the customer types. The presenter answers later through displayProfile, which keeps the
 * Profile that saveProfile edits in place and sends back; afterUpdate then closes the screen.
 * Choosing another organisation asks for a token for it. Only when onTokenResponse sees success
 * does the choice move into HomeActivtiy, Config and the stored session ids, before the
 * organisation settings are requested; on failure the spinner goes back.
 */
package com;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.common.AppSharedPrefence;
import com.cyvilio.TokenPresenterImpl;
import com.dortara.LoginHandler;
import com.dto.OrganizationDto;
import com.dto.Profile;
import com.obsania.orgdetails.OrgSettingsPresenterImpl;
import com.obsania.profile.ProfilePresenterImpl;
import com.obsania.profile.ProfileView;
import com.utils.AppPreferenceManager;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * My Profile: the profile form (ProfilePresenterImpl), the change of password (ChangePasswordDialog)
 * and the switch to another of the user's organisations. After a switch the org settings are
 * reloaded and OrgSettingsPresenterImpl returns RESULT_OK with "position" = selectedOrgPosition.
 */
public class EditProfileActivity extends AppCompatActivity implements ProfileView, TokenPresenterImpl.TokenCallback {

    /**
     * Static so that code outside this screen can read the pending choice; it differs from
     * HomeActivtiy.selected_org_pos only while a switch is waiting for its token.
     */
    public static int selectedOrgPosition;

    private ProfilePresenterImpl profilePresenter;
    /**
     * Null until displayProfile runs; saveProfile does nothing before then.
     */
    private Profile profile;
    private Spinner spOrg;
    private EditText etFirstName, etLastName, etUserName, etEmail, etSecondaryEmail, etCompany, etCountry, etPhone,
            etCity, etState, etStoreNumber, etCustomerName, etEmpIdentifier, etReferrer, etAccountNumber;
    private TextView tvCustomerType;
    private CheckBox cbReceiveSms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        etFirstName = findViewById(R.id.et_first_name);
        etLastName = findViewById(R.id.et_last_name);
        etUserName = findViewById(R.id.et_user_name);
        etEmail = findViewById(R.id.et_email);
        etSecondaryEmail = findViewById(R.id.et_secondary_email);
        etCompany = findViewById(R.id.et_company);
        etCountry = findViewById(R.id.et_country);
        etPhone = findViewById(R.id.et_phone);
        etCity = findViewById(R.id.et_city);
        etState = findViewById(R.id.et_state);
        etStoreNumber = findViewById(R.id.et_store_number);
        etCustomerName = findViewById(R.id.et_customer_name);
        etEmpIdentifier = findViewById(R.id.et_emp_identifier);
        etReferrer = findViewById(R.id.et_referrer);
        etAccountNumber = findViewById(R.id.et_account_number);
        tvCustomerType = findViewById(R.id.tv_customer_type);
        cbReceiveSms = findViewById(R.id.cb_receive_sms);

        // Starts at the organisation the home screen shows; the listener below ignores that
        // position, so the spinner's first selection callback starts no switch.
        selectedOrgPosition = HomeActivtiy.selected_org_pos;
        List<String> orgNames = new ArrayList<>();
        // Spinner positions are indexes into LoginHandler.arraylistdata, which switchOrganization
        // and onTokenResponse look up by position.
        for (OrganizationDto org : LoginHandler.arraylistdata) {
            orgNames.add(org.getOrgName());
        }
        spOrg = findViewById(R.id.sp_org);
        spOrg.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, orgNames));
        spOrg.setSelection(selectedOrgPosition);
        // With a single organisation there is nothing to switch to, so the row is hidden.
        findViewById(R.id.ll_org).setVisibility(orgNames.size() > 1 ? View.VISIBLE : View.GONE);
        spOrg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This check also stops a loop: when a failed switch sets the spinner back, the
                // callback sees the home position and does nothing.
                if (position != HomeActivtiy.selected_org_pos) {
                    switchOrganization(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.btn_change_password).setOnClickListener(v -> new ChangePasswordDialog(this).show());
        findViewById(R.id.btn_save).setOnClickListener(v -> saveProfile());

        // The presenter reports back through this screen's ProfileView methods.
        profilePresenter = new ProfilePresenterImpl(this, this);
        // The sign-up options come first so the profile's customer type can be matched to them.
        profilePresenter.getCustomerTypeList(Config.org_id);
    }

    @Override
    public void displayProfile(Profile profile) {
        this.profile = profile;
        etFirstName.setText(profile.getFirstName());
        etLastName.setText(profile.getLastName());
        etUserName.setText(profile.getUserName());
        etEmail.setText(profile.getEmailId());
        etSecondaryEmail.setText(profile.getSecondaryEmailId());
        etCompany.setText(profile.getCompany());
        etCountry.setText(profile.getCountry());
        etPhone.setText(profile.getPhone());
        etCity.setText(profile.getCity());
        etState.setText(profile.getState());
        etStoreNumber.setText(profile.getStoreNumber());
        etCustomerName.setText(profile.getCustomerName());
        etEmpIdentifier.setText(profile.getEmpIdentifier());
        etReferrer.setText(profile.getReferrer());
        etAccountNumber.setText(profile.getEgAppliancesAccountNumber());
        tvCustomerType.setText(profile.getCustomerType());
        cbReceiveSms.setChecked(profile.getAcceptReceiveSMS());
    }

    private void saveProfile() {
        if (profile == null) {
            return;
        }
        // Every field is trimmed before it is stored; a cleared field is stored as an empty
        // string.
        profile.setFirstName(etFirstName.getText().toString().trim());
        profile.setLastName(etLastName.getText().toString().trim());
        profile.setUserName(etUserName.getText().toString().trim());
        profile.setEmailId(etEmail.getText().toString().trim());
        profile.setSecondaryEmailId(etSecondaryEmail.getText().toString().trim());
        profile.setCompany(etCompany.getText().toString().trim());
        profile.setCountry(etCountry.getText().toString().trim());
        profile.setPhone(etPhone.getText().toString().trim());
        profile.setCity(etCity.getText().toString().trim());
        profile.setState(etState.getText().toString().trim());
        profile.setStoreNumber(etStoreNumber.getText().toString().trim());
        profile.setCustomerName(etCustomerName.getText().toString().trim());
        profile.setEmpIdentifier(etEmpIdentifier.getText().toString().trim());
        profile.setReferrer(etReferrer.getText().toString().trim());
        profile.setEgAppliancesAccountNumber(etAccountNumber.getText().toString().trim());
        profile.setAcceptReceiveSMS(cbReceiveSms.isChecked());
        // The same Profile object is sent, so fields the form does not write keep the values
        // loaded in displayProfile.
        profilePresenter.saveProfile(profile);
    }

    @Override
    public void afterUpdate(String status) {
        // The status text is not looked at; the screen closes whatever the presenter reports.
        finish();
    }

    /**
     * A token is issued per organisation, so the switch first takes a token for the chosen one.
     */
    private void switchOrganization(int position) {
        selectedOrgPosition = position;
        // device_os needs at least one '-', since both parts are read; "Android-11" becomes
        // "Android 11" in the details below.
        String[] deviceOs = Config.device_os.split("-");
        // Pipe-separated: the same height x width twice, a fixed "nill", the OS text, the bit
        // width, the time zone and two fixed flags; a height of 1920 and width of 1080 give
        // "1920x1080|1920x1080|nill|...".
        String deviceDetails = Config.screenheight + "x" + Config.screenWidth + "|" + Config.screenheight + "x" + Config.screenWidth + "|nill|"
                + deviceOs[0] + " " + deviceOs[1] + "|" + Config.bitType + " bits|" + Config.timeZone + "|False|True";
        // onTokenResponse dismisses this dialog itself only on failure.
        Config.getProgressDialog(this);
        // The token is requested with the login name, the last session password and the chosen
        // organisation's encrypted id.
        TokenPresenterImpl.getInstance().getToken(this, this, LoginActivity.username, AppPreferenceManager.getInstance().getLastSessionPassword(),
                LoginHandler.arraylistdata.get(position).getEncryptedOrgId(), Config.device_id, deviceDetails);
    }

    @Override
    public void onTokenResponse(String status) {
        // Any status other than the success text, ignoring case, undoes the choice.
        if (!Config.TOKEN_SUCCESS.equalsIgnoreCase(status)) {
            Config.getProgressDialogDismiss(this);
            selectedOrgPosition = HomeActivtiy.selected_org_pos;
            spOrg.setSelection(selectedOrgPosition);
            Toast.makeText(this, getString(R.string.msg_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // The settings reply is stored against the chosen org, so it is the selected one from here on.
        HomeActivtiy.selected_org_pos = selectedOrgPosition;
        // The Config ids, the saved session ids and the stored encrypted id all move to the new
        // organisation before the settings request, which is given Config.org_id.
        OrganizationDto org = LoginHandler.arraylistdata.get(selectedOrgPosition);
        Config.org_id = org.getOrgId();
        Config.user_id = org.getUserid();
        AppPreferenceManager.getInstance().setLastSessionOrgId(Config.org_id);
        AppPreferenceManager.getInstance().setLastSessionUserId(Config.user_id);
        AppSharedPrefence.writeString(this, "encrypted_org_id", org.getEncryptedOrgId());
        new OrgSettingsPresenterImpl(this).getOrganizationSettings(Config.org_id, LoginActivity.username, false);
    }
}
