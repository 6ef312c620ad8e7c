/*
 * Lets the user pick a portal from a dropdown filled with the list the sign-up presenter returns.
 * It then stores that portal's template and policy settings in shared preferences and opens
 * GELoginActivity with the portal id and template number. The list is requested in onCreate when a
 * connection exists, and again by a connectivity receiver when the connection returns and no
 * portals are loaded. The receiver is registered in onStart and unregistered in onStop. Its
 * networkAlreadyConnected flag makes the reconnect banner and the refetch run once per change from
 * offline to online.
 */
package com.obsania.signup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.R;
import com.common.AppSharedPrefence;
import com.common.WorkAroundForKnownKeyboardBug;
import com.dto.Portal;
import com.dto.SignUpField;
import com.obsania.login.GELoginActivity;
import com.utils.Config;

import java.util.List;

public class GEPortalSelectionActivity extends AppCompatActivity implements SignUpView, View.OnClickListener {


    private AutoCompleteTextView portalDropdown;
    /**
     * Holds the names shown in the dropdown, in the same order as portalList.
     */
    private String[] portalArray;
    private List<Portal> portalList;
    /**
     * Holds the text of the last dropdown item tapped. It stays null until the user picks one, and
     * typing alone never sets it.
     */
    private String portalName;
    private SignUpPresenter signUpPresenter;
    private TextView txtNoNetwork, txtNetworkAvailable, txtAlert;
    private BroadcastReceiver networkReceiver;
    /**
     * True while the last check found a connection. The receiver uses it to react only when the
     * state changes from offline to online.
     */
    private boolean networkAlreadyConnected = false;
    private boolean isPortalLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geportal_selection);

        WorkAroundForKnownKeyboardBug.assistActivity(this);

        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);

        // This only builds the receiver; onStart registers it.
        initNetworkReceiver();
        initViews();

        signUpPresenter = new SignUpPresenterImpl(this, this);

        // With no connection, nothing is requested here; the receiver fetches the list once
        // connectivity returns.
        if (Config.networkConnectionCheck(this)) {
            //To get Portal List
            signUpPresenter.getPortalList(Config.GEOrgId);
        }
    }

    private void initViews() {

        txtAlert = (TextView) findViewById(R.id.txt_alert);

        portalDropdown = (AutoCompleteTextView) findViewById(R.id.portal_dropdown);

        portalDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
                portalName = (String) parent.getItemAtPosition(pos);

                // The "Choose one" entry counts as no selection and shows the alert text.
                if (portalName == null || portalName.equalsIgnoreCase("Choose one")) {
                    txtAlert.setVisibility(View.VISIBLE);
                } else {
                    txtAlert.setVisibility(View.GONE);
                }

            }

        });

        Button nextBtn = (Button) findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(this);
    }

    private void navigateToNextScreen() {

        // portalName is set only by the dropdown click listener, so a name typed without tapping a
        // suggestion shows the alert.
        if (portalName != null && !portalName.equalsIgnoreCase("Choose one")) {
            txtAlert.setVisibility(View.GONE);

            String portalId = "0";
            String templateType = "";
            String privacyPolicy = "";
            String termsConditions = "";
            String agreeToSms = "";

            // Names are compared after trimming both sides, case-insensitively; with no
            // match the defaults stay: id "0", empty strings, and template 2.
            for (int i = 0; i < portalList.size(); i++) {
                if (portalList.get(i).getName().trim().equalsIgnoreCase(portalName.trim())) {
                    portalId = portalList.get(i).getId();
                    templateType = portalList.get(i).getPortalTemplate();
                    privacyPolicy = portalList.get(i).getPrivacyPolicy();
                    termsConditions = portalList.get(i).getTermsConditions();
                    agreeToSms = portalList.get(i).getAgreeToSms();
                    break;
                }
            }

            int templateTypeId = 0;
            // Only "Template_1", ignoring case, maps to id 1. For example, "template_1" gives
            // Template_1 with id 1, while "Custom" or an empty value gives Template_2 with id 2.
            if (templateType.equalsIgnoreCase("Template_1")) {
                templateType = "Template_1";
                templateTypeId = 1;
            } else {
                templateType = "Template_2";
                templateTypeId = 2;
            }

            AppSharedPrefence.writeString(this, "ge_template_name", templateType);
            AppSharedPrefence.writeInt(this, "ge_template_type", templateTypeId);
            AppSharedPrefence.writeString(this, "ge_privacy_policy", termsConditions);
            AppSharedPrefence.writeString(this, "ge_tc", privacyPolicy);
            AppSharedPrefence.writeString(this, "ge_allow_to_sms", agreeToSms);

            Intent geLoginIntent = new Intent(this, GELoginActivity.class);
            // portal_id stays "0" when no listed portal matched the selected name.
            geLoginIntent.putExtra("portal_id", portalId);
            geLoginIntent.putExtra("template_id", templateTypeId);
            startActivity(geLoginIntent);

        } else {
            txtAlert.setVisibility(View.VISIBLE);
        }
    }

    // This event triggered when the Portal List retrieved
    @Override
    public void showPortalList(List<Portal> portalList) {
        // navigateToNextScreen uses this list for its name lookup. Once the list is non-empty, the
        // receiver stops refetching on reconnect.
        this.portalList = portalList;

        portalArray = new String[portalList.size()];
        for (int i = 0; i < portalList.size(); i++) {
            portalArray[i] = portalList.get(i).getName();
        }

        // A new adapter replaces any previous one, so after a refetch the dropdown shows only the
        // latest names.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.customer_type_down_menu_popup_item, portalArray);
        portalDropdown.setAdapter(adapter);
    }

    //This event triggered when the Customer Type Updated
    @Override
    public void updateCustomerType(List<SignUpField> signUpFieldList) {


    }

    // This event triggered when the SignUp returns success or error response
    @Override
    public void signUpResult(String result) {


    }

    @Override
    public void setCustomerTypeInfo(String message) {


    }

    @Override
    public void onClick(View v) {
        // Only the Next button is handled; it runs the selection check and the navigation.
        switch (v.getId()) {
            case R.id.btn_next:
                navigateToNextScreen();
                break;

            default:
                break;
        }
    }

    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Each connectivity broadcast checks the connection again through Config instead
                // of reading details from the intent.
                if (Config.networkConnectionCheck(context)) {
                    // Only the first connected broadcast after being offline shows the reconnect
                    // banner. When no portals are loaded yet, it also requests them.
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showReConnectAlert();

                                if (portalList == null || portalList.size() == 0) {
                                    //To get Portal List
                                    signUpPresenter.getPortalList(Config.GEOrgId);
                                }
                            }
                        });
                    }
                } else {
                    // Clearing the flag lets the next connected broadcast count as a reconnect.
                    // The no-connection banner is shown on every offline broadcast.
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

    private void showReConnectAlert() {
        // Slides the offline banner down by its own height and shows the connected banner. After
        // 2000 ms it slides the connected banner away and hides it.
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);

        // The no-argument Handler uses the current thread's looper, which here is the UI thread
        // because this runs through runOnUiThread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);

    }

    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Setting the flag before registering means that a connected broadcast arriving while
        // already online does not count as a reconnect.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onStop() {

        // Keeps the flag true when online, as onStart does, before the receiver stops getting
        // broadcasts.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        this.unregisterReceiver(networkReceiver);
        super.onStop();
    }
}
