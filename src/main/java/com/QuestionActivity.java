/*
 * Runs one assessment as a screen that fetches one question at a time from a REST backend, shows
 * its options, hint, attachment and correctness feedback, and returns RESULT_OK to its caller once
 * the server has no question past the last index. onCreate reads the ids from the launching
 * intent, and setupView calls getQuestion, which grades the current selection, posts the
 * question's state with a display order, and receives the reply in successResponse. parseQuestion
 * turns that reply into mCurrentQuestionModel and calls updateView, which rebuilds the screen and
 * a fresh option adapter. mCurrentQuestion, mSelectedOption and mCurrentQuestionModel are shared
 * by this loop and by the Next, Previous and option click handlers, so each handler changes the
 * index before getQuestion runs, and updateView reads the index after the reply arrives.
 * Save-and-exit, an optional countdown timer, attachment download and a connectivity banner run
 * beside this loop.
 */
package com;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Layout.Alignment;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.LineHeightSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldeto.OptionListAdapter;
import com.android.volley.VolleyError;
import com.cyvilio.TokenPresenterImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.AppSharedPrefence;
import com.model.OptionModel;
import com.model.QuestionModel;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.quiz.QuizAttachmentViewerActivity;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.OnItemClickListener;
import com.utils.Utils;
import com.webview.CustomWebView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE;

public class QuestionActivity extends AppCompatActivity implements RestListener {
    private RelativeLayout mNetworkContainer;
    private TextView mNetworkMessageView;
    private ProgressBar mNetworkProgressView;
    private AppCompatButton mNetworkActionRetryView;
    private RelativeLayout mMainContainer;
    private TextView mQuestionNoView;
    private TextView mQuestionView, mActionImgVid;
    private ImageView mInfoIconView;
    private RecyclerView mOptionListView;
    private TextView mAnswerHintView, mActionAnswerHint;
    private TextView mAnswerExplanationView;
    private RelativeLayout mAnswerHintContainer;
    private ProgressBar mAssessmentProgressView;
    private FrameLayout flNext, flPrevious;
    private ImageView imgRightArrow;
    /**
     * Ids copied from the launching intent; the first four are required by onCreate and are sent
     * in the request bodies built by getQuestion and saveQuizAndExit.
     */
    private String mAssessmentResultId, mAssessmentId, mOrgId, mUserId, mLearningPathId;
    private ProgressDialog mProgressDialog;
    private OptionListAdapter mAdapter;
    /**
     * Zero-based index of the shown question, sent as DisplayOrder. The Next and Previous handlers
     * change it before getQuestion runs, and getQuestion steps it back when a wrong answer blocks
     * moving on.
     */
    private int mCurrentQuestion;
    /**
     * Total number of questions from the intent, 0 if the extra is absent; it bounds the progress
     * bar, picks the Finish label and detects the end of the quiz in parseQuestion.
     */
    private int mQuestionCount;
    private QuestionModel mCurrentQuestionModel;
    /**
     * Options the user has picked on the current question. updateView fills it from the server's
     * stored answer, the option click handler toggles entries, and getQuestion serializes it and
     * then clears it.
     */
    private List<OptionModel> mSelectedOption = new ArrayList<>();
    private Toolbar toolbar;
    /**
     * Flags from the intent: ResultForAll shows a verdict for each answer through the Continue
     * step, SaveProgress makes back and up ask about saving, and ShowAnswer lets the Incorrect
     * verdict be tapped to list the correct options.
     */
    private boolean mAssessmentResultForAll, mAssessmentSaveProgress, mAssessmentShowAnswer;
    private String mAssesemantName = "";
    /**
     * Set once the user chooses to leave; while true, handleGetQuestionResponse finishes the
     * activity instead of parsing a question reply. Only a tap on a Next label sets it back to
     * false.
     */
    private boolean mAssessmentSaveProgressTemp = false;
    private TextView txtPrevious, txtNext;
    /**
     * Static count of correct options on the current question, reset and recounted by every
     * updateView call.
     */
    public static int isCorrecrAnaswerCount;
    /**
     * Static flag set by the click handlers and updateView, and reset at the start of setupView
     * because it outlives any one instance of this activity.
     */
    public static boolean isPrevious;
    /**
     * Scratch buffer for the correct-answer text built by the explanation click handler.
     */
    String ans = "";
    private int mDisplayOrder;
    private int mQuestionId;
    private String url = "";
    /**
     * Static switch set outside this class; when it equals "Resume", the next getQuestion call
     * resumes from the intent's DisplayOrder and QuestionId and then clears it.
     */
    public static String resume = "";
    /**
     * Ids of questions whose correct answers were revealed with Show Answer, so updateView can
     * show them again when the question is revisited.
     */
    final List<String> mShownAnswers = new ArrayList<>();
    /**
     * Countdown for a timed quiz; null until startTimer runs and again after cancelTimer.
     */
    private CountDownTimer cTimer = null;

