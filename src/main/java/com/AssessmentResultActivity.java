/*
 * Shows a learner's graded quiz result. On creation it posts the result id, user and learning path
 * to the result endpoint. The RestListener callbacks parse the reply into per-question rows, a
 * score line and whether the share and retake buttons are visible. Sharing opens a dialog that
 * checks comma-separated addresses and posts a mail request through the same callbacks, while
 * retake launches AssessmentActivity with the parsed assessment id. Both requests reuse the params
 * field and the Config progress dialog, and their success and error handlers dismiss it. A
 * connectivity receiver, live between onStart and onStop, toggles offline and back-online banners.
 */
package com;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldeto.AssessmentResultAdapter;
import com.android.volley.VolleyError;
import com.cyvilio.TokenPresenterImpl;
import com.model.AssessmentModel;
import com.model.AssessmentResultModel;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.Config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentResultActivity extends AppCompatActivity implements View.OnClickListener, RestListener {
    AssessmentModel assessmentModel;
    AssessmentResultModel assessmentResultModel;
    AssessmentResultAdapter assessmentResultAdapter;
    /**
     * Backs the adapter created in onCreate; handleAssessmentResult appends to this same instance
     * and then notifies the adapter, so the list must not be replaced.
     */
    ArrayList<AssessmentResultModel> assessmentResultArrayList;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManagerContentUser;
    /**
     * Request body shared by the result fetch and the share mail; each request builds a fresh
     * object here before posting.
     */
    JSONObject params;
    String result = null;
    /**
     * Score from the result reply; it stays "0" until a successful parse, and that value goes into
     * both the score line and the share mail.
     */
    String markSecured = "0";
    Bundle bundle;
    private String TAG = AssessmentResultActivity.class.getSimpleName();
    private String tag_json_obj = "jobj_req";
    /**
     * Set by the address loop in the send handler and read right after it to choose between
     * sending and the invalid-address alert.
     */
    boolean matchFound = false;
    /**
     * Static view references are reassigned by each onCreate, so they point at the views of the
     * most recently created instance.
     */
    public static TextView count, error, shareResult, returnToLP, retake;
    private BroadcastReceiver networkReceiver;
    private Toolbar toolbar;
    String favorite = "";
    String quizTitle = "";
    /**
     * Static, so these ids outlive the instance; when the launching intent has no extras, onCreate
     * reuses whatever values an earlier instance left.
     */
    public static String mAssessmentResultId, learningPathId, userId,orgId , contentMode;
    public static String mQuestionCount;
    public static String mAssessmentName;
    public static String mMarkSecured;
    /**
     * Lock flags from the result reply that gate the retake button; isRetakeLocked keeps its last
     * value when a reply carries no retake lock details.
     */
    private boolean isRetakeLocked, isTimeExceed, showTimeDuration;
    private String remainingDuration = "";
    /**
     * Remembers that the device is already online, so the receiver shows the back-online banner
     * only on a change from offline.
     */
    private boolean networkAlreadyConnected = false;
    private TextView txtNoNetwork, txtNetworkAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the result out of screenshots and non-secure displays, and the screen
        // stays on while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.result_assessment_activity);

        Config.getOrganizationValues(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_asmnt_result);
        count = (TextView) findViewById(R.id.asmnt_status);
        error = (TextView) findViewById(R.id.asmnt_error);
        shareResult = (TextView) findViewById(R.id.share_result);
        returnToLP = (TextView) findViewById(R.id.return_lp);
        retake = (TextView) findViewById(R.id.retake);

        error.setText("No Quiz Data Available.");
        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);
        // Only builds the receiver; it is registered in onStart.
        initNetworkReceiver();
        returnToLP.setVisibility(View.GONE);
        assessmentResultArrayList = new ArrayList<>();
        layoutManagerContentUser = new LinearLayoutManager(AssessmentResultActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManagerContentUser);
        assessmentResultAdapter = new AssessmentResultAdapter(AssessmentResultActivity.this, assessmentResultArrayList);
        recyclerView.setAdapter(assessmentResultAdapter);

        // Extras are optional: without them the static ids keep values from an earlier instance
        // and quizTitle stays empty.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            mAssessmentResultId = bundle.getString("AssessmentResultId");
            learningPathId = bundle.getString("LearningPathId");
            userId = bundle.getString("UserId");
            quizTitle = bundle.getString("quizTitle");
        }
        try{
            params = new JSONObject();
            // With Android's org.json, put with a null value removes the key, so a missing id is
            // simply absent from the body.
            params.put("AssessmentResultId", mAssessmentResultId);
            params.put("UserId", userId);
            params.put("LearningPathId", learningPathId);

            // Offline, only an alert is shown and no request is made, so nothing loads until the
            // screen is opened again.
            if(!Config.networkConnectionCheck(this)){
                Config.showAlertDialog(this, "Alert", "Check Network Connection.", 0, true, true, "Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                    }
                }, "", null);
            }else{
                // A spinner is requested only when Config already holds a progress dialog that is
                // not showing; if that dialog is null, no spinner starts here, though the response
                // handlers still call dismiss.
                if (Config.progressDialog != null && !Config.progressDialog.isShowing()) {
                    Config.getProgressDialog(AssessmentResultActivity.this);
                }
                // The reply arrives in successResponse or errorResponse tagged
                // GET_ASSESSMENT_RESULT.
                RequestCreator.getInstance().postRequest(AssessmentResultActivity.this, Config.GET_ASSESSMENT_RESULT, params, this, Config.restIdentifier.GET_ASSESSMENT_RESULT, "jobj_req");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        shareResult.setOnClickListener(this);
        returnToLP.setOnClickListener(this);
        retake.setOnClickListener(this);
        // Runs after the intent is read because the toolbar title uses quizTitle.
        initToolBar();
    }

    private void initToolBar() {
        //Find the toolbar view inside the activity layout
        toolbar = (Toolbar) findViewById(R.id.quiz_result_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        TextView title = (TextView) findViewById(R.id.quiz_result_toolbar_title);
        title.setText(quizTitle);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation finishes without calling setResult, so unlike onBackPressed it
                // leaves the caller the default RESULT_CANCELED.
                AssessmentResultActivity.this.finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_result:
                // A new dialog is built on each tap, so text typed into an earlier dialog is not
                // kept.
                final Dialog dialog = new Dialog(AssessmentResultActivity.this);
                dialog.setContentView(R.layout.custome_dialog_with_edittext);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView body = (TextView) dialog.findViewById(R.id.body);
                TextView send = (TextView) dialog.findViewById(R.id.asmnt_send);
                TextView cancel = (TextView) dialog.findViewById(R.id.asmnt_cancel);
                final EditText email = (EditText) dialog.findViewById(R.id.et_email);
                body.setText(Html.fromHtml("Add Email Address<br/>" + "<font color=\"#8999A0\"><b>If sending to multiple email address,<br/>use comma to seperate.</font>"));
                String emailID = email.getText().toString().trim();
                String[] spiltedString = emailID.split(",");

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            // The body is rebuilt on every tap from the current fields, so it
                            // carries the score, name and question count parsed from the latest
                            // result reply.
                            params = new JSONObject();
                            params.put("AssessmentResultId", mAssessmentResultId);
                            params.put("UserId", Config.user_id);
                            params.put("OrgId", Config.org_id);
                            params.put("LanguageCode", "en-us");
                            params.put("AssessmentName", mAssessmentName);
                            params.put("QuestionCount", mQuestionCount);
                            params.put("MarkSecured", markSecured);
                            params.put("SendEmailToUser", "0");
                            params.put("ShareToOther", "1");
                            // The whole comma-separated text goes to the server as one value; the
                            // split below is only used to check it.
                            params.put("ShareEmail", email.getText().toString().trim());


                            String emailID = email.getText().toString().trim();
                            String[] spiltedString = emailID.split(",");
                            for (int i=0; i < spiltedString.length; i++){

                                String checkEmail = spiltedString[i];
                                matchFound = Patterns.EMAIL_ADDRESS.matcher(checkEmail).matches();
                                if (!matchFound) {
                                    break;
                                }
                            }

                            // The empty check comes first, so blank input gets the enter-address
                            // message rather than the invalid-address one.
                            if (email.getText().toString().trim().length() == 0){
                                Config.showAlertDialog(AssessmentResultActivity.this, "", getResources().getString(R.string.enter_email_id), 0, true, false, getResources().getString(R.string.ok), null, null, null);
                                email.requestFocus();
                            }else if (matchFound){
                                if(!Config.networkConnectionCheck(AssessmentResultActivity.this)){
                                    Config.showAlertDialog(AssessmentResultActivity.this, "Alert", "Check Network Connection.", 0, true, true, "Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    }, "", null);
                                }else{
                                    if (Config.progressDialog != null && !Config.progressDialog.isShowing()) {
                                        Config.getProgressDialog(AssessmentResultActivity.this);
                                    }
                                    RequestCreator.getInstance().postRequest(AssessmentResultActivity.this, Config.SEND_MAIL_TO_USER, params, AssessmentResultActivity.this, Config.restIdentifier.SEND_MAIL_TO_USER, "jobj_req");
                                    // The dialog closes only once a request is sent; after a
                                    // validation or network alert it stays open with the typed
                                    // text.
                                    dialog.dismiss();
                                }

                            }else{
                                Config.showAlertDialog(AssessmentResultActivity.this, "", "Please enter valid Email ID.", 0, true, false, getResources().getString(R.string.ok), null, null, null);
                                email.requestFocus();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.return_lp:
                finish();
                break;
            case R.id.retake:
                if(!Config.networkConnectionCheck(this)){
                    Config.showAlertDialog(AssessmentResultActivity.this, "Alert", "Check Network Connection.", 0, true, true, "Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "", null);
                }else{
                    Intent intentAssessment = new Intent(AssessmentResultActivity.this, AssessmentActivity.class);
                    // assessmentModel exists only after handleAssessmentResult has parsed a
                    // successful reply.
                    intentAssessment.putExtra("assessment_id", assessmentModel.AssessmentId);
                    intentAssessment.putExtra("org_id", Config.org_id);
                    intentAssessment.putExtra("learning_path_id", learningPathId);
                    intentAssessment.putExtra("user_id", userId);
                    intentAssessment.putExtra("start_assessment", true);
                    intentAssessment.putExtra("quizTitle", quizTitle);
                    intentAssessment.putExtra("favorite", favorite);
                    startActivity(intentAssessment);
                    // Finishing removes the result screen, so backing out of the new attempt does
                    // not return here.
                    finish();
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Organization values are reloaded and the token refreshed each time the activity returns
        // to the front, not only on creation.
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to a caller that started this screen for a result; only the back-key
        // path sets it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void successResponse(Config.restIdentifier restIdentifier, JSONObject response) {

        // Routes by the identifier passed to postRequest; each handler dismisses the spinner
        // itself.
        switch (restIdentifier) {
            case GET_ASSESSMENT_RESULT:
                handleAssessmentResult(response);
                break;
            case SEND_MAIL_TO_USER:
                handleMailToUserResponse(response);
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier restIdentifier, VolleyError error) {
        switch (restIdentifier) {
            case GET_ASSESSMENT_RESULT:
                // The result fetch and the mail request both dismiss the spinner on error.
                Config.getProgressDialogDismiss(AssessmentResultActivity.this);
                break;
            case SEND_MAIL_TO_USER:
                Config.getProgressDialogDismiss(AssessmentResultActivity.this);
                Toast.makeText(AssessmentResultActivity.this, "Mail Sent Failed.", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void handleMailToUserResponse(JSONObject response) {
        result = response.toString();
        try {
            // getString throws when Status is missing, which skips to the catch. Only Status "1"
            // reaches the toast logic; any other status shows no message.
            String status = response.getString("Status");
            if (response.has("Status") && status.equalsIgnoreCase("1")) {
                String resultValue = response.getString("Result");
                // Result is read as a count: a value above zero, such as "2", reports success,
                // while "0" or an empty string reports failure.
                if(resultValue != null && resultValue.length() != 0 && Integer.parseInt(resultValue) > 0)
                    Toast.makeText(AssessmentResultActivity.this, "Mail Sent Successfully.", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(AssessmentResultActivity.this, "Mail Sent Failed.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try so the spinner closes even when parsing fails.
        Config.getProgressDialogDismiss(AssessmentResultActivity.this);
    }

    private void handleAssessmentResult(JSONObject response) {
        result = response.toString();
        try {
            // A reply without Status, or missing any key read with getString below, throws and
            // skips the rest of the parse; the dismiss after the try still runs.
            String status = response.getString("Status");
            if (response.has("Status") && status.equalsIgnoreCase("1")) {
                JSONObject objResult = response.getJSONObject("Result");
                assessmentModel = new AssessmentModel();
                // Server field names come from string resources, so these keys are changed in the
                // resources rather than here.
                markSecured = objResult.getString(getResources().getString(R.string.asmnt_marksecured));
                assessmentModel.setMarkSecured(objResult.getString(getResources().getString(R.string.asmnt_marksecured)));
                assessmentModel.setAssessmentName(objResult.getString(getResources().getString(R.string.asmnt_assessmentname)));
                assessmentModel.setAssessmentId(objResult.getString(getResources().getString(R.string.asmnt_assessmentid)));
                assessmentModel.setShowResult(objResult.getString(getResources().getString(R.string.asmnt_showresult)));
                assessmentModel.setSendResult(objResult.getString(getResources().getString(R.string.asmnt_sendresult)));
                assessmentModel.setShareResult(objResult.getString(getResources().getString(R.string.asmnt_shareresult)));
                assessmentModel.setSelectedAnswerResponse(objResult.getString(getResources().getString(R.string.asmnt_selectedanswerresponse)));
                assessmentModel.setCorrectAnswerResponse(objResult.getString(getResources().getString(R.string.asmnt_correctanswerresponse)));
                assessmentModel.setRetake(objResult.optString(getResources().getString(R.string.asmnt_retake)));
                assessmentModel.setRetakeCount(objResult.optString(getResources().getString(R.string.asmnt_retakecount)));
                assessmentModel.setNoOfRetake(objResult.optString(getResources().getString(R.string.asmnt_noofretake)));

                // Retake is optional and read with optString; getString throws JSONException when
                // ShareResult is absent, which aborts the rest of the parse inside the try.
                String retakeValue = objResult.optString(getResources().getString(R.string.asmnt_retake));
                String shareValue = objResult.getString(getResources().getString(R.string.asmnt_shareresult));
                // optInt yields 0 when a count is absent or non-numeric.
                int retakeCountValue = objResult.optInt(getResources().getString(R.string.asmnt_retakecount));
                int noofRetakeValue = objResult.optInt(getResources().getString(R.string.asmnt_noofretake));



                // Kept static because the share mail reads it as AssessmentName.
                mAssessmentName = objResult.getString(getResources().getString(R.string.asmnt_assessmentname));

                // Boolean.valueOf is true only for "true" in any letter case, so an absent
                // ShowAnswer, read as an empty string, gives false for every row.
                Boolean showAnswer = Boolean.valueOf(objResult.optString("ShowAnswer"));

                // Without LockDetails both time flags reset to false, and then time never blocks a
                // retake.
                if(objResult.has("LockDetails")){
                    JSONObject jsonObjectLockedDetails = objResult.getJSONObject("LockDetails");
                    isTimeExceed = Boolean.valueOf(jsonObjectLockedDetails.getString("IsTimeLimitExceeded"));
                    showTimeDuration = Boolean.valueOf(jsonObjectLockedDetails.getString("ShowTimeDuration"));
                }else{
                    showTimeDuration = false;
                    isTimeExceed = false;
                }

                // Without RetakeLockDetails, isRetakeLocked keeps its earlier value;
                // RemainingDuration is read only when the retake is locked.
                if(objResult.has("RetakeLockDetails")) {
                    JSONObject retakeLockDetails = objResult.getJSONObject("RetakeLockDetails");
                    isRetakeLocked = Boolean.valueOf(retakeLockDetails.getString("IsRetakeLocked"));
                    if(isRetakeLocked)
                        remainingDuration = retakeLockDetails.getString("RemainingDuration");
                }

                JSONArray jsonArray = objResult.getJSONArray(getResources().getString(R.string.asmnt_assessmentresults));
                // The number of result rows becomes the question count sent in the share mail and
                // the denominator of the score line.
                mQuestionCount = String.valueOf(jsonArray.length());
                // Rows are appended to the existing list and each gets the same ShowAnswer flag;
                // the mobile-specific answer fields are required in every row.
                for (int index = 0; index < jsonArray.length(); index = index + 1) {
                    assessmentResultModel = new AssessmentResultModel();
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    assessmentResultModel.setQuestion(jsonObject.getString(getResources().getString(R.string.asmnt_question)));
                    assessmentResultModel.setQuestionId(jsonObject.getString(getResources().getString(R.string.asmnt_questionid)));
                    assessmentResultModel.setQuestionType(jsonObject.getString(getResources().getString(R.string.asmnt_questiontype)));
                    assessmentResultModel.setExplaination(jsonObject.getString(getResources().getString(R.string.asmnt_explaination)));
                    assessmentResultModel.setSelectedAnswerIsCorrect(jsonObject.getString(getResources().getString(R.string.asmnt_selectedansweriscorrect)));
                    assessmentResultModel.setSelectedAnswerResponse(jsonObject.getString("SelectedAnswerResponseForMobile"));
                    assessmentResultModel.setCorrectAnswerResponse(jsonObject.getString("CorrectAnswerResponseForMobile"));
                    assessmentResultModel.setShowAnswer(showAnswer);
                    assessmentResultArrayList.add(assessmentResultModel);
                }

                if (assessmentResultArrayList.size() != 0) {
                    error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Example: markSecured "3" with five rows gives "You got 3 of 5 correct.";
                    // when there are no rows the score line is not changed.
                    count.setText("You got " + markSecured + " of " + String.valueOf(jsonArray.length()) + " correct.");
                    assessmentResultAdapter.notifyDataSetChanged();
                } else {
                    error.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                // Share is shown only when ShareResult equals "1", ignoring case.
                if (shareValue.equalsIgnoreCase("1"))
                    shareResult.setVisibility(View.VISIBLE);
                else
                    shareResult.setVisibility(View.GONE);

                // Retake is hidden when the NoOfRetake value is at least the RetakeCount value,
                // including both absent (0 >= 0). Otherwise it is hidden when both time flags are
                // true or the retake is locked, and shown in every other case. Example: values 1
                // and 3 with no lock details show the button.
                if (noofRetakeValue >= retakeCountValue) {
                    retake.setVisibility(View.GONE);
                }else if(!showTimeDuration || !isTimeExceed) {
                    if (!isRetakeLocked) {
                        retake.setVisibility(View.VISIBLE);
                    }else
                        retake.setVisibility(View.GONE);
                }else{
                    retake.setVisibility(View.GONE);
                }
            }else if(response.has("Status") && status.equalsIgnoreCase("0")){
                if(response.has("Messages")){
                    Config.showAlertDialog(AssessmentResultActivity.this, "Alert!", response.getString("Messages"), 0, true, false, getResources().getString(R.string.ok), null, null, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Config.getProgressDialogDismiss(AssessmentResultActivity.this);
    }

    private void showReConnectAlert() {
        // Swaps the offline banner for the back-online banner, then hides the latter after 2000
        // ms.
        txtNoNetwork.animate()
                .translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);

        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);

        // The no-argument Handler binds to the calling thread's looper; this method is reached
        // through runOnUiThread, so the delayed hide also runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                txtNetworkAvailable.animate()
                        .translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);

            }
        }, 2000);
    }

    private void showNoConnectionAlert() {

        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);

    }

    private void initNetworkReceiver() {

        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {

                String action = intent.getAction();
                // Online, the back-online banner appears only on the first online broadcast after
                // being offline. Offline, the flag is cleared and the offline banner is shown on
                // every such broadcast.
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

    public void onStart() {
        super.onStart();
        // Set before registering so that, when already online, a broadcast arriving right after
        // registration does not show the back-online banner.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        IntentFilter intentFilterNetwork = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onStop, so the banners change only while the
        // activity is visible.
        registerReceiver(networkReceiver, intentFilterNetwork);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(networkReceiver);
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
    }

}
