/*
 * Runs a sign-up form. onCreate asks a presenter for the form setup, wires the views and
 * checkboxes, builds the tappable link text and creates a connectivity receiver that onStart
 * registers and onStop unregisters. Each field is checked by runTimeValidation while the user
 * types (wantResult false, emptiness only) and again when the field loses focus (wantResult true,
 * which adds format and match checks); each check shows or hides that field's alert TextView. On
 * submit the field text is copied into String fields, and validateInputs checks every field at
 * once, then either passes the values to the presenter or focuses the first failing field.
 * templateId decides which of two field sets is shown and required, and the presenter's callbacks
 * fill the customer-type dropdown and turn the server's result code into a dialog.
 */
package com.obsania.signup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.R;
import com.common.AppSharedPrefence;
import com.dto.Portal;
import com.dto.SignUpField;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obsania.GeCustomerTypeDescDialog;
import com.obsania.GeSmsInfoDescDialog;
import com.utils.Config;
import com.utils.Utils;

import java.util.List;

public class GeSignupActivity extends AppCompatActivity implements SignUpView,View.OnFocusChangeListener {
    /**
     * Matches 6 to 14 ASCII digits and nothing else: "5551234" matches, while "+5551234" fails on
     * the plus sign and "12345" fails for being too short.
     */
    private static final String PHONE_NUMBER_REGEX = "^[0-9]{6,14}$";
    /**
     * Dropdown for the customer type. Its text is the chosen value, which validateInputs matches
     * against customerTypeList to find customerTypeId.
     */
    private AutoCompleteTextView editTextFilledExposedDropdown;
    private TextInputEditText edtCustomerName, edtAcNumber, edtEmpIdentifier, edtCity, edtState, edtFirstName,
            edtLastName, edtMail, edtConfirmMail, edtPassword, edtConfirmPassword, edtPhoneNumber, edtReferedName;
    private TextInputLayout tiCustomerName, tiAcNumber, tiEmpIdentifier, tiCity, tiState, tiCustomerType;
    private RelativeLayout rlCustomeType;
    private Button btnSubmit;
    private SignUpPresenter signUpPresenter;
    /**
     * Filled by updateCustomerType. It stays null until the presenter delivers the list, and the
     * lookup loop in validateInputs checks for that.
     */
    private List<SignUpField> customerTypeList;
    /**
     * Copies of the field text. signUpSubmitClick fills all of them before validateInputs and
     * focusToMandatoryField read them without null checks. Some are also refreshed by
     * runTimeValidation.
     */
    private String customerType, city, state, email, password, firstName, lastName, customerName,
            appliancesAcNo, phoneNumber, referred, customerTypeId, empIdentifier;
    private String[] customerTypeArray;
    private CheckBox chkTermsAndCondition, chkAllowSms;
    /**
     * The checkbox listeners set these only when the user taps. validateInputs and createUser read
     * the checkboxes again before using them.
     */
    private boolean isTermsAndCondition, isAllowSms;
    private TextView txtCustomertypeAlert, txtCustomerNameAlert, txtPasswordAlert, txtConfirmpwdAlert, txtFirstnameAlert,
            txtLastnameAlert, txtActnumAlert, txtCityAlert, txtStateAlert, txtEmailAlert, txtConfirmemailAlert,
            txtReferredAlert, txtTermsConditionsAlert, txtTermsAndConditions, txtSms, txtEmpIdentifierAlert;
    private ImageView imageInfo, imageSmsInfo;
    private String customerLabelInfo;
    private LinearLayout llSmsLayout;
    /**
     * With 2, the customer type and customer name fields are shown and required. Any other value
     * shows the employee identifier and account number fields instead. The runtime and focus
     * checks test for 1 explicitly, while initViews and validateInputs use a plain else branch.
     */
    private int templateId = 2;
    private TextView txtNoNetwork, txtNetworkAvailable;
    /**
     * Remembers whether the last known state was connected. This lets the receiver show the
     * "connection available" banner once per reconnect instead of on every broadcast.
     */
    private boolean networkAlreadyConnected = false;
    /**
     * Created in initNetworkReceiver, registered in onStart and unregistered in onStop, so it only
     * listens while the activity is started.
     */
    private BroadcastReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesignup_activity);
        // The activity is passed as both constructor arguments. The presenter reports back through
        // the SignUpView callbacks further down.
        signUpPresenter = new SignUpPresenterImpl(this, this);
        // Requests the form setup for the fixed organisation and portal ids before the views are
        // looked up.
        signUpPresenter.getFormFields(Config.GEOrgId, Config.GEPortalId);
        initToolBar();
        txtNoNetwork = findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = findViewById(R.id.txt_connection_available);
        // Only builds the receiver here; it is registered in onStart.
        initNetworkReceiver();
        initViews();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is cleared before and after setSupportActionBar, so no default label appears.
        // The visible title is the separate toolbar_title TextView set below.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        // getSupportActionBar is set by the call just above, so the up arrow can be turned on
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("SIGN UP");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow goes through onBackPressed, which closes the activity.
                onBackPressed();
            }
        });
    }

    /**
     * Looks up every view, attaches the submit and checkbox listeners, sets up the fields for the
     * current template and builds the link text. It must run before any validation method or
     * listener touches the fields, because they all use these references.
     */
    private void initViews() {
        txtCustomertypeAlert = findViewById(R.id.txt_customertype_alert);
        txtCustomerNameAlert = findViewById(R.id.txt_customer_name_alert);
        txtPasswordAlert = findViewById(R.id.txt_password_alert);
        txtConfirmpwdAlert = findViewById(R.id.txt_confirmpwd_alert);
        txtEmpIdentifierAlert = findViewById(R.id.txt_empidentifier_alert);
        txtActnumAlert = findViewById(R.id.txt_actnum_alert);
        txtCityAlert = findViewById(R.id.txt_city_alert);
        txtStateAlert = findViewById(R.id.txt_state_alert);
        txtFirstnameAlert = findViewById(R.id.txt_firstname_alert);
        txtLastnameAlert = findViewById(R.id.txt_lastname_alert);
        txtEmailAlert = findViewById(R.id.txt_email_alert);
        txtConfirmemailAlert = findViewById(R.id.txt_confirmemail_alert);
        txtReferredAlert = findViewById(R.id.txt_referred_alert);
        txtTermsConditionsAlert = findViewById(R.id.txt_tc_alert);
        tiCustomerType = findViewById(R.id.ti_customer_type);
        tiEmpIdentifier = findViewById(R.id.ti_emp_identifier);
        tiAcNumber = findViewById(R.id.ti_ac_number);
        tiCustomerName = findViewById(R.id.ti_customer_name);
        tiCity = findViewById(R.id.ti_city);
        tiState = findViewById(R.id.ti_state);
        txtTermsAndConditions = findViewById(R.id.txt_ge_term_conditions);
        txtSms = findViewById(R.id.txt_sms);
        edtCustomerName = findViewById(R.id.edt_customer_name);
        edtAcNumber = findViewById(R.id.edt_ac_number);
        edtEmpIdentifier = findViewById(R.id.edt_emp_identifier);
        edtCity = findViewById(R.id.edt_city);
        edtState = findViewById(R.id.edt_state);
        edtFirstName = findViewById(R.id.edt_first_name);
        edtLastName = findViewById(R.id.edt_last_name);
        edtMail = findViewById(R.id.edt_email);
        edtConfirmMail = findViewById(R.id.edt_confirm_email);
        edtPassword = findViewById(R.id.edt_password);
        edtConfirmPassword = findViewById(R.id.edt_confirm_password);
        edtPhoneNumber = findViewById(R.id.edt_phone_num);
        edtReferedName = findViewById(R.id.edt_referred_name);
        btnSubmit = findViewById(R.id.btn_signup);
        llSmsLayout = findViewById(R.id.ll_sms);
        rlCustomeType = findViewById(R.id.rl_custometype);
        imageInfo = findViewById(R.id.image_info);
        imageSmsInfo = findViewById(R.id.image_smsinfo);
        editTextFilledExposedDropdown = findViewById(R.id.filled_exposed_dropdown);

        chkTermsAndCondition = findViewById(R.id.chk_ge_term_conditions);
        chkAllowSms = findViewById(R.id.chk_sms);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signUpSubmitClick();
           }
        });
        chkTermsAndCondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed screens out programmatic changes, such as setChecked(false) in
                // createUser or a restored state. Only a real tap updates the flag and the alert.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        isTermsAndCondition = true;
                        txtTermsConditionsAlert.setVisibility(View.GONE);
                    } else {
                        isTermsAndCondition = false;
                        txtTermsConditionsAlert.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        chkAllowSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same press filter as the terms checkbox. createUser reads the checkbox directly
                // anyway, so this flag is only a running copy.
                if (buttonView.isPressed()) {
                    if (isChecked)
                        isAllowSms = true;
                    else
                        isAllowSms = false;
                }
            }
        });

        // For template 2, asks for the customer-type options. They arrive in updateCustomerType,
        // which fills the dropdown.
        if(templateId == 2) {
            tiCustomerType.setVisibility(View.VISIBLE);
            rlCustomeType.setVisibility(View.VISIBLE);
            tiCustomerName.setVisibility(View.VISIBLE);
            tiEmpIdentifier.setVisibility(View.GONE);
            signUpPresenter.getSignUpFieldValues(Config.GEOrgId);
        } else {
            tiEmpIdentifier.setVisibility(View.VISIBLE);
            tiCustomerType.setVisibility(View.GONE);
            rlCustomeType.setVisibility(View.GONE);
            tiCustomerName.setVisibility(View.GONE);

            // The account number field accepts free text in this template.
            edtAcNumber.setInputType(InputType.TYPE_CLASS_TEXT);

            String ldapLabel = getResources().getString(R.string.ldap);
            String storeNoLabel = getResources().getString(R.string.home_depot_store_no);
            String cityLabel = getResources().getString(R.string.city_of_store);
            String stateLabel = getResources().getString(R.string.state_of_store);

            // Each hint is the label followed by the asterisk from an HTML string resource.
            // TextUtils.concat keeps the styling of both parts.
            tiEmpIdentifier.setHint(TextUtils.concat(ldapLabel,Html.fromHtml(getString(R.string.required_asterisk))));

            tiAcNumber.setHint(TextUtils.concat(storeNoLabel,Html.fromHtml(getString(R.string.required_asterisk))));

            tiCity.setHint(TextUtils.concat(cityLabel,Html.fromHtml(getString(R.string.required_asterisk))));

            tiState.setHint(TextUtils.concat(stateLabel,Html.fromHtml(getString(R.string.required_asterisk))));
        }


        // Shows customerLabelInfo, which stays null until setCustomerTypeInfo delivers non-empty
        // text.
        imageInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GeCustomerTypeDescDialog customerTypeDesc = new GeCustomerTypeDescDialog(GeSignupActivity.this, customerLabelInfo);
                customerTypeDesc.show();
            }
        });
        imageSmsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GeSmsInfoDescDialog smsDesc = new GeSmsInfoDescDialog(GeSignupActivity.this);
                smsDesc.show();
            }
        });
        // The SMS link target comes from shared preferences and defaults to an empty string. It is
        // placed in the link's href.
        String allowToSmsUrl = AppSharedPrefence.readString(GeSignupActivity.this, "ge_allow_to_sms", "");
        String htmlSmsConditionContent = "I agree to receive <a href=" + allowToSmsUrl + " target=\"_blank\"> SMS </a> messages on my phone";
        if (allowToSmsUrl != null && allowToSmsUrl.equalsIgnoreCase("")) {
            htmlSmsConditionContent = "I agree to receive <a href=" + allowToSmsUrl + " target=\"_blank\"> SMS </a> messages on my phone";
        }

        String htmlTermsAndConditionContent = "I agree to the <a class=\"ge-link\" href= target=\"_blank\"> GEA </a> and <a class=\"raven-link\" href= target=\"_blank\"> Raven360 </a> Terms & Conditions";
        // Html.fromHtml turns each anchor into a URLSpan. setTextViewHTML then replaces them by
        // position: the first opens the "ge_privacy_policy" URL and the second the "ge_tc" URL,
        // both read at tap time.
        setTextViewHTML(txtTermsAndConditions, htmlTermsAndConditionContent);
        // Every link in the SMS sentence opens the "ge_allow_to_sms" URL read at tap time.
        setTextViewHTMLPhone(txtSms, htmlSmsConditionContent);
    }

    /**
     * Checks one field, picked by its view id, and shows or hides that field's alert. When
     * wantResult is false (typing), only emptiness is checked. When it is true (focus lost), email
     * format and email or password matching are checked too. Most cases also store the current
     * text in the matching String field. An id with no case does nothing.
     */
    private void runTimeValidation(int id, boolean wantResult) {
        switch (id) {
            case R.id.filled_exposed_dropdown:
                customerType = editTextFilledExposedDropdown.getText().toString();
                // The literal "Customer-Type" counts as no selection, the same as empty text.
                if (customerType.equalsIgnoreCase("") || customerType.equalsIgnoreCase("Customer-Type")) {
                    txtCustomertypeAlert.setVisibility(View.VISIBLE);
                } else {
                    txtCustomertypeAlert.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_customer_name:
                customerName = edtCustomerName.getText().toString();
                if (customerName.trim().equalsIgnoreCase("")) {
                    txtCustomerNameAlert.setVisibility(View.VISIBLE);
                } else {
                    txtCustomerNameAlert.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_ac_number:
                // The alert only appears for template 1. Under template 2 it is always hidden,
                // because that template does not use this check.
                if (edtAcNumber.getText().toString().trim().equalsIgnoreCase("") && templateId==1) {
                    txtActnumAlert.setVisibility(View.VISIBLE);
                } else {
                    txtActnumAlert.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_emp_identifier:
                empIdentifier = edtEmpIdentifier.getText().toString();
                if (empIdentifier.trim().equalsIgnoreCase("")) {
                    txtEmpIdentifierAlert.setVisibility(View.VISIBLE);
                } else {
                    txtEmpIdentifierAlert.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_city:
                city = edtCity.getText().toString();
                if (city.trim().equalsIgnoreCase("")) {
                    txtCityAlert.setVisibility(View.VISIBLE);
                } else {
                    txtCityAlert.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_state:
                state = edtState.getText().toString();
                if (state.trim().equalsIgnoreCase("")) {
                    txtStateAlert.setVisibility(View.VISIBLE);
                } else {
                    txtStateAlert.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_first_name:
                firstName = edtFirstName.getText().toString();
                if (firstName.trim().equalsIgnoreCase("")) {
                    txtFirstnameAlert.setVisibility(View.VISIBLE);
                } else {
                    txtFirstnameAlert.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_last_name:
                lastName = edtLastName.getText().toString();
                if (lastName.trim().equalsIgnoreCase("")) {
                    txtLastnameAlert.setVisibility(View.VISIBLE);
                } else {
                    txtLastnameAlert.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_email:
                email = edtMail.getText().toString();
                if (email.trim().equalsIgnoreCase("")) {
                    txtEmailAlert.setText("This field is required");
                    txtEmailAlert.setVisibility(View.VISIBLE);
                } else if (!Utils.isEmailValid(email) && wantResult) {
                    txtEmailAlert.setText("Please enter valid Email Id");
                    txtEmailAlert.setVisibility(View.VISIBLE);
                } else {
                    txtEmailAlert.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_confirm_email:
                // This local email hides the field of the same name, so this case reads the email
                // box without updating the email field.
                String email = edtMail.getText().toString();
                String confirmmail = edtConfirmMail.getText().toString();
                if (confirmmail.trim().equalsIgnoreCase("")) {
                    txtConfirmemailAlert.setText("This field is required");
                    txtConfirmemailAlert.setVisibility(View.VISIBLE);
                } else if (!Utils.isEmailValid(confirmmail) && wantResult) {
                    txtConfirmemailAlert.setText("Please enter valid Email Id");
                    txtConfirmemailAlert.setVisibility(View.VISIBLE);
                } else if (!email.equalsIgnoreCase(confirmmail) && wantResult) {
                    txtConfirmemailAlert.setText("Email & Confirm Email does not match");
                    txtConfirmemailAlert.setVisibility(View.VISIBLE);
                } else if (email.trim().equalsIgnoreCase("")) {
                    txtEmailAlert.setText("This field is required");
                    txtEmailAlert.setVisibility(View.VISIBLE);
                } else {
                    txtConfirmemailAlert.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_password:
                password = edtPassword.getText().toString();
                // Only non-empty passwords shorter than 6 characters are flagged: "abc" shows the
                // alert, while an empty box hides it. Emptiness is reported from the
                // confirm-password case or from validateInputs.
                if (password != null && !password.equalsIgnoreCase("") && password.length() < 6) {
                    txtPasswordAlert.setVisibility(View.VISIBLE);
                } else {
                    txtPasswordAlert.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_confirm_password:
                // Re-reads the password so the match check uses the current text, not the last
                // submitted copy.
                password = edtPassword.getText().toString();
                String password_confirm = edtConfirmPassword.getText().toString();
                // Order of checks: confirm empty, then confirm shorter than 6, then a mismatch
                // with a non-empty password. For example, password "secret1" and confirm "secret"
                // show the mismatch on focus loss (wantResult true), but the alert is hidden while
                // the user types.
                if (password_confirm.trim().equals("")) {
                    txtConfirmpwdAlert.setText("This field is required");
                    txtConfirmpwdAlert.setVisibility(View.VISIBLE);
                } else if (password_confirm != null && !password_confirm.equalsIgnoreCase("") && password_confirm.length() < 6) {
                    txtConfirmpwdAlert.setText("Password must be between 6 to 16 characters and allowed special characters are '@!#$%^*_~'");
                    txtConfirmpwdAlert.setVisibility(View.VISIBLE);
                } else if (password != null && !password.equalsIgnoreCase("")) {
                    if (!password_confirm.equalsIgnoreCase("")) {
                        if (!password.trim().equals(password_confirm.trim()) && wantResult) {
                            txtConfirmpwdAlert.setText("Password & Confirm Password does not match");
                            txtConfirmpwdAlert.setVisibility(View.VISIBLE);
                        } else if (password.trim().equals("")) {
                            txtPasswordAlert.setText("This field is required");
                            txtPasswordAlert.setVisibility(View.VISIBLE);
                        } else {
                            txtConfirmpwdAlert.setVisibility(View.GONE);
                        }
                    } else {
                        txtConfirmpwdAlert.setVisibility(View.GONE);
                    }
                } else if (password_confirm != null) {
                    txtPasswordAlert.setText("This field is required");
                    txtPasswordAlert.setVisibility(View.VISIBLE);
                } else {
                    txtConfirmpwdAlert.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_phone_num:
                phoneNumber = edtPhoneNumber.getText().toString();
                // Any non-empty phone number shows the SMS opt-in row. When the row is hidden,
                // createUser sends the SMS consent as false.
                if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
                    llSmsLayout.setVisibility(View.VISIBLE);
                } else {
                    llSmsLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_referred_name:
                referred = edtReferedName.getText().toString();
                if (referred.trim().equalsIgnoreCase("")) {
                    txtReferredAlert.setVisibility(View.VISIBLE);
                } else {
                    txtReferredAlert.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Snapshots every field on each click. validateInputs then sees the current text, whichever
     * runtime checks have or have not run.
     */
    private void signUpSubmitClick() {
        customerType = editTextFilledExposedDropdown.getText().toString();
        city = edtCity.getText().toString();
        state = edtState.getText().toString();
        email = edtMail.getText().toString();
        password = edtPassword.getText().toString();
        firstName = edtFirstName.getText().toString();
        lastName = edtLastName.getText().toString();
        customerName = edtCustomerName.getText().toString();
        appliancesAcNo = edtAcNumber.getText().toString();
        phoneNumber = edtPhoneNumber.getText().toString();
        referred = edtReferedName.getText().toString();
        empIdentifier = edtEmpIdentifier.getText().toString();

        validateInputs();
    }

    /**
     * Clears every alert first, so only problems found by this pass stay visible.
     */
    private void hideAllAlertText() {
        txtCustomertypeAlert.setVisibility(View.GONE);
        txtCustomerNameAlert.setVisibility(View.GONE);
        txtEmpIdentifierAlert.setVisibility(View.GONE);
        txtActnumAlert.setVisibility(View.GONE);
        txtCityAlert.setVisibility(View.GONE);
        txtStateAlert.setVisibility(View.GONE);
        txtFirstnameAlert.setVisibility(View.GONE);
        txtLastnameAlert.setVisibility(View.GONE);
        txtEmailAlert.setVisibility(View.GONE);
        txtConfirmemailAlert.setVisibility(View.GONE);
        txtPasswordAlert.setVisibility(View.GONE);
        txtConfirmpwdAlert.setVisibility(View.GONE);
        txtReferredAlert.setVisibility(View.GONE);
        txtTermsConditionsAlert.setVisibility(View.GONE);
    }

    /**
     * Checks every field instead of stopping at the first failure, so all bad fields get an alert
     * at once. isError then decides between submitting and moving focus.
     */
    private void validateInputs() {
        boolean isError = false;
        String password_confirm, email_confirm;
        hideAllAlertText();

        if(templateId == 2) {
            // Template 2 requires the customer type and name. Other templates require the employee
            // identifier and account number.
            if (customerType.equalsIgnoreCase("") || customerType.equalsIgnoreCase("Customer-Type")) {
                txtCustomertypeAlert.setVisibility(View.VISIBLE);
                isError = true;
            }
            if (customerName.trim().equals("")) {
                txtCustomerNameAlert.setVisibility(View.VISIBLE);
                isError = true;
            }
            // Finds the chosen type's id by a case-insensitive match on its value, and the last
            // match wins. If nothing matches, customerTypeId keeps its previous value, which
            // starts as null.
            for(int i = 0; customerTypeList != null && i < customerTypeList.size(); i++){
                String value = customerTypeList.get(i).getValue();
                if(!customerType.equalsIgnoreCase("") && value.equalsIgnoreCase(customerType)){
                    customerTypeId =  customerTypeList.get(i).getId();
                }
            }
        } else {
            if (empIdentifier.trim().equals("")) {
                txtEmpIdentifierAlert.setVisibility(View.VISIBLE);
                isError = true;
            }
            if (appliancesAcNo.trim().equals("")) {
                txtActnumAlert.setVisibility(View.VISIBLE);
                isError = true;
            }
        }

        password_confirm = edtConfirmPassword.getText().toString();
        email_confirm = edtConfirmMail.getText().toString();
        if (city.trim().equals("")) {
            txtCityAlert.setVisibility(View.VISIBLE);
            isError = true;
        }
        if (state.trim().equals("")) {
            txtStateAlert.setVisibility(View.VISIBLE);
            isError = true;
        }
        if (firstName.trim().equals("")) {
            txtFirstnameAlert.setVisibility(View.VISIBLE);
            isError = true;
        }
        if (lastName.trim().equals("")) {
            txtLastnameAlert.setVisibility(View.VISIBLE);
            isError = true;
        }
        // Any address that fails Utils.isEmailValid blocks the submit.
        if (!Utils.isEmailValid(email)) {
            txtEmailAlert.setVisibility(View.VISIBLE);
            isError = true;
        }

        if (email_confirm.equalsIgnoreCase("")) {
            txtConfirmemailAlert.setText("This field is required");
            txtConfirmemailAlert.setVisibility(View.VISIBLE);
            isError = true;
        } else if (!Utils.isEmailValid(email_confirm)) {
            txtConfirmemailAlert.setText("Please enter valid Email Id");
            txtConfirmemailAlert.setVisibility(View.VISIBLE);
            isError = true;
        }
        if (!email.trim().equals(email_confirm.trim())) {
            txtConfirmemailAlert.setText("Email & Confirm Email does not match");
            txtConfirmemailAlert.setVisibility(View.VISIBLE);
            isError = true;
        }

        // No length rule is applied on submit. The 6-character minimum only appears as a runtime
        // alert.
        if (password.trim().equals("")) {
            txtPasswordAlert.setText("This field is required");
            txtPasswordAlert.setVisibility(View.VISIBLE);
            isError = true;
        }

        if (password_confirm.trim().equals("")) {
            txtConfirmpwdAlert.setText("This field is required");
            txtConfirmpwdAlert.setVisibility(View.VISIBLE);
            isError = true;
        }
        // Runs after the empty check. If both boxes are empty they are equal, so the "required"
        // text stays. Otherwise a mismatch replaces it.
        if (!password.trim().equals(password_confirm.trim())) {
            txtConfirmpwdAlert.setText("Password & Confirm Password does not match");
            txtConfirmpwdAlert.setVisibility(View.VISIBLE);
            isError = true;
        }
        if (referred.trim().equals("")) {
            txtReferredAlert.setVisibility(View.VISIBLE);
            isError = true;
        }
        // isTermsAndCondition is read from the checkbox here, so a ticked state restored after the
        // activity is recreated is honoured.
        isTermsAndCondition = chkTermsAndCondition.isChecked();
        if (!isTermsAndCondition) {
            txtTermsConditionsAlert.setVisibility(View.VISIBLE);
            isError = true;
        }

        if (!isError) {
            createUser();
        } else {
            focusToMandatoryField();
        }
    }

    /**
     * Moves focus to the first failing field, in the same top-to-bottom order validateInputs
     * checks them. The terms checkbox is not in this chain, so if only the terms fail, focus does
     * not move.
     */
    private void focusToMandatoryField() {
        String password_confirm;
        String email_confirm;
        password_confirm = edtConfirmPassword.getText().toString();
        email_confirm = edtConfirmMail.getText().toString();

        // This tests only for empty text, not the "Customer-Type" placeholder. A placeholder
        // selection fails validation, but focus goes to a later failing field, if any.
        if (customerType.trim().equals("") && templateId == 2) {
            editTextFilledExposedDropdown.requestFocus();
        } else if (customerName.trim().equals("") && templateId == 2) {
            edtCustomerName.requestFocus();
        } else if (empIdentifier.trim().equals("") && templateId == 1) {
            edtEmpIdentifier.requestFocus();
        } else if (appliancesAcNo.trim().equals("") && templateId == 1) {
            edtAcNumber.requestFocus();
        }  else if (city.trim().equals("")) {
            edtCity.requestFocus();
        } else if (state.trim().equals("")) {
            edtState.requestFocus();
        } else if (firstName.trim().equals("")) {
            edtFirstName.requestFocus();
        } else if (lastName.trim().equals("")) {
            edtLastName.requestFocus();
        } else if (!Utils.isEmailValid(email)) {
            edtMail.requestFocus();
        } else if (email_confirm.equalsIgnoreCase("") || !Utils.isEmailValid(email_confirm) || !email.trim().equals(email_confirm.trim())) {
            edtConfirmMail.requestFocus();
        } else if (password.trim().equals("")) {
            edtPassword.requestFocus();
        } else if (password_confirm.trim().equals("") || !password.trim().equals(password_confirm.trim())) {
            edtConfirmPassword.requestFocus();
        } else if (referred.trim().equals("")) {
            edtReferedName.requestFocus();
        }
    }

    private void createUser() {
        // Read from the checkbox, like isTermsAndCondition, so a restored tick is sent too.
        isAllowSms = chkAllowSms.isChecked();
        // A hidden SMS row (empty phone) forces consent to false. The programmatic setChecked does
        // not fire the listener's update, because isPressed is false.
        if (llSmsLayout.getVisibility() != View.VISIBLE) {
            chkAllowSms.setChecked(false);
            isAllowSms = false;
        }
        // The arguments are positional and must match the presenter's parameter order. templateId
        // tells the presenter which field set was filled.
        signUpPresenter.signUpSubmit(Config.GEOrgId, customerType, email, password, firstName,
                lastName, customerName, appliancesAcNo, phoneNumber, referred, isTermsAndCondition, isAllowSms, city, state, Config.GEPortalId, empIdentifier,
                        templateId);
    }


    @Override
    public void updateCustomerType(List<SignUpField> customerType) {
        customerTypeList = customerType;
        customerTypeArray = new String[customerType.size()];
        for (int i = 0; i < customerType.size(); i++) {
            customerTypeArray[i] = customerType.get(i).getValue();
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.customer_type_down_menu_popup_item, customerTypeArray);
        editTextFilledExposedDropdown.setAdapter(arrayAdapter);

    }

    @Override
    public void signUpResult(String result) {
        // Maps the server result code to a dialog. Only "1" shows the success dialog, whose OK
        // closes the activity. A code not listed here shows nothing.
        if (result.equalsIgnoreCase("1")) {
            showSuccessAlert("Thank you for signing up. You will receive an email confirmation shortly with a link to complete the registration process.");
        } else if (result.equalsIgnoreCase("2")) {
            showAlert("MandatoryFieldsNotEntered");
        } else if (result.equalsIgnoreCase("3")) {
            showAlert("InValidPassword ");
        } else if (result.equalsIgnoreCase("4")) {
            showAlert("InValidData ");
        } else if (result.equalsIgnoreCase("5")) {
            showAlert("UserAlreadyExist");
        } else if (result.equalsIgnoreCase("6")) {
            showAlert("InValidPackage");
        } else if (result.equalsIgnoreCase("88")) {
            showAlert("PrimaryEmailAlreadyInUse");
        } else if (result.equalsIgnoreCase("89")) {
            showAlert("SecondaryEmailAlreadyInUse");
        } else if (result.equalsIgnoreCase("86")) {
            showAlert("InvalidPrimaryEmail");
        } else if (result.equalsIgnoreCase("87")) {
            showAlert("InvalidSecondaryEmail");
        } else if (result.equalsIgnoreCase("79")) {
            showAlert("The email address entered is already in use. Please enter a different one.");
        } else if (result.equalsIgnoreCase("119")) {
            showAlert("PrimaryandSecondaryEmailShouldNotBeSame");
        } else if (result.equalsIgnoreCase("120")) {
            showAlert("UserNameandSecondaryEmailShouldNotBeSame");
        } else if (result.equalsIgnoreCase("121")) {
            showAlert("UserNameandPrimaryEmailShouldNotBeSame");
        } else if (result.equalsIgnoreCase("126")) {
            showAlert("EmailIdAlreadyExistForRedeemLicense");
        }
    }

    @Override
    public void setCustomerTypeInfo(String customerTypeInfo) {
        // Null or empty text leaves the previously stored info in place.
        if (customerTypeInfo != null && !customerTypeInfo.equalsIgnoreCase("")) {
            customerLabelInfo = customerTypeInfo;
        }
    }

    @Override
    public void showPortalList(List<Portal> portalList) {
    }

    /**
     * A plain dialog whose OK button only dismisses it, so the user stays on the form to correct
     * input.
     */
    public void showAlert(String alert) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Alert");
        builder1.setMessage(alert);
        builder1.setPositiveButton(
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder1.show();
    }

    public void showSuccessAlert(String alert) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Success");
        builder1.setMessage(alert);
        builder1.setPositiveButton(
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // After success, the activity finishes once the dialog is dismissed.
                        GeSignupActivity.this.finish();
                    }
                });
        builder1.show();
    }

    /**
     * Copies the parsed HTML into a mutable builder and swaps each URLSpan for a ClickableSpan
     * chosen by its index. LinkMovementMethod is what lets taps on the spans reach their onClick.
     */
    protected void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (int i = 0; i < urls.length; i++) {
            URLSpan span = urls[i];
            if (i == 0) {
                makeLinkClickable(i, strBuilder, span);
            } else {
                makeLinkClickable(i, strBuilder, span);
            }
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same as setTextViewHTML, except every link gets the single SMS handler whatever its
     * position.
     */
    protected void setTextViewHTMLPhone(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkSMSClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reads the span's start, end and flags first, so the replacement covers exactly the same
     * text. Index 0 opens the "ge_privacy_policy" URL and index 1 the "ge_tc" URL. The URL is read
     * when the link is tapped, so later changes to the preferences take effect. Any exception,
     * such as no app being able to handle ACTION_VIEW, is printed and swallowed.
     */
    protected void makeLinkClickable(final int value, SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = null;
        if (value == 0) {
            clickable = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        String url = AppSharedPrefence.readString(GeSignupActivity.this, "ge_privacy_policy", "");
                        if (url != null) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        } else {
                            Toast.makeText(GeSignupActivity.this, "Url not supported", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } else if (value == 1) {
            clickable = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        String url = AppSharedPrefence.readString(GeSignupActivity.this, "ge_tc", "");
                        if (url != null) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        } else {
                            Toast.makeText(GeSignupActivity.this, "Url not supported", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        // Only the first two links are replaced; any further link is left as it is
        if (clickable != null) {
            // The new span is added before the old one is removed, at the same range with the same
            // flags.
            strBuilder.setSpan(clickable, start, end, flags);
            strBuilder.removeSpan(span);
        }
    }

    /**
     * Replaces one link with a handler that opens the "ge_allow_to_sms" URL. It refuses null,
     * empty and the literal text "null" with a toast instead of starting an intent.
     */
    protected void makeLinkSMSClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = null;

        clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    String url = AppSharedPrefence.readString(GeSignupActivity.this, "ge_allow_to_sms", "");
                    if (url != null && !url.equalsIgnoreCase("") && !url.equalsIgnoreCase("null")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    } else {
                        Toast.makeText(GeSignupActivity.this, "Url not supported", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Back closes the activity instead of returning to an earlier state.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Returns a watcher whose afterTextChanged only reads the editable and whose other callbacks
     * are empty, so it changes no state.
     */
    private TextWatcher getTextWatcher(final EditText editText) {
        return new TextWatcher() {
            public void afterTextChanged(Editable s) {
                editText.getEditableText();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
    }

    /**
     * On each connectivity broadcast, if the device is online and was not before, the flag is set
     * and the "available" banner shows once. If offline, the flag is reset and the "no connection"
     * banner shows. The view work is posted with runOnUiThread.
     */
    private void initNetworkReceiver() {

        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getAction();
                if (Config.networkConnectionCheck(context)) {
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showReConnectAlert();
                            }
                        });
                    }
                } else {
                    networkAlreadyConnected = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoConnectionAlert();
                        }
                    });
                }
            }
        };
    }

    /**
     * Slides the offline banner away and shows the "available" banner. After 2000 ms a Handler on
     * the current thread hides it again, using the offline banner's height as the slide distance.
     */
    private void showReConnectAlert() {

        txtNoNetwork.animate()
                .translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);

        txtNetworkAvailable.animate()
                .translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNetworkAvailable.animate()
                        .translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Slides the offline banner into place and leaves it visible until showReConnectAlert hides
     * it.
     */
    private void showNoConnectionAlert() {

        txtNoNetwork.animate()
                .translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached in onResume, after initViews has set the field references.
        setEditTextListeners();
    }

    /**
     * Gives each field two hooks: a CommonTextWatcher that runs typing-mode checks (wantResult
     * false), and this activity as the focus listener, which runs the full checks when the field
     * is left.
     */
    private void setEditTextListeners() {

        editTextFilledExposedDropdown.addTextChangedListener(new CommonTextWatcher(editTextFilledExposedDropdown));
        edtCustomerName.addTextChangedListener(new CommonTextWatcher(edtCustomerName));
        edtAcNumber.addTextChangedListener(new CommonTextWatcher(edtAcNumber));
        edtEmpIdentifier.addTextChangedListener(new CommonTextWatcher(edtEmpIdentifier));
        edtCity.addTextChangedListener(new CommonTextWatcher(edtCity));
        edtState.addTextChangedListener(new CommonTextWatcher(edtState));
        edtFirstName.addTextChangedListener(new CommonTextWatcher(edtFirstName));
        edtLastName.addTextChangedListener(new CommonTextWatcher(edtLastName));
        edtMail.addTextChangedListener(new CommonTextWatcher(edtMail));
        edtConfirmMail.addTextChangedListener(new CommonTextWatcher(edtConfirmMail));
        edtPassword.addTextChangedListener(new CommonTextWatcher(edtPassword));
        edtConfirmPassword.addTextChangedListener(new CommonTextWatcher(edtConfirmPassword));
        edtPhoneNumber.addTextChangedListener(new CommonTextWatcher(edtPhoneNumber));
        edtReferedName.addTextChangedListener(new CommonTextWatcher(edtReferedName));

        editTextFilledExposedDropdown.setOnFocusChangeListener(this);
        edtCustomerName.setOnFocusChangeListener(this);
        edtAcNumber.setOnFocusChangeListener(this);
        edtEmpIdentifier.setOnFocusChangeListener(this);
        edtCity.setOnFocusChangeListener(this);
        edtState.setOnFocusChangeListener(this);
        edtFirstName.setOnFocusChangeListener(this);
        edtLastName.setOnFocusChangeListener(this);
        edtMail.setOnFocusChangeListener(this);
        edtConfirmMail.setOnFocusChangeListener(this);
        edtPassword.setOnFocusChangeListener(this);
        edtConfirmPassword.setOnFocusChangeListener(this);
        edtPhoneNumber.setOnFocusChangeListener(this);
        edtReferedName.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Validation runs only when focus leaves the field, not when it arrives.
        if (!b) {
            runTimeValidation(view.getId(), true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the flag when already online. CONNECTIVITY_ACTION is a sticky broadcast that is
        // delivered on registration, so this keeps that first delivery from showing the
        // "available" banner.
        if (Config.networkConnectionCheck(GeSignupActivity.this)) {
            networkAlreadyConnected = true;
        }
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {

        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Pairs with the registration in onStart, so the receiver does not outlive the started
        // state.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    /**
     * A text watcher tied to one field. It keeps that field so the id lookup in runTimeValidation
     * can find the right case.
     */
    private class CommonTextWatcher implements TextWatcher {

        private View view;

        private CommonTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit in typing mode, so only emptiness alerts change while the user
            // types.
            runTimeValidation(view.getId(), false);
        }
    }
}