    /**
     * Reads the launch extras, closes at once when a required id is missing, then builds the views
     * and requests the first question. It also starts the countdown for a timed quiz.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the window secure, which keeps its content out of screenshots and non-secure
        // displays; keep-screen-on stops the display sleeping during the quiz.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_question);
        Config.getOrganizationValues(this);
        mShownAnswers.clear();
        // Sets a default result first, so the caller sees a cancel on every exit except the
        // end-of-quiz path in parseQuestion, which replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        if (intent != null) {
            mQuestionCount = intent.getIntExtra("question_count", 0);
            mAssessmentResultId = intent.getStringExtra("assessment_result_id");
            mAssessmentId = intent.getStringExtra("assessment_id");
            mOrgId = intent.getStringExtra("org_id");
            mUserId = intent.getStringExtra("user_id");
            mLearningPathId = intent.getStringExtra("learning_path_id");
            mAssesemantName = intent.getStringExtra("assessment_name");
            mAssessmentResultForAll = intent.getBooleanExtra("ResultForAll", false);
            // DisplayOrder and QuestionId default to -1 and are read only by the resume branch of
            // getQuestion.
            mDisplayOrder = intent.getIntExtra("DisplayOrder", -1);
            mQuestionId = intent.getIntExtra("QuestionId", -1);
            mAssessmentSaveProgress = intent.getBooleanExtra("SaveProgress", false);
            mAssessmentShowAnswer = intent.getBooleanExtra("ShowAnswer", false);
            // quizDuration is in milliseconds, as CountDownTimer expects; with show_timer on and
            // no duration extra it is 0, and the countdown finishes straight away.
            showTimer = intent.getBooleanExtra("show_timer", false);
            quizDuration = intent.getLongExtra("duration", 0);

        }
        // Each of these four ids must be non-null and non-empty. If one is missing, the activity
        // finishes before any view is set up, leaving the RESULT_CANCELED result.
        if (mAssessmentResultId == null || mAssessmentResultId.isEmpty()) {
            finish();
            return;
        }

        if (mAssessmentId == null || mAssessmentId.isEmpty()) {
            finish();
            return;
        }

        if (mOrgId == null || mOrgId.isEmpty()) {
            finish();
            return;
        }

        if (mUserId == null || mUserId.isEmpty()) {
            finish();
            return;
        }

        // Order matters: initView must find the views before initToolBar and setupView use them,
        // setupView ends by requesting the first question, and the receiver must exist before
        // onStart registers it.
        mCurrentQuestion = 0;
        initView();
        initToolBar();
        initNetworkReceiver();
        setupView();
        // The timer labels are shown only for a timed quiz; startTimer counts down from
        // quizDuration, and when it reaches zero quizExpiryAlert runs.
        if (showTimer) {
            txtTimeRemaining.setVisibility(View.VISIBLE);
            txtTimeRemainingLabel.setVisibility(View.VISIBLE);
            startTimer();
        } else {
            txtTimeRemaining.setVisibility(View.GONE);
            txtTimeRemainingLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the toolbar up item. With save progress on, it asks whether to save; otherwise it
     * finishes the activity. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Both exit buttons set mAssessmentSaveProgressTemp, so a question reply still in
            // flight closes the activity instead of redrawing it. The close icon only dismisses
            // the dialog.
            if (mAssessmentSaveProgress) {
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.custome_dialog_with_edittext);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView title = (TextView) dialog.findViewById(R.id.title);
                final TextView body = (TextView) dialog.findViewById(R.id.body);
                TextView send = (TextView) dialog.findViewById(R.id.asmnt_send);
                TextView cancel = (TextView) dialog.findViewById(R.id.asmnt_cancel);
                ImageView close = (ImageView) dialog.findViewById(R.id.asmnt_close);
                EditText emailId = (EditText) dialog.findViewById(R.id.et_email);


                //set values
                close.setPadding(0, 0, 0, 0);
                title.setGravity(Gravity.CENTER);
                emailId.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                body.setVisibility(View.GONE);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                cancel.setBackground(getResources().getDrawable(R.drawable.border));
                cancel.setTextColor(getResources().getColor(R.color.white));
                title.setText("Do you want to save progress?");
                cancel.setText("Save & Exit");
                send.setText("Exit without Saving");
                close.setVisibility(View.VISIBLE);


                // The send button carries the Exit without Saving label and finishes with no save
                // request.
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAssessmentSaveProgressTemp = true;
                        dialog.dismiss();
                        finish();
                    }
                });


                // The cancel button carries the Save & Exit label. The activity does not close
                // here; it closes after the save reply triggers a question request and
                // handleGetQuestionResponse drops that reply.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAssessmentSaveProgressTemp = true;
                        dialog.dismiss();
                        saveQuizAndExit();
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else {
                finish();
            }
            return true;


        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up every view used later and resets the explanation view to hidden and empty.
     */
    private void initView() {
        mNetworkContainer = (RelativeLayout) findViewById(R.id.network_container);
        mNetworkMessageView = (TextView) findViewById(R.id.network_message);
        mNetworkProgressView = (ProgressBar) findViewById(R.id.network_progress_bar);
        mNetworkActionRetryView = (AppCompatButton) findViewById(R.id.network_action_retry);
        mMainContainer = (RelativeLayout) findViewById(R.id.main_container);
        mQuestionNoView = (TextView) findViewById(R.id.question_no);
        mQuestionView = (TextView) findViewById(R.id.question);
        mActionImgVid = (TextView) findViewById(R.id.action_img_vid);
        mInfoIconView = (ImageView) findViewById(R.id.info_icon);
        mOptionListView = (RecyclerView) findViewById(R.id.question_options);
        flPrevious = (FrameLayout) findViewById(R.id.fl_previous);
        flNext = (FrameLayout) findViewById(R.id.fl_next);
        txtPrevious = (TextView) findViewById(R.id.txt_previous);
        txtTimeRemaining = (TextView) findViewById(R.id.txt_time_remaining);
        txtTimeRemainingLabel = (TextView) findViewById(R.id.txt_time_remaining_label);
        txtNext = (TextView) findViewById(R.id.txt_next);
        imgRightArrow = (ImageView) findViewById(R.id.img_next_right_arrow);
        mAnswerExplanationView = (TextView) findViewById(R.id.answer_explanation);
        mAssessmentProgressView = (ProgressBar) findViewById(R.id.assessment_progress);
        mAnswerHintContainer = (RelativeLayout) findViewById(R.id.answer_hint_container);
        mActionAnswerHint = (TextView) findViewById(R.id.action_answer_hint);
        mAnswerHintView = (TextView) findViewById(R.id.answer_hint);
        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);
        mAnswerExplanationView.setText("");
        mAnswerExplanationView.setVisibility(View.GONE);
        // Created here because updateView reads continueList before any Continue tap can add to
        // it.
        continueList = new ArrayList<>();
        // ORs in the underline flag so the attachment link keeps its existing paint flags.
        mActionImgVid.setPaintFlags(mActionImgVid.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Wires the retry, hint, Next, Previous and explanation handlers, sets the progress bar, then
     * requests the first question when online or opens the network alert screen when offline.
     */
    private void setupView() {
        isPrevious = false;

        // Retry passes 0, so getQuestion never runs its blocking grade step and re-posts using the
        // current index and selection.
        mNetworkActionRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getQuestion(0);
            }
        });
        mAnswerHintView.setVisibility(View.GONE);
        mActionAnswerHint.setText(R.string.show_answer_hint);
        // Toggles the hint text and switches the link label between its show and hide strings.
        mActionAnswerHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswerHintView.isShown()) {
                    mAnswerHintView.setVisibility(View.GONE);
                    mActionAnswerHint.setText(R.string.show_answer_hint);
                } else {
                    mAnswerHintView.setVisibility(View.VISIBLE);
                    mActionAnswerHint.setText(R.string.hide_answer_hint);
                }
            }
        });

        // The displayed label picks the action: Next and Finish move forward through the server,
        // while Continue only reveals the verdict for the current answer.
        flNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the loading spinner shows, so one tap cannot be counted twice
                // while a request is in flight; showProgressBar shows it and showContent or
                // showMessage hide it.
                if (mNetworkProgressView.getVisibility() == View.VISIBLE) {
                    return;
                }

                //check  contain next or finish
                if (txtNext.getText().toString().trim().equalsIgnoreCase("Next") || txtNext.getText().toString().trim().equalsIgnoreCase("Finish")) {


                    // Forward moves need connectivity. The index is raised before getQuestion(1),
                    // which lowers it again if a wrong answer must block moving on. Finish also
                    // raises it, so with 5 questions the last tap sends index 5, and parseQuestion
                    // treats an empty reply at 5 as the end.
                    if (Config.networkConnectionCheck(QuestionActivity.this)) {
                        if (txtNext.getText().toString().trim().equalsIgnoreCase("Next")) {
                            // Only a Next label clears the exit flag; a Finish tap keeps whatever
                            // value is already set.
                            mAssessmentSaveProgressTemp = false;
                        }
                        mAnswerHintView.setVisibility(View.GONE);
                        mActionAnswerHint.setText(R.string.show_answer_hint);

                        ans = "";
                        mAnswerExplanationView.setVisibility(View.GONE);
                        mCurrentQuestion++;
                        getQuestion(1);
                    } else {
                        // Offline: opens NetworkAlertActivity unless the shared preference says
                        // one is already showing, so repeated taps do not stack alert screens.
                        if (!AppSharedPrefence.readBoolean(QuestionActivity.this, "nw_alert_activity_showing", false)) {
                            Intent intent = new Intent(QuestionActivity.this, NetworkAlertActivity.class);
                            startActivity(intent);
                        }
                    }
                } else if (txtNext.getText().toString().trim().equalsIgnoreCase("Continue")) {

                    // Records the question id so updateView treats this question as continued,
                    // then reveals the verdict that the option click prepared while the view was
                    // hidden.
                    continueList.add(mCurrentQuestionModel.getQuestionId());
                    mAnswerExplanationView.setVisibility(View.VISIBLE);

                    // isPrevious becomes true only when the question does not require a correct
                    // answer; the adapter is refreshed after the static flag changes.
                    if (!mCurrentQuestionModel.isCorrectNext()) {
                        isPrevious = true;
                    } else {
                        isPrevious = false;
                    }
                    mAdapter.notifyDataSetChanged();

                    // After Continue the label switches to Finish on the last index, for example
                    // index 2 of 3 questions, and to Next otherwise.
                    if (mCurrentQuestion + 1 == mQuestionCount) {
                        txtNext.setText(R.string.finish);
                        imgRightArrow.setVisibility(View.GONE);
                    } else {
                        txtNext.setText(R.string.next_question);
                        imgRightArrow.setVisibility(View.VISIBLE);
                    }

                }

            }

        });


        // Moving back needs connectivity. Previous passes 2 to getQuestion, which skips the
        // blocking grade step, so a wrong answer never stops the user going back. Next is enabled
        // again afterwards.
        flPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Config.networkConnectionCheck(QuestionActivity.this)) {

                    if (!mCurrentQuestionModel.isCorrectNext()) {
                        isPrevious = false;
                    } else {
                        mAnswerExplanationView.setVisibility(View.GONE);
                        isPrevious = false;
                    }

                    // Previous is hidden on index 0 by updateView, so this decrement cannot take
                    // the index below 0 through this button.
                    mCurrentQuestion--;
                    getQuestion(2);

                    flNext.setEnabled(true);
                } else {
                    if (!AppSharedPrefence.readBoolean(QuestionActivity.this,
                            "nw_alert_activity_showing", false)) {
                        Intent intent = new Intent(QuestionActivity.this,
                                NetworkAlertActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });

        // In show-answer mode, tapping an Incorrect verdict replaces it with the correct options
        // and any feedback, and records the question in mShownAnswers so the answer reappears on a
        // later visit.
        mAnswerExplanationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A view that reads exactly "Correct" is never expanded; every other verdict text
                // is.
                if (mAssessmentShowAnswer && !mAnswerExplanationView.getText().toString().trim().equals("Correct")) {
                    ans = "";
                    if (ans.length() == 0) {
                        if (mAnswerExplanationView.getText().toString().trim().length() > 0) {
                            mAnswerExplanationView.setText("");
                        }
                        // Each correct option is appended after a newline, and replaceFirst drops
                        // the leading one: correct options Paris and Lyon give "\nParis\nLyon",
                        // shown as "Paris" and "Lyon" on two lines.
                        for (int k = 0; k < mCurrentQuestionModel.getOptions().size(); k++) {
                            if (mCurrentQuestionModel.getOptions().get(k).isCorrectAnswer()) {
                                ans += "\n" + mCurrentQuestionModel.getOptions().get(k).getAnswer();


                            }
                        }
                        String s = "";
                        if (mCurrentQuestionModel.getAnswerExplanationDescription() != null && mCurrentQuestionModel.getAnswerExplanationDescription().length() != 0) {
                            s = "Incorrect \n\nCorrect Answer : " + ans.replaceFirst("\n", "") + "\n\nFeedback : " + mCurrentQuestionModel.getAnswerExplanationDescription() + "\n";
                        } else {
                            s = "Incorrect \n\nCorrect Answer : " + ans.replaceFirst("\n", "") + "\n";
                        }

                        setLeftRightText(mAnswerExplanationView, s, "");
                        // The contains check keeps each question id in the list only once.
                        if (!mShownAnswers.contains(mCurrentQuestionModel.getQuestionId()))
                            mShownAnswers.add(mCurrentQuestionModel.getQuestionId());
                    }
                }
            }
        });
        // The bar counts questions already passed, so index 0 shows it empty; setMax uses the
        // question count from the intent.
        mAssessmentProgressView.setProgress(mCurrentQuestion);
        mAssessmentProgressView.setMax(mQuestionCount);
        if (Config.networkConnectionCheck(this)) {
            getQuestion(0);
        } else {
            if (!AppSharedPrefence.readBoolean(this, "nw_alert_activity_showing", false)) {
                Intent intent = new Intent(this, NetworkAlertActivity.class);
                startActivity(intent);
            }

        }

    }

    /**
     * Clears the toolbar's own title so only the custom title view shows the assessment name. The
     * navigation icon calls onBackPressed, so up and back show the same save prompt.
     */
    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.quiz_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        TextView header = (TextView) findViewById(R.id.quiz_toolbar_title);
        header.setText(mAssesemantName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Grades the current selection, builds the request body and posts it. previousNext is 1 for
     * Next and Finish, 2 for Previous, and 0 for first load, retry and the call after a save. Only
     * 1 can stop the request: when the answer is wrong and the question requires a correct one,
     * the index is stepped back and a try-again message shows. The reply reaches successResponse
     * or errorResponse.
     */
    private void getQuestion(int previousNext) {

        // No grading before the first question has loaded.
        if (mCurrentQuestionModel != null) {
            boolean corrAns = false;
            int correct = 0;
            int correct_sel = 0;
            // correct counts the correct options, and correct_sel counts how many of them are
            // among the selected options, compared by answer id ignoring case.
            for (int i = 0; i < mCurrentQuestionModel.getOptions().size(); i++) {
                if (mCurrentQuestionModel.getOptions().get(i).isCorrectAnswer()) {
                    correct++;

                    for (int j = 0; j < mSelectedOption.size(); j++) {
                        if (mCurrentQuestionModel.getOptions().get(i).getAnswerId().equalsIgnoreCase(mSelectedOption.get(j).getAnswerId())) {
                            correct_sel++;
                            break;
                        }
                    }

                }
            }

            // corrAns is true when the answer is wrong. With correct options A and B, selecting A
            // gives correct_sel 1 against 2, so corrAns is true; selecting A and B gives 2 against
            // 2, so it is false.
            if (correct_sel > 0 && correct_sel == correct) {
                corrAns = false;
            } else {
                corrAns = true;
            }
            // An answer is also wrong when the number selected differs from the number correct:
            // with A and B correct, selecting A, B and C matches both but has size 3, not 2.
            if ((corrAns) || (!(mSelectedOption.size() == correct))) {
                if (previousNext == 1) {
                    if (mCurrentQuestionModel.isCorrectNext()) {
                        // Undoes the increment made by the Next handler, so the index still points
                        // at this question. The method returns before showProgressBar, leaving the
                        // screen and selection as they were, with Next disabled.
                        mCurrentQuestion--;
                        mAnswerExplanationView.setVisibility(View.VISIBLE);
                        if (mCurrentQuestionModel.getAnswerExplanationDescription() != null && mCurrentQuestionModel.getAnswerExplanationDescription().length() > 0) {
                            mAnswerExplanationView.setText("This is not a correct answer. please try again.\n\nFeedback : " + mCurrentQuestionModel.getAnswerExplanationDescription());
                        } else {
                            mAnswerExplanationView.setText("This is not a correct answer. please try again.\n");
                        }
                        mAnswerExplanationView.setEnabled(false);
                        flNext.setVisibility(View.VISIBLE);
                        flNext.setEnabled(false);
                        mAnswerExplanationView.setTextColor(getResources().getColor(R.color.rsa_red));
                        return;
                    } else {
                        // When a correct answer is not required, the try-again text is set but
                        // kept hidden, and the request goes ahead.
                        mAnswerExplanationView.setVisibility(View.GONE);
                        if (mCurrentQuestionModel.getAnswerExplanationDescription() != null && mCurrentQuestionModel.getAnswerExplanationDescription().length() > 0) {
                            mAnswerExplanationView.setText("This is not a correct answer. please try again.\n\nFeedback : " + mCurrentQuestionModel.getAnswerExplanationDescription());
                        } else {
                            mAnswerExplanationView.setText("This is not a correct answer. please try again.\n");
                        }
                        mAnswerExplanationView.setEnabled(false);
                        flNext.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

        // The spinner replaces the content until updateView calls showContent or an error calls
        // showMessage.
        try {
            showProgressBar();
            String url;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AssessmentId", mAssessmentId);
            jsonObject.put("OrgId", mOrgId);
            jsonObject.put("UserId", mUserId);
            // DisplayOrder is the zero-based index after the handler's change.
            jsonObject.put("DisplayOrder", mCurrentQuestion);
            // The resume switch is checked before anything else, so it also applies to the first
            // load. It is cleared so later calls take the normal branches; the index jumps to the
            // intent's DisplayOrder, and the body carries the saved question id with empty answer
            // fields.
            if (resume.equals("Resume")) {
                resume = "";
                url = "https://cloud.lms-backend.example/crwebapi/api/mobile/assessment/getNextQuestionByDisplayOrder";
                mCurrentQuestion = mDisplayOrder;
                jsonObject.put("OrgId", mOrgId);
                jsonObject.put("AssessmentId", mAssessmentId);
                jsonObject.put("DisplayOrder", mDisplayOrder);
                jsonObject.put("QuestionId", mQuestionId);
                jsonObject.put("UserId", mUserId);
                jsonObject.put("SelectedAnswer", "");
                jsonObject.put("CorrectAnswer", "");
                jsonObject.put("AssessmentResultId", mAssessmentResultId);
                jsonObject.put("QuestionType", "");
                jsonObject.put("IsAnswerShown", false);
            } else if (mCurrentQuestionModel == null) {
                url = "https://cloud.lms-backend.example/crwebapi/api/mobile/assessment/getQuestionByDisplayOrder";
            } else {


                // Otherwise the body describes the question being left, with its id, chosen
                // answers, correct answer and type.
                url = "https://cloud.lms-backend.example/crwebapi/api/mobile/assessment/getNextQuestionByDisplayOrder";
                jsonObject.put("QuestionId", mCurrentQuestionModel.getQuestionId());
                String a = "";
                // Joins the selected ids with commas, for example "3,8,11"; an empty selection
                // sends an empty string.
                if (mSelectedOption != null && !mSelectedOption.isEmpty()) {
                    for (int i = 0; i < mSelectedOption.size(); i++) {
                        a += mSelectedOption.get(i).getAnswerId();
                        if (i != mSelectedOption.size() - 1) {
                            a += ",";
                        }
                    }
                }
                jsonObject.put("SelectedAnswer", a);
                // Cleared right after being serialized; updateView refills it from the stored
                // answer in the reply.
                mSelectedOption.clear();
                // question type 2 is true/false
                if (mCurrentQuestionModel.getQuestionType() == 2) {
                    // Sets the static multi-select flag before the next adapter is built. For a
                    // true/false question the correct answer is sent as 1 or 0, matching the
                    // option ids "1" and "0" made in updateView, and is also written to
                    // AssessmentActivity.correctAns.
                    OptionListAdapter.isMultiSelect = false;
                    jsonObject.put("CorrectAnswer", mCurrentQuestionModel.isTrueOrFalseAnswer() ? 1 : 0);
                    AssessmentActivity.correctAns = mCurrentQuestionModel.isTrueOrFalseAnswer() ? String.valueOf(1) : String.valueOf(0);
                } else {
                    OptionListAdapter.isMultiSelect = true;
                    jsonObject.put("CorrectAnswer", Utils.removeLastIndex(mCurrentQuestionModel.getCorrectAnswerId()));
                }

                jsonObject.put("AssessmentResultId", mAssessmentResultId);
                jsonObject.put("QuestionType", mCurrentQuestionModel.getQuestionType());
                // The URL changes to the previous-question endpoint only when the question
                // requires a correct answer and checkAnsChange reports a match.
                if (mCurrentQuestionModel.isCorrectNext() && checkAnsChange()) {
                    url = "https://cloud.lms-backend.example/crwebapi/api/mobile/assessment/getPreviousQuestionByDisplayOrder";
                }

            }
            // Every URL here shares one tag, so each reply goes to handleGetQuestionResponse.
            RequestCreator.getInstance().postRequest(this, url, jsonObject, this, Config.restIdentifier.URL_GET_QUESTION_BY_DISPLAY_ORDER, "jobj_req");
        } catch (Exception ex) {
            // A failure while building the body shows the common error with a retry button.
            showMessage(getString(R.string.error_msg_common), true);
        }
    }

    /**
     * Returns true when any selected option matches one of the stored answers. It is false when
     * either list is empty. The ids must parse as integers, or NumberFormatException is thrown.
     */
    private boolean checkAnsChange() {
        // Set only through |=, so once a match is found it stays true; for example a selected id 4
        // against stored answers "2" and "4" gives true.
        boolean contain = false;
        for (OptionModel ansModel : mSelectedOption) {

            for (String abc : mCurrentQuestionModel.getSelectedAnswer()) {
                contain |= (Integer.parseInt(ansModel.getAnswerId()) == Integer.parseInt(abc));
            }
        }
        return contain;
    }

    /**
     * Accepts only a reply with Status 1. With an AssessmentQuestion object, it replaces
     * mCurrentQuestionModel and calls updateView; without one, it either ends the quiz or shows an
     * error without retry. Missing fields fall back to "", 0 or false through the opt getters, and
     * any exception shows the error.
     */
    private void parseQuestion(JSONObject jobj) {
        try {
            if (jobj.has("Status") && jobj.optInt("Status", 0) == 1) {
                Log.d("Response", jobj.toString());
                JSONObject jResult = jobj.getJSONObject("Result");
                if (jResult.has("AssessmentQuestion") && !jResult.isNull("AssessmentQuestion")) {
                    JSONObject jquestion = jResult.getJSONObject("AssessmentQuestion");
                    mCurrentQuestionModel = new QuestionModel();
                    // The later setQuestionId call overwrites this value with the QuestionId
                    // field.
                    mCurrentQuestionModel.setQuestionId(jquestion.optString("OrganizationId", ""));
                    mCurrentQuestionModel.setAssessmentId(jquestion.optString("AssessmentId", ""));
                    mCurrentQuestionModel.setQuestionId(jquestion.optString("QuestionId", ""));
                    mCurrentQuestionModel.setQuestionType(jquestion.optInt("QuestionType", 0));
                    mCurrentQuestionModel.setQuestion(jquestion.optString("Question", ""));
                    mCurrentQuestionModel.setDesc(jquestion.optString("Description", ""));
                    mCurrentQuestionModel.setAttachmentUrl(jquestion.optString("AttachmentUrl", ""));
                    mCurrentQuestionModel.setIsCorrectNext(jquestion.optBoolean("IsCorrectNext", false));
                    mCurrentQuestionModel.setAnswerHint(jquestion.optBoolean("AnswerHint", false));
                    mCurrentQuestionModel.setAnswerHintsDescription(jquestion.optString("AnswerHintsDescription", ""));
                    mCurrentQuestionModel.setAddExplanation(jquestion.optBoolean("AddExplanation", false));
                    mCurrentQuestionModel.setAnswerExplanationDescription(jquestion.optString("AnswerExplanationDescription", ""));
                    mCurrentQuestionModel.setTrueOrFalseAnswer(jquestion.optBoolean("TrueOrFalseAnswer", false));
                    mCurrentQuestionModel.setCreatedBy(jquestion.optString("CreatedBy", ""));
                    mCurrentQuestionModel.setUpdatedBy(jquestion.optString("UpdatedBy", ""));
                    List<String> selectedAnswerList = new ArrayList<>();

                    // SelectedAnswer becomes a list of id strings: "4,7" gives ["4","7"], "9"
                    // gives ["9"], and the text "null", a missing field (default "-1") or "-1"
                    // give an empty list.
                    if (!jResult.optString("SelectedAnswer", "-1").equalsIgnoreCase("null")) {
                        if (jResult.optString("SelectedAnswer", "-1").contains(","))
                            selectedAnswerList.addAll(Arrays.asList(jResult.optString("SelectedAnswer", "-1").split(",")));
                        else {
                            if (!jResult.optString("SelectedAnswer", "-1").equalsIgnoreCase("-1"))
                                selectedAnswerList.add(jResult.optString("SelectedAnswer", "-1"));
                        }
                    }
                    mCurrentQuestionModel.setSelectedAnswer(selectedAnswerList);

                    List<OptionModel> answerList = new ArrayList<>();
                    if (jResult.has("Answers") && !jResult.isNull("Answers")) {
                        JSONArray jArrayAnswers = jResult.getJSONArray("Answers");
                        for (int i = 0; i < jArrayAnswers.length(); i++) {
                            // Null array entries are skipped, and missing fields in an entry
                            // become an empty id, false and empty text.
                            if (!jArrayAnswers.isNull(i)) {
                                OptionModel option = new OptionModel();
                                option.setAnswerId(jArrayAnswers.getJSONObject(i).optString("AnswerId", ""));
                                option.setIsCorrectAnswer(jArrayAnswers.getJSONObject(i).optBoolean("IsCorrectAnswer", false));
                                option.setAnswer(jArrayAnswers.getJSONObject(i).optString("Answer", ""));
                                answerList.add(option);
                            }

                        }
                    }
                    mCurrentQuestionModel.setOptions(answerList);
                    updateView();
                } else {
                    // An empty question list counts as the end only when the Finish tap has moved
                    // the index to the question count. The caller then gets RESULT_OK with the ids
                    // echoed back; learning_path_id may be null if the intent lacked it.
                    if (mCurrentQuestion == mQuestionCount) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("assessment_result_id", mAssessmentResultId);
                        returnIntent.putExtra("assessment_id", mAssessmentId);
                        returnIntent.putExtra("org_id", mOrgId);
                        returnIntent.putExtra("learning_path_id", mLearningPathId);
                        returnIntent.putExtra("user_id", mUserId);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        showMessage(getString(R.string.error_msg_common), false);
                    }
                }

            } else {
                showMessage(getString(R.string.error_msg_common), false);
            }
        } catch (Exception ex) {
            showMessage(getString(R.string.error_msg_common), false);
        }
    }

    /**
     * Ids of questions on which Continue was tapped, read by updateView to pick the label and
     * whether to show the verdict.
     */
    ArrayList<String> continueList;

    /**
     * Rebuilds the screen for mCurrentQuestionModel: header, attachment link, info icon, Previous
     * button, options adapter, hint, progress and Next label, then swaps the spinner for the
     * content. It adds the stored answers to mSelectedOption, so the list must be empty on entry,
     * as getQuestion leaves it, or earlier picks would stay in it.
     */
    private void updateView() {

        isCorrecrAnaswerCount = 0;

        mQuestionView.setText(mCurrentQuestionModel.getQuestion());
        // Shows the one-based position: index 2 of 10 questions gives the numbers 3 and 10, joined
        // by the question and of strings.
        mQuestionNoView.setText(String.format(Locale.getDefault(), "%s %s %s %s", getString(R.string.question), mCurrentQuestion + 1, getString(R.string.of), mQuestionCount));
        if (mCurrentQuestionModel.getAttachmentUrl() != null && !mCurrentQuestionModel.getAttachmentUrl().isEmpty()) {
            mActionImgVid.setVisibility(View.VISIBLE);
            mActionImgVid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    url = mCurrentQuestionModel.getAttachmentUrl();
                    // The test is a plain substring match anywhere in the URL. Document-like URLs
                    // are downloaded and opened in an external app; all others go to
                    // QuizAttachmentViewerActivity with the URL and question text. The listener
                    // reads mCurrentQuestionModel when tapped, not when it is set.
                    if (url.contains(".pdf") || url.contains(".doc") || url.contains("pptx") || url.contains("ppt") || url.contains("xls") || url.contains("xlsx") || url.contains("odt") || url.contains("doc") || url.contains("docx")) {

                        openPdfFile(QuestionActivity.this, url);
                    } else {
                        Intent intent = new Intent(QuestionActivity.this, QuizAttachmentViewerActivity.class);
                        intent.putExtra("file_url", mCurrentQuestionModel.getAttachmentUrl());
                        intent.putExtra("question", mCurrentQuestionModel.getQuestion());
                        startActivity(intent);
                    }

                }
            });
        } else {
            mActionImgVid.setVisibility(View.GONE);
        }
        if (mCurrentQuestionModel.getDesc() != null && !mCurrentQuestionModel.getDesc().isEmpty()) {
            mInfoIconView.setVisibility(View.VISIBLE);
            mInfoIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDescriptionDialog(mCurrentQuestionModel.getDesc());
                }
            });
        } else {
            mInfoIconView.setVisibility(View.GONE);
        }


        // Previous is hidden on the first question, which keeps the index from going below 0.
        if (mCurrentQuestion == 0) {
            flPrevious.setVisibility(View.GONE);
        } else {
            flPrevious.setVisibility(View.VISIBLE);
        }

        // true/false questions get fixed "True"/"False" options
        if (mCurrentQuestionModel.getQuestionType() == 2) {
            // True/false questions drop the server's options and get two fixed ones, ids "1" and
            // "0", with the correct one chosen by isTrueOrFalseAnswer, matching the 1 or 0
            // getQuestion sends as CorrectAnswer.
            mCurrentQuestionModel.getOptions().clear();

            List<OptionModel> options = new ArrayList<>();

            OptionModel o1 = new OptionModel();
            o1.setAnswer("True");
            o1.setAnswerId("1");
            o1.setIsCorrectAnswer(mCurrentQuestionModel.isTrueOrFalseAnswer());
            options.add(o1);

            OptionModel o2 = new OptionModel();
            o2.setAnswer("False");
            o2.setAnswerId("0");
            o2.setIsCorrectAnswer(!mCurrentQuestionModel.isTrueOrFalseAnswer());
            options.add(o2);

            mCurrentQuestionModel.setOptions(options);
        }


        // Restores the server-side selection: each stored id is matched to an option by exact
        // string equality, ids with no match are dropped, and "-1" is skipped. The matched
        // positions go to the adapter as its preselection.
        List<Integer> selectedOptionList = new ArrayList<>();

        for (String answerId : mCurrentQuestionModel.getSelectedAnswer()) {
            if (!answerId.equalsIgnoreCase("-1")) {
                for (int i = 0; i < mCurrentQuestionModel.getOptions().size(); i++) {
                    if (mCurrentQuestionModel.getOptions().get(i).getAnswerId().equals(answerId)) {
                        mSelectedOption.add(mCurrentQuestionModel.getOptions().get(i));
                        selectedOptionList.add(i);
                        break;
                    }
                }
            }

        }
        // Next stays visible in both cases but is disabled when nothing was restored; the block
        // further down sets its enabled state again.
        if (!selectedOptionList.isEmpty()) {
            flNext.setVisibility(View.VISIBLE);
        } else {
            flNext.setVisibility(View.VISIBLE);
            flNext.setEnabled(false);
        }
        for (int x = 0; x < mCurrentQuestionModel.getOptions().size(); x++) {
            if (mCurrentQuestionModel.getOptions().get(x).isCorrectAnswer()) {
                isCorrecrAnaswerCount++;
            }

        }

        // A question with a stored answer is one answered before. In result-for-all mode its
        // verdict is computed at once so a revisit shows it, unless other questions were continued
        // and this one was not.
        if (mCurrentQuestionModel.getSelectedAnswer() != null && !mCurrentQuestionModel.getSelectedAnswer().isEmpty()) {
            isPrevious = false;
            if (mAssessmentResultForAll) {
                if (continueList.size() > 0 && !continueList.contains(mCurrentQuestionModel.getQuestionId())) {
                    txtNext.setText(R.string.continu);
                    txtNext.setEnabled(true);
                } else {
                    txtNext.setText(R.string.next_question);
                }

                // Verdict rule, used three times in this method: crtAns starts at -1, stays 1
                // while each selected option is correct, and becomes 0 for good once one is not.
                // ansCount ends as the number of correct options, and matchCount as the number of
                // selected options found among them all. With A and B correct, picking A gives 1,
                // 1, 2 (Incorrect); picking A and B gives 1, 2, 2 (Correct); picking A and C gives
                // crtAns 0 (Incorrect).
                int crtAns = -1;
                int matchCount = 0;
                int ansCount = 0;

                for (int z = 0; z < mSelectedOption.size(); z++) {
                    ansCount = 0;
                    for (int y = 0; y < mCurrentQuestionModel.getOptions().size(); y++) {
                        if (mCurrentQuestionModel.getOptions().get(y).isCorrectAnswer()) {
                            ansCount++;
                        }
                        if (mSelectedOption.get(z).getAnswerId().equals(mCurrentQuestionModel.getOptions().get(y).getAnswerId())) {
                            if (mCurrentQuestionModel.getOptions().get(y).isCorrectAnswer() && (crtAns == -1 || crtAns == 1)) {
                                crtAns = 1;
                            } else {
                                crtAns = 0;
                            }
                            matchCount++;

                        }

                    }
                }
                // When some questions were continued but not this one, the verdict stays hidden
                // until Continue is tapped.
                if (continueList.size() > 0 && !continueList.contains(mCurrentQuestionModel.getQuestionId())) {
                    mAnswerExplanationView.setVisibility(View.GONE);
                    isPrevious = false;
                } else {
                    // Incorrect is shown in red. In show-answer mode a Show Answer label sits on
                    // the right and the view becomes tappable; Correct is shown in green and is
                    // not tappable.
                    if (crtAns == 0 || matchCount != ansCount) {
                        mAnswerExplanationView.setTextColor(getResources().getColor(R.color.rsa_red));

                        mAnswerExplanationView.setText(Html.fromHtml(getResources().getString(R.string.incorrect)));

                        if (mAssessmentShowAnswer) {
                            setLeftRightText(mAnswerExplanationView, "Incorrect", "Show Answer");
                            mAnswerExplanationView.setEnabled(true);
                        } else {
                            setLeftRightText(mAnswerExplanationView, "Incorrect", "");
                            mAnswerExplanationView.setEnabled(false);
                        }
                    } else {
                        mAnswerExplanationView.setTextColor(getResources().getColor(R.color.green_d));
                        mAnswerExplanationView.setText("Correct");

                        mAnswerExplanationView.setEnabled(false);
                    }


                    // isPrevious is true only when the question does not require a correct answer.
                    mAnswerExplanationView.setVisibility(View.VISIBLE);
                    if (!mCurrentQuestionModel.isCorrectNext()) {
                        isPrevious = true;
                    } else {
                        isPrevious = false;
                    }
                }

            } else {
                flNext.setEnabled(true);
            }
        } else {
            isPrevious = false;
        }
        // A fresh adapter is built for each question. Its click handler keeps mSelectedOption in
        // step with taps and prepares the verdict and Next state.
        mAdapter = new OptionListAdapter(mCurrentQuestionModel.getOptions(), selectedOptionList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside the option list are ignored.
                if (position > -1 && position < mCurrentQuestionModel.getOptions().size()) {


                    // Any change hides the verdict, so a verdict for an earlier choice never stays
                    // on screen.
                    mAnswerExplanationView.setVisibility(View.GONE);

                    // In single-select mode the earlier choice is dropped, so only the tapped
                    // option remains. The tapped option then toggles; the list holds the same
                    // objects taken from getOptions, so contains and indexOf find them.
                    if (!mAdapter.isMultiSelect()) {
                        mSelectedOption.clear();
                    }

                    if (mSelectedOption.contains(mCurrentQuestionModel.getOptions().get(position))) {
                        mSelectedOption.remove(mSelectedOption.indexOf(mCurrentQuestionModel.getOptions().get(position)));
                    } else {
                        mSelectedOption.add(mCurrentQuestionModel.getOptions().get(position));
                    }

                    // With at least one choice, Next is enabled. In result-for-all mode the label
                    // becomes Continue and the verdict is written while the view is hidden; the
                    // Continue handler reveals it.
                    if (!mSelectedOption.isEmpty()) {
                        flNext.setVisibility(View.VISIBLE);
                        if (mAssessmentResultForAll) {

                            txtNext.setText(R.string.continu);

                            flNext.setEnabled(true);
                            int crtAns = -1;
                            int matchCount = 0;
                            int ansCount = 0;

                            for (int z = 0; z < mSelectedOption.size(); z++) {
                                ansCount = 0;
                                for (int y = 0; y < mCurrentQuestionModel.getOptions().size(); y++) {
                                    if (mCurrentQuestionModel.getOptions().get(y).isCorrectAnswer()) {
                                        ansCount++;
                                    }
                                    if (mSelectedOption.get(z).getAnswerId().equals(mCurrentQuestionModel.getOptions().get(y).getAnswerId())) {
                                        if (mCurrentQuestionModel.getOptions().get(y).isCorrectAnswer() && (crtAns == -1 || crtAns == 1)) {
                                            crtAns = 1;
                                        } else {
                                            crtAns = 0;
                                        }
                                        matchCount++;

                                    }

                                }
                            }

                            if (crtAns == 0 || matchCount != ansCount) {
                                mAnswerExplanationView.setTextColor(getResources().getColor(R.color.rsa_red));

                                mAnswerExplanationView.setText(Html.fromHtml(getResources().getString(R.string.incorrect)));
                                if (mAssessmentShowAnswer) {
                                    setLeftRightText(mAnswerExplanationView, "Incorrect", "Show Answer");
                                    mAnswerExplanationView.setEnabled(true);
                                } else {
                                    setLeftRightText(mAnswerExplanationView, "Incorrect", "");
                                    mAnswerExplanationView.setEnabled(false);
                                }
                            } else {
                                mAnswerExplanationView.setTextColor(getResources().getColor(R.color.green_d));
                                mAnswerExplanationView.setText("Correct");

                                mAnswerExplanationView.setEnabled(false);


                            }

                        } else {
                            flNext.setEnabled(true);
                        }

                        // For a question that requires a correct answer, any selection clears
                        // isPrevious.
                        if (mCurrentQuestionModel.isCorrectNext()) {
                            isPrevious = false;
                        }

                    } else {

                        if (mCurrentQuestionModel.isCorrectNext()) {
                            flNext.setVisibility(View.VISIBLE);
                        }

                        // With nothing selected, Next is disabled and its label returns to Next.
                        flNext.setEnabled(false);
                        txtNext.setText(R.string.next_question);
                    }
                }
            }
        });

        // Nested scrolling is off, so the option list scrolls with its parent instead of on its
        // own.
        mOptionListView.setAdapter(mAdapter);
        mOptionListView.setLayoutManager(new LinearLayoutManager(this));
        mOptionListView.setNestedScrollingEnabled(false);
        // The hint block shows only when the question has a hint, and its text is replaced on
        // every question.
        if (mCurrentQuestionModel.isAnswerHint()) {
            mAnswerHintContainer.setVisibility(View.VISIBLE);
            mAnswerHintView.setText(mCurrentQuestionModel.getAnswerHintsDescription());
        } else {
            mAnswerHintContainer.setVisibility(View.GONE);
        }
        mAssessmentProgressView.setProgress(mCurrentQuestion);


        // Third pass of the same verdict rule for a stored answer in result-for-all mode. Next
        // ends enabled whenever a stored answer exists and disabled otherwise, which overrides the
        // earlier setting.
        if (mCurrentQuestionModel.getSelectedAnswer() != null && !mCurrentQuestionModel.getSelectedAnswer().isEmpty()) {
            if (mAssessmentResultForAll) {

                int crtAns = -1;
                int matchCount = 0;
                int ansCount = 0;

                for (int z = 0; z < mSelectedOption.size(); z++) {
                    ansCount = 0;
                    for (int y = 0; y < mCurrentQuestionModel.getOptions().size(); y++) {
                        if (mCurrentQuestionModel.getOptions().get(y).isCorrectAnswer()) {
                            ansCount++;
                        }
                        if (mSelectedOption.get(z).getAnswerId().equals(mCurrentQuestionModel.getOptions().get(y).getAnswerId())) {
                            if (mCurrentQuestionModel.getOptions().get(y).isCorrectAnswer() && (crtAns == -1 || crtAns == 1)) {
                                crtAns = 1;
                            } else {
                                crtAns = 0;
                            }
                            matchCount++;

                        }

                    }
                }

                if (crtAns == 0 || matchCount != ansCount) {
                    mAnswerExplanationView.setTextColor(getResources().getColor(R.color.rsa_red));

                    mAnswerExplanationView.setText(Html.fromHtml(getResources().getString(R.string.incorrect)));
                    if (mAssessmentShowAnswer) {
                        setLeftRightText(mAnswerExplanationView, "Incorrect", "Show Answer");
                        mAnswerExplanationView.setEnabled(true);
                    } else {
                        setLeftRightText(mAnswerExplanationView, "Incorrect", "");
                        mAnswerExplanationView.setEnabled(false);
                    }
                } else {
                    mAnswerExplanationView.setTextColor(getResources().getColor(R.color.green_d));
                    mAnswerExplanationView.setText("Correct");

                    mAnswerExplanationView.setEnabled(false);
                }


                flNext.setEnabled(true);

            } else {
                flNext.setEnabled(true);
            }
        } else {
            flNext.setEnabled(false);
        }


        // The label depends only on the index: with 4 questions, index 3 shows Finish without the
        // arrow, and lower indexes show Next.
        if (mCurrentQuestion + 1 == mQuestionCount) {
            txtNext.setText(R.string.finish);
            imgRightArrow.setVisibility(View.GONE);
        } else {
            txtNext.setText(R.string.next_question);
            imgRightArrow.setVisibility(View.VISIBLE);
        }

        // Replays the Show Answer tap for questions whose answers were already revealed;
        // callOnClick runs the listener directly, so the correct options reappear on a revisit.
        if (mAssessmentShowAnswer && mShownAnswers.contains(mCurrentQuestionModel.getQuestionId())) {
            mAnswerExplanationView.callOnClick();
        }

        showContent();
    }

    /**
     * Creates the loading dialog on first use and reuses it afterwards; it is shown only if not
     * already showing.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Loading...");
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses the dialog only when it exists and is showing, so calling this before
     * showProgressDialog does nothing.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Hides the question content and shows the network container with only the spinner, which the
     * Next handler also checks to ignore taps.
     */
    private void showProgressBar() {
        mMainContainer.setVisibility(View.GONE);
        mNetworkContainer.setVisibility(View.VISIBLE);
        mNetworkActionRetryView.setVisibility(View.GONE);
        mNetworkMessageView.setVisibility(View.GONE);
        mNetworkProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the question content and hides the whole network container with its spinner, message
     * and retry button.
     */
    private void showContent() {
        mMainContainer.setVisibility(View.VISIBLE);
        mNetworkContainer.setVisibility(View.GONE);
        mNetworkActionRetryView.setVisibility(View.GONE);
        mNetworkMessageView.setVisibility(View.GONE);
        mNetworkProgressView.setVisibility(View.GONE);
    }

    /**
     * Replaces the content with a message, falling back to the common error when the text is null
     * or empty; the retry button is visible only when retry is true.
     */
    private void showMessage(String text, boolean retry) {
        text = (text == null || text.isEmpty()) ? getString(R.string.error_msg_common) : text;
        mMainContainer.setVisibility(View.GONE);
        mNetworkContainer.setVisibility(View.VISIBLE);
        mNetworkActionRetryView.setVisibility(retry ? View.VISIBLE : View.GONE);
        mNetworkMessageView.setText(text);
        mNetworkMessageView.setVisibility(View.VISIBLE);
        mNetworkProgressView.setVisibility(View.GONE);


    }


    /**
     * Shows the question description in an alert with an OK button that only dismisses it.
     */
    private void showDescriptionDialog(String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivity.this, R.style.AppTheme_AlertDialog);
        builder.setTitle(R.string.description);
        builder.setMessage(description);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Chooses a viewer by substring match on the URL: mp4 plays in a VideoView dialog, jpg, jpeg
     * and png load into an image layout, pdf and doc open in a WebView through an embedded-viewer
     * URL, and anything else shows an unsupported-format alert.
     */
    private void showImgVid(String finalUrl) {

        final AlertDialog dialog;
        if (finalUrl.contains(".mp4") || finalUrl.contains(".MP4")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivity.this, R.style.AppTheme_AlertDialog);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            VideoView videoView = new VideoView(this);
            videoView.setVideoPath(finalUrl);
            builder.setView(videoView);
            dialog = builder.create();
            dialog.show();
            // Playback starts right after the dialog is shown; the prepared listener calls show
            // again, which has no further effect on a dialog already showing.
            videoView.start();

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    dialog.show();
                }
            });
            videoView.setMediaController(new MediaController(this));
        } else if (finalUrl.contains(".jpg") || finalUrl.contains(".JPG") || finalUrl.contains(".jpeg") || finalUrl.contains(".JPEG") || finalUrl.contains(".png") || finalUrl.contains(".PNG")) {
            // The image and document layouts are looked up in onShow, because the dialog's
            // inflated views exist only once it is shown.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme_AlertDialog));
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            dialog = builder.create();
            dialog.setView(getLayoutInflater().inflate(R.layout.quiz_image_layout, null));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    ImageView img = (ImageView) dialog.findViewById((R.id.image_quiz));

                    // Glide loads with the application context and a placeholder, skipping the
                    // memory cache. Both listener methods return false, so Glide still applies the
                    // failure or the image to the view itself.
                    Glide.with(getApplicationContext())
                            .load(finalUrl)
                            .apply(new RequestOptions().placeholder(R.drawable.progress_animation).dontAnimate().skipMemoryCache(true))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(img);

                }
            });
            dialog.show();
        } else if (finalUrl.contains(".pdf") || finalUrl.contains(".doc")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme_AlertDialog));
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            dialog = builder.create();
            dialog.setView(getLayoutInflater().inflate(R.layout.quiz_web_layout, null));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    CustomWebView webView = (CustomWebView) dialog.findViewById(R.id.quiz_web_view);
                    webView.setWebViewClient(new WebClientClass());
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setSupportZoom(false);
                    // JavaScript is enabled because the page is rendered by an online viewer; the
                    // file URL is appended after the viewer's fixed prefix.
                    webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + finalUrl);
                }
            });
            dialog.show();
        } else {
            Config.showAlertDialog(this, "Alert!", "UnSupported Format.", 0,
                    true, false, getResources().getString(R.string.ok), null, null, null);
        }
    }

    /**
     * Builds a save prompt from plain views, with the edit text hidden; all three buttons only
     * cancel the dialog.
     */
    private void createAndDisplayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout parent = new LinearLayout(this);
        TextView msg = new TextView(this);
        EditText input = new EditText(this);
        input.setVisibility(View.GONE);
        msg.setText("Do you want to save your progress?");
        msg.setTextColor(getResources().getColor(R.color.white));
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        input.setSingleLine();
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setBackground(getResources().getDrawable(R.drawable.layout_bg));
        parent.addView(msg);
        parent.addView(input);
        parent.setPadding(50, 40, 50, 10);
        builder.setView(parent);
        builder.setNegativeButton("Save & Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Exit without Saving",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    /**
     * Shows two strings on one visual row, the first aligned to the start and the second to the
     * opposite edge. For "Incorrect" and "Show Answer", the text is "Incorrect\nShow Answer":
     * characters 0 to 9 normal alignment, the newline at 9 takes LineOverlapSpan, and 10 to 21
     * opposite alignment. An empty right string leaves only the left one visible.
     */
    public void setLeftRightText(TextView view, String strLeft, String strRight) {

        // Full width is needed for the opposite alignment to reach the right edge; height wraps
        // the text.
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        SpannableString ss = new SpannableString(strLeft + "\n" + strRight);
        ss.setSpan(
                new AlignmentSpan.Standard(Alignment.ALIGN_NORMAL),
                0,
                strLeft.length(),
                SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(
                new LineOverlapSpan(),
                strLeft.length(),
                strLeft.length() + 1,
                SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(
                new AlignmentSpan.Standard(Alignment.ALIGN_OPPOSITE),
                strLeft.length() + 1,
                strLeft.length() + 1 + strRight.length(),
                SPAN_INCLUSIVE_INCLUSIVE);
        view.invalidate();
        view.setText(ss);
    }

    /**
     * Line height span that collapses the line holding the newline so the next line is drawn over
     * it.
     */
    public class LineOverlapSpan implements LineHeightSpan {

        public void chooseHeight(CharSequence text, int start, int end,
                                 int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
            // fm.top is negative, so adding it to bottom and descent pulls them up: with top -40
            // and descent 10, descent becomes -30, and the following line starts on the same row.
            fm.bottom += fm.top;
            fm.descent += fm.top;
        }
    }


    /**
     * Routes replies by tag; tags other than these two are ignored.
     */
    @Override
    public void successResponse(Config.restIdentifier tag_json_obj,
                                JSONObject jObject) {
        switch (tag_json_obj) {
            case URL_GET_QUESTION_BY_DISPLAY_ORDER:
                handleGetQuestionResponse(jObject);
                break;
            case URL_SAVE_ASSESSMENT_SAVE_PROGRESS:
                handleSaveAssessmentSaveProgressResponse(jObject);
                break;
        }
    }

    /**
     * Both failures show the common error with retry. Retry calls getQuestion(0), so after a
     * failed save it requests the question again rather than repeating the save.
     */
    @Override
    public void errorResponse(Config.restIdentifier tag_json_obj,
                              VolleyError error) {
        switch (tag_json_obj) {
            case URL_GET_QUESTION_BY_DISPLAY_ORDER:
                showMessage(getString(R.string.error_msg_common), true);
                break;
            case URL_SAVE_ASSESSMENT_SAVE_PROGRESS:
                // The save request showed Config's shared progress dialog, so it must be dismissed
                // here as well.
                Config.getProgressDialog(QuestionActivity.this).dismiss();
                showMessage(getString(R.string.error_msg_common), true);
                break;
        }
    }

    /**
     * The save reply body is not read. The question request that follows returns to
     * handleGetQuestionResponse, and because the exit flag was set before saving, that reply
     * closes the activity.
     */
    private void handleSaveAssessmentSaveProgressResponse(JSONObject jObject) {
        Config.getProgressDialog(QuestionActivity.this).dismiss();
        getQuestion(0);
    }

    /**
     * Once the user has chosen to leave, question replies are discarded and the activity finishes
     * instead.
     */
    private void handleGetQuestionResponse(JSONObject jObject) {
        if (!mAssessmentSaveProgressTemp) {
            parseQuestion(jObject);
        } else {
            finish();
        }
    }

    /**
     * Reloads organization values and asks TokenPresenterImpl to refresh the token on each return
     * to the screen. When online it hides the no-network bar and marks the connection as known, so
     * the next connectivity broadcast does not show the reconnect banner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);

        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
            txtNoNetwork.setVisibility(View.GONE);
        }

    }

    /**
     * With save progress on, asks whether to save; the dialog is cancelable, so tapping outside
     * only dismisses it. Otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (mAssessmentSaveProgress) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("Alert")
                    .setMessage("Do you want to save progress?").setCancelable(true)
                    .setPositiveButton("Save & Exit",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    mAssessmentSaveProgressTemp = true;
                                    dialog.dismiss();
                                    saveQuizAndExit();
                                }
                            })
                    .setNegativeButton("Exit without saving",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    mAssessmentSaveProgressTemp = true;
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();

            // button1 and button2 are the platform ids of the positive and negative buttons; they
            // can be found only after show has built the dialog's views.
            Button b = (Button) alertDialog.findViewById(android.R.id.button1);
            b.setAllCaps(false);
            b.setTextSize(16);
            Button c = (Button) alertDialog.findViewById(android.R.id.button2);
            c.setAllCaps(false);
            c.setTextSize(16);
        } else {
            finish();
        }
    }

    /**
     * Shows Config's progress dialog and posts the save request for the current question. The
     * reply goes to handleSaveAssessmentSaveProgressResponse, and a failure to errorResponse.
     */
    private void saveQuizAndExit() {
        Config.getProgressDialog(QuestionActivity.this).show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AssessmentId", mAssessmentId);
            jsonObject.put("OrgId", mOrgId);
            jsonObject.put("AssessmentResultId", mAssessmentResultId);
            // With no question loaded, getQuestionId throws, which lands in the catch below: the
            // dialog is dismissed and the error shows with retry.
            jsonObject.put("QuestionId", mCurrentQuestionModel.getQuestionId());
            jsonObject.put("LearningPathId", mLearningPathId);
            jsonObject.put("UserId", mUserId);
            RequestCreator.getInstance().postRequest(this,
                    "https://cloud.lms-backend.example/crwebapi/api/mobile/assessment/assessmentSaveProgress", jsonObject, this,
                    Config.restIdentifier.URL_SAVE_ASSESSMENT_SAVE_PROGRESS, "jobj_req");
        } catch (Exception ex) {
            Config.getProgressDialog(QuestionActivity.this).dismiss();
            showMessage(getString(R.string.error_msg_common), true);
        }
    }

    /**
     * Download target shared by openPdfFile's background task and openFileUsingApp.
     */
    private File file;

    /**
     * Downloads the attachment into a private temp file off the main thread, then hands it to an
     * external app. The progress dialog shown in onPreExecute is dismissed on failure here, or by
     * openFileUsingApp on success.
     */
    private void openPdfFile(final Context context, final String url) {
        // The extension is everything from the last dot, so a URL ending in notes.docx gives
        // ".docx" and the target file shared_pdf/temp.docx under the app's files directory.
        String newUrl = url.substring(url.lastIndexOf("."));
        File docsFolder = new File(getFilesDir(), "/shared_pdf");
        docsFolder.mkdir();
        File pdfFile = new File(docsFolder, "temp" + newUrl);
        file = pdfFile;
        // Any earlier temp file with the same extension is deleted first, so the viewer never
        // opens stale content.
        if (file.exists())
            file.delete();
        new AsyncTask<String, Integer, String>() {

            @Override
            protected void onPreExecute() {
                Config.getProgressDialog(QuestionActivity.this).show();
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(final String result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread, so the result can open an app or show a
                // toast directly.
                if (result.equalsIgnoreCase("Success")) {
                    openFileUsingApp(context, url);
                } else {
                    Config.getProgressDialogDismiss(context);
                    Toast.makeText(getApplicationContext(), "File not supported", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            protected String doInBackground(String... url) {
                try {
                    URL mUrl = new URL(url[0]);
                    URLConnection connection = mUrl.openConnection();
                    connection.connect();

                    // download the file
                    InputStream input = new BufferedInputStream(connection.getInputStream());
                    OutputStream output = new FileOutputStream(file);

                    // Copies in 1024-byte chunks until read returns -1 at end of stream. Only
                    // IOException is caught, and it turns into "failed".
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();
                    return "Success";
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return "failed";
            }
        }.execute(url);
    }

    /**
     * Wraps the downloaded file in a content URI and opens it with a MIME type chosen from the
     * URL. When no app can handle it, the user is offered an app download.
     */
    private void openFileUsingApp(Context context, String url) {
        // The authority must match the FileProvider declared for this package, or getUriForFile
        // throws.
        Uri file1 = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + ".fileprovider", file);
        Intent target = new Intent(Intent.ACTION_VIEW);

        String newUrl = url.substring(url.lastIndexOf("."));
        // The first two tests look only at the extension and the rest at the whole URL, in order,
        // so the first match wins: ".docx" contains ".doc" and gets the Word type, and ".xlsx"
        // contains ".xls" and gets the Excel type.
        if (newUrl.contains(".pdf")) {
            target.setDataAndType(file1, "application/pdf");
        } else if (newUrl.toString().contains(".doc") || newUrl.toString().contains(".docx")) {
            // Word document
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            target.setAction(Intent.ACTION_VIEW);
            target.setDataAndType(file1, "application/msword");
        } else if (url.toString().contains(".pdf")) {
            // PDF file
            target.setDataAndType(file1, "application/pdf");
        } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
            // Powerpoint file
            target.setDataAndType(file1, "application/vnd.ms-powerpoint");
        } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
            // Excel file
            target.setDataAndType(file1, "application/vnd.ms-excel");
        } else if (url.toString().contains(".rtf")) {
            // RTF file
            target.setDataAndType(file1, "application/rtf");
        } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
            // JPG file
            target.setDataAndType(file1, "image/jpeg");
        } else if (url.toString().contains(".txt")) {
            // Text file
            target.setDataAndType(file1, "text/plain");
        } else if (url.toString().contains(".odt")) {
            target.setDataAndType(file1, "application/vnd.oasis.opendocument.text");
        }
        // Grants the receiving app temporary read access to the content URI, since the file sits
        // in private storage.
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Config.getProgressDialog(this).dismiss();
        // resolveActivity returns null when no installed app handles the intent; the download
        // prompt then names a fixed package.
        if (target.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(target);
        } else {
            showAppDownloadMessage("com.infraware.office.link");
        }

    }

    /**
     * Enables and then disables this activity's component in the package manager without killing
     * the process, leaving it disabled.
     */
    public void resetDefault() {

        String packageName = getPackageName();
        PackageManager p = getPackageManager();
        ComponentName componentName = new ComponentName(packageName, packageName + ".QuestionActivity");
        p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Offers to open the store page for the given package; the dialog cannot be cancelled by
     * tapping outside.
     */
    private void showAppDownloadMessage(final String appPackageName) {
        DialogInterface.OnClickListener appDownloadClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Tries the store app's market scheme first and falls back to the store's web
                    // page when no app handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 3)
                .setTitle(getResources().getString(R.string.download_app))
                .setPositiveButton(R.string.download_now, appDownloadClick)
                .setMessage(R.string.download_message);
        builder.setNegativeButton(R.string.cancel, null).setCancelable(false);
        builder.show();
    }

    /************
     * quiz timer
     *************/
    private boolean showTimer = false;
    /**
     * Timer labels, shown only when the intent asks for a timer.
     */
    private TextView txtTimeRemaining, txtTimeRemainingLabel;
    /**
     * quizDuration is the countdown length in milliseconds; timerLeft is written on every tick.
     */
    private long quizDuration = 0, timerLeft = 0;

    /**
     * Ticks once a second and shows days, hours, minutes and seconds. 90,061,000 ms is 1 day plus
     * 3,661,000 ms, shown as "1 day(s) 01:01:01"; 3,725,000 ms is under a day and shows
     * "01:02:05".
     */
    void startTimer() {
        cTimer = new CountDownTimer(quizDuration, 1000) {
            public void onTick(long millisUntilFinished) {

                // Each unit is taken whole and then subtracted, so the next unit sees only the
                // remainder.
                long remainingDays = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                millisUntilFinished -= TimeUnit.DAYS.toMillis(remainingDays);

                long remainingHours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(remainingHours);

                long remainingMinutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(remainingMinutes);

                long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                if (remainingDays > 0) {
                    txtTimeRemaining.setText(remainingDays + " day(s) " + String.format("%02d", remainingHours) + ":" + String.format("%02d", remainingMinutes) + ":" + String.format("%02d", remainingSeconds));
                } else {
                    txtTimeRemaining.setText(String.format("%02d", remainingHours) + ":" + String.format("%02d", remainingMinutes) + ":" + String.format("%02d", remainingSeconds));
                }
                timerLeft = millisUntilFinished;
            }

            // At zero the expiry alert replaces user control of the quiz.
            public void onFinish() {
                quizExpiryAlert();
            }

        };
        cTimer.start();
    }

    /**
     * Restarts the countdown from timerLeft, replacing quizDuration with that value.
     */
    private void timerResume() {
        quizDuration = timerLeft;
        startTimer();
    }

    /**
     * Nulls the field after cancelling, so a later cancel does nothing.
     */
    void cancelTimer() {
        if (cTimer != null) {
            cTimer.cancel();
        }
        cTimer = null;
    }


    /**
     * Stops the countdown so no tick or expiry alert runs against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (showTimer == true) {
            cancelTimer();
        }

    }

    /**
     * Non-cancelable alert whose only button sets the exit flag and posts the save request; the
     * activity closes after the save flow completes.
     */
    private void quizExpiryAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuestionActivity.this);
        alertDialog.setTitle("Quiz has expired! ");
        alertDialog.setMessage("Your current progress has been saved");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        mAssessmentSaveProgressTemp = true;
                        dialog.dismiss();
                        saveQuizAndExit();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Network alerts
     */

    private TextView txtNoNetwork, txtNetworkAvailable;
    /**
     * True while the device is known to be online, so the receiver shows the reconnect banner only
     * on a change from offline to online.
     */
    private boolean networkAlreadyConnected = false;
    /**
     * Created in initNetworkReceiver, registered in onStart and unregistered in onStop, so it
     * listens only while the activity is started.
     */
    private BroadcastReceiver networkReceiver;

    /**
     * Swaps the no-network bar for the connection-available bar and hides that bar again after
     * 2000 ms.
     */
    private void showReConnectAlert() {
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        // The Handler binds to the calling thread's looper; this method runs through
        // runOnUiThread, so the delayed hide also runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Slides the no-network bar into place and shows it; it stays until a reconnect or onResume
     * hides it.
     */
    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the connectivity receiver once; every broadcast re-checks the network through Config
     * instead of reading the intent's extras.
     */
    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                String action = intent.getAction();
                if (Config.networkConnectionCheck(context)) {
                    // Shows the reconnect banner once per transition, using
                    // networkAlreadyConnected as the edge detector.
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
                    // Every offline broadcast clears the flag and shows the no-network bar again.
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
     * Marks the connection as known before registering, so the first broadcast while online does
     * not show the reconnect banner.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Listens for the platform's connectivity-change action; the matching unregister is in
        // onStop.
        registerReceiver(networkReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Unregistering here pairs with the register in onStart, so the receiver is never registered
     * twice or leaked past the stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(networkReceiver);
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
    }

    /**
     * Setting a WebViewClient keeps page navigation inside the WebView instead of sending it to a
     * browser; page starts are logged with their URL.
     */
    public class WebClientClass extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("WebClientClass URL", url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
