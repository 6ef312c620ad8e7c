/*
 * Quiz start screen: onCreate posts the attend request, and the identifier sent with it decides
 * whether the reply only fills the screen or also starts the questions. handleAttendResponse
 * builds attenModel from the reply, and isSavedAttempt and startQuestions read it to label the
 * button and to pass the attempt on to QuestionActivity. When QuestionActivity returns RESULT_OK,
 * the ids it sends back open the result screen and this screen closes; any other return sends the
 * attend request again.
 */
package com;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.cyvilio.TokenPresenterImpl;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.model.AssessmentAttenModel;
import com.utils.Config;
import com.utils.Constants;

import org.json.JSONObject;

/**
 * The quiz start screen: attends the quiz, shows its details and starts, or resumes, the questions
 * in QuestionActivity. A finished quiz goes on to AssessmentResultActivity.
 */
public class AssessmentActivity extends AppCompatActivity implements RestListener {

    /**
     * The true/false answer of the last true/false question sent, as "1" or "0".
     */
    public static String correctAns = "";

    private String orgId, assessmentId, learningPathId, userId, quizTitle;
    /**
     * True for a retake; it selects URL_ATTEND_ASSESSMENT_1 so that the reply starts the questions
     * without a tap.
     */
    private boolean startAssessment;
    /**
     * Null until a successful attend reply; the start button stays hidden until then, so
     * startQuestions is not reached from it without a model.
     */
    private AssessmentAttenModel attenModel;
    private TextView txtDescription, txtQuestionCount, txtTimeLimit, txtLastAttempt, btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment);
        Config.getOrganizationValues(this);
        Intent intent = getIntent();
        orgId = intent.getStringExtra(Constants.EXTRA_ORG_ID);
        assessmentId = intent.getStringExtra(Constants.EXTRA_ASSESSMENT_ID);
        learningPathId = intent.getStringExtra(Constants.EXTRA_LEARNING_PATH_ID);
        userId = intent.getStringExtra(Constants.EXTRA_USER_ID);
        quizTitle = intent.getStringExtra("quizTitle");
        startAssessment = intent.getBooleanExtra(Constants.EXTRA_START_ASSESSMENT, false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(quizTitle);
        txtDescription = (TextView) findViewById(R.id.txt_assessment_desc);
        txtQuestionCount = (TextView) findViewById(R.id.txt_question_count);
        txtTimeLimit = (TextView) findViewById(R.id.txt_time_limit);
        txtLastAttempt = (TextView) findViewById(R.id.txt_last_attempt);
        btnStart = (TextView) findViewById(R.id.btn_start_assessment);
        // handleAttendResponse shows it only when the reply reports at least one question.
        btnStart.setVisibility(View.GONE);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuestions();
            }
        });
        attendAssessment(startAssessment ? Config.restIdentifier.URL_ATTEND_ASSESSMENT_1 : Config.restIdentifier.URL_ATTEND_ASSESSMENT);
    }

    /**
     * URL_ATTEND_ASSESSMENT shows the details and waits for Start; URL_ATTEND_ASSESSMENT_1 (a
     * retake) starts the questions as soon as the answer arrives.
     */
    private void attendAssessment(Config.restIdentifier identifier) {
        // Offline: an alert is shown and nothing is sent, so the button stays as it was.
        if (!Config.networkConnectionCheck(this)) {
            Config.showNetworkAlert(this);
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put(Constants.PARAM_ASSESSMENT_ID, assessmentId);
            params.put(Constants.PARAM_ORG_ID, orgId);
            params.put(Constants.PARAM_USER_ID, userId);
            params.put(Constants.PARAM_LEARNING_PATH_ID, learningPathId);
            // The progress dialog opened here is closed by handleAttendResponse or errorResponse.
            Config.getProgressDialog(this);
            // Both identifiers post to the same URL; only the identifier, handed back in
            // successResponse, tells the two flows apart.
            RequestCreator.getInstance().postRequest(this, Config.URL_ATTEND_ASSESSMENT, params, this, identifier, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result keys are the model's field names without the "m" prefix. AttenAssessmentResultId is
     * the attempt to answer; a saved attempt also names the QuestionId and DisplayOrder it stopped
     * at.
     */
    private void handleAttendResponse(JSONObject response, boolean start) {
        // Dismissed first so the dialog closes whichever branch follows.
        Config.getProgressDialogDismiss(this);
        try {
            // A missing Status counts as 0; any value other than 1 shows the server's Messages
            // text, or the common error, and closes the screen on OK.
            if (response.optInt("Status", 0) != 1) {
                Config.showAlertDialog(this, "Alert!", response.optString("Messages", getString(R.string.error_msg_common)), 0, true, false, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, null, null);
                return;
            }
            // A reply without Result throws here; the catch below only logs it, leaving the screen
            // as it was.
            JSONObject result = response.getJSONObject("Result");
            attenModel = new AssessmentAttenModel();
            // A missing id or name falls back to the value this screen was opened with.
            attenModel.setAssessmentId(result.optString("AssessmentId", assessmentId));
            attenModel.setAssessmentName(result.optString("AssessmentName", quizTitle));
            attenModel.setAssessmentDescription(result.optString("AssessmentDescription", ""));
            attenModel.setQuestionCount(result.optInt("QuestionCount", 0));
            attenModel.setSaveProgress(result.optBoolean("SaveProgress", false));
            attenModel.setShowAnswer(result.optBoolean("ShowAnswer", false));
            attenModel.setResultForAll(result.optBoolean("ResultForAll", false));
            attenModel.setAttenAssessmentResultId(result.optInt("AttenAssessmentResultId", 0));
            attenModel.setQuestionId(result.optInt("QuestionId", 0));
            attenModel.setDisplayOrder(result.optInt("DisplayOrder", 0));
            // Kept as text; Boolean.valueOf gives true only for "true" in any case, so a missing
            // key means no timer.
            attenModel.setShowTimeDuration(result.optString("ShowTimeDuration", "false"));
            attenModel.setHours(result.optString("Hours", "0"));
            attenModel.setMinutes(result.optString("Minutes", "0"));
            attenModel.setSec(result.optString("Sec", "0"));
            attenModel.setLastAttemptScore(result.optString("LastAttemptScore", ""));
            attenModel.setLastAttemptDate(result.optString("LastAttemptDate", ""));

            txtDescription.setText(Html.fromHtml(attenModel.getAssessmentDescription()));
            txtQuestionCount.setText("Questions: " + attenModel.getQuestionCount());
            if (Boolean.valueOf(attenModel.getShowTimeDuration())) {
                txtTimeLimit.setVisibility(View.VISIBLE);
                // For Hours "1", Minutes "5" and Sec "0" this shows "Time limit: 01:05:00"; text
                // that is not a number throws, and the catch skips the rest of the update.
                txtTimeLimit.setText(String.format("Time limit: %02d:%02d:%02d", Integer.parseInt(attenModel.getHours()),
                        Integer.parseInt(attenModel.getMinutes()), Integer.parseInt(attenModel.getSec())));
            } else {
                txtTimeLimit.setVisibility(View.GONE);
            }
            if (attenModel.getLastAttemptScore().length() > 0) {
                txtLastAttempt.setVisibility(View.VISIBLE);
                txtLastAttempt.setText("Last attempt: " + attenModel.getLastAttemptScore() + " on " + attenModel.getLastAttemptDate());
            } else {
                txtLastAttempt.setVisibility(View.GONE);
            }
            btnStart.setText(isSavedAttempt() ? "Resume" : "Start");
            btnStart.setVisibility(attenModel.getQuestionCount() > 0 ? View.VISIBLE : View.GONE);
            // Only the retake flow starts at once, and only for a quiz with questions.
            if (start && attenModel.getQuestionCount() > 0) {
                startQuestions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSavedAttempt() {
        // Resuming needs both conditions: the quiz must allow saved progress, and the reply must
        // name the question the attempt stopped at; QuestionId 0 means a fresh start.
        return attenModel.isSaveProgress() && attenModel.getQuestionId() > 0;
    }

    private void startQuestions() {
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra(Constants.EXTRA_QUESTION_COUNT, attenModel.getQuestionCount());
        // The attempt id goes on as text, while question count, display order and question id go
        // as ints.
        intent.putExtra(Constants.EXTRA_ASSESSMENT_RESULT_ID, String.valueOf(attenModel.getAttenAssessmentResultId()));
        intent.putExtra(Constants.EXTRA_ASSESSMENT_ID, attenModel.getAssessmentId());
        intent.putExtra(Constants.EXTRA_ORG_ID, orgId);
        intent.putExtra(Constants.EXTRA_USER_ID, userId);
        intent.putExtra(Constants.EXTRA_LEARNING_PATH_ID, learningPathId);
        intent.putExtra(Constants.EXTRA_ASSESSMENT_NAME, attenModel.getAssessmentName());
        intent.putExtra(Constants.EXTRA_RESULT_FOR_ALL, attenModel.isResultForAll());
        intent.putExtra(Constants.EXTRA_SAVE_PROGRESS, attenModel.isSaveProgress());
        intent.putExtra(Constants.EXTRA_SHOW_ANSWER, attenModel.isShowAnswer());
        intent.putExtra(Constants.EXTRA_DISPLAY_ORDER, attenModel.getDisplayOrder());
        intent.putExtra(Constants.EXTRA_QUESTION_ID, attenModel.getQuestionId());
        boolean showTimer = Boolean.valueOf(attenModel.getShowTimeDuration());
        intent.putExtra("show_timer", showTimer);
        if (showTimer) {
            // Milliseconds: ((hours × 60 + minutes) × 60 + seconds) × 1000 in long arithmetic; 1 h
            // 5 min 0 s gives 3,900 s, so 3,900,000.
            intent.putExtra("duration", ((Long.parseLong(attenModel.getHours()) * 60 + Long.parseLong(attenModel.getMinutes())) * 60
                    + Long.parseLong(attenModel.getSec())) * 1000);
        }
        // Static field of QuestionActivity, set just before it starts: "Resume" for a saved
        // attempt and empty otherwise, so a value left from an earlier quiz is overwritten.
        QuestionActivity.resume = isSavedAttempt() ? "Resume" : "";
        startActivityForResult(intent, Constants.REQUEST_CODE_QUESTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != Constants.REQUEST_CODE_QUESTION) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            // The ids come from QuestionActivity's reply rather than from this screen; only the
            // title is this screen's own.
            startActivity(new Intent(this, AssessmentResultActivity.class)
                    .putExtra("AssessmentResultId", data.getStringExtra(Constants.EXTRA_ASSESSMENT_RESULT_ID))
                    .putExtra("LearningPathId", data.getStringExtra(Constants.EXTRA_LEARNING_PATH_ID))
                    .putExtra("UserId", data.getStringExtra(Constants.EXTRA_USER_ID))
                    .putExtra("quizTitle", quizTitle));
            // RESULT_OK is reported to the opener only on this finished path.
            setResult(RESULT_OK);
            finish();
        } else {
            // Left without finishing (saved or not): the attempt state may have changed.
            attendAssessment(Config.restIdentifier.URL_ATTEND_ASSESSMENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.getOrganizationValues(this);
        // The token is refreshed on each return to the screen, with no callback.
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }

    @Override
    public void successResponse(Config.restIdentifier restIdentifier, JSONObject response) {
        // Replies for any other identifier are ignored.
        switch (restIdentifier) {
            case URL_ATTEND_ASSESSMENT:
                handleAttendResponse(response, false);
                break;
            case URL_ATTEND_ASSESSMENT_1:
                handleAttendResponse(response, true);
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier restIdentifier, VolleyError error) {
        // A failed request of either kind shows the common error but, unlike a Status failure,
        // leaves the screen open.
        Config.getProgressDialogDismiss(this);
        Config.showAlertDialog(this, "Alert!", getString(R.string.error_msg_common), 0, true, false, getString(R.string.ok), null, null, null);
    }
}
