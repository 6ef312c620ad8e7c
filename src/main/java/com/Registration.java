/*
 * Collects self-registration details and sends them through RegistrationPresenterImpl, after first
 * requesting the default package for the org id held by AppPreferenceManager. The shared country
 * lists on GetDefaultPackageMobileHandler are emptied before the spinner adapter is built on
 * countryArray_Name, so only entries loaded for this screen appear. submit checks the fields in
 * order and stops at the first one that fails. When all pass, it builds a JSON body and shows a
 * progress dialog before sending the request.
 */
package com;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dortara.GetDefaultPackageMobileHandler;
import com.obsania.registration.RegistrationPresenterImpl;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Self-registration for the org that allows it (AppPreferenceManager's self-registration org id).
 * The default package code and the country list come from RegistrationPresenterImpl, which fills
 * pCode and countryArrayAdapter; a successful submit goes on to EmailVerificationActivity.
 */
public class Registration extends AppCompatActivity {

    /**
     * Public static and replaced on each onCreate, so they always refer to the newest registration
     * screen.
     */
    public static EditText pCode;
    public static ArrayAdapter<String> countryArrayAdapter;

    private RegistrationPresenterImpl registrationPresenter;
    private EditText etFirstName, etLastName, etEmail, etPassword, etConfirmPassword;
    private Spinner spCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        pCode = findViewById(R.id.et_package_code);
        etFirstName = findViewById(R.id.et_first_name);
        etLastName = findViewById(R.id.et_last_name);
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        spCountry = findViewById(R.id.sp_country);
        GetDefaultPackageMobileHandler.countryListModelArrayList.clear();
        GetDefaultPackageMobileHandler.countryArray_Name.clear();
        // ArrayAdapter keeps the countryArray_Name list itself rather than a copy, so names added
        // to that list later appear once the adapter is notified.
        countryArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                GetDefaultPackageMobileHandler.countryArray_Name);
        spCountry.setAdapter(countryArrayAdapter);
        findViewById(R.id.btn_register).setOnClickListener(v -> submit());

        registrationPresenter = new RegistrationPresenterImpl(this);
        try {
            // put runs before the progress dialog, so a JSONException skips both the dialog and
            // the package request.
            JSONObject json = new JSONObject();
            json.put("OrgId", AppPreferenceManager.getInstance().getSelRegOrgId());
            Config.getProgressDialog(this);
            registrationPresenter.getDefaultPackage(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submit() {
        // The password is not trimmed, so spaces count toward the six-character minimum. "12345"
        // fails, "12345 " passes, and the confirmation must match exactly.
        String password = etPassword.getText().toString();
        if (etFirstName.getText().toString().trim().length() == 0) {
            etFirstName.setError(getString(R.string.no_blank_field));
        } else if (etLastName.getText().toString().trim().length() == 0) {
            etLastName.setError(getString(R.string.no_blank_field));
        } else if (!Utils.isEmailValid(etEmail.getText().toString().trim())) {
            etEmail.setError(getString(R.string.enter_valid_email));
        } else if (password.length() < 6) {
            etPassword.setError(getString(R.string.password_length_error));
        } else if (!password.equals(etConfirmPassword.getText().toString())) {
            etConfirmPassword.setError(getString(R.string.new_confirm_password_match_err));
        } else if (spCountry.getSelectedItemPosition() < 0) {
            Config.showAlertDialog(this, "", getString(R.string.select_country), 0, true, false, getString(R.string.ok), null, null, null);
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("OrgId", AppPreferenceManager.getInstance().getSelRegOrgId());
                // The package code is sent trimmed, whether the user typed it or the presenter
                // filled it in.
                json.put("PackageCode", pCode.getText().toString().trim());
                json.put("FirstName", etFirstName.getText().toString().trim());
                json.put("LastName", etLastName.getText().toString().trim());
                json.put("EmailId", etEmail.getText().toString().trim());
                json.put("Password", password);
                // The country id is read from countryListModelArrayList at the spinner position,
                // so that list must stay in the same order as countryArray_Name.
                json.put("CountryId", GetDefaultPackageMobileHandler.countryListModelArrayList
                        .get(spCountry.getSelectedItemPosition()).getCountryID());
                Config.getProgressDialog(this);
                registrationPresenter.submitRegistrationDetails(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
