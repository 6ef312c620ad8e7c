/*
 * Answering a survey takes three server round trips, started in onCreate: the mapping id comes
 * back through callGetSurvey, which asks for the survey details, and createSurveyForm turns them
 * into views. Each question gets one InputFromUserDto that its listeners keep up to date while the
 * user answers. submitSurvey walks questions and inputs side by side by index, validates them, and
 * hands the inputs to the presenter's saveSurvey. afterSaveSurvey then either asks for award
 * pop-ups or finishes through closeWithResult. The static active flag follows the onStart/onStop
 * window.
 */
package com.obsania.survey;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.HomeActivtiy;
import com.R;
import com.cyvilio.TokenPresenterImpl;
import com.utils.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Answers one survey: assigns it to the learner (mapping id), loads its questions, builds the form,
 * submits the answers and then shows the award pop-ups. Returns RESULT_OK once done.
 * "lp_id" is the content the survey is mapped in (a learning path, content mode "3").
 */
public class SurveyActivity extends AppCompatActivity implements SurveyView {

    /**
     * Question types as the server sends them; any other type is answered with free text.
     */
    private static final String SINGLE_CHOICE = "SingleChoice";
    private static final String MULTIPLE_CHOICE = "MultipleChoice";
    private static final String MATRIX = "Matrix";
    private static final String RATING = "Rating";

    /**
     * True between onStart and onStop; the presenter shows award pop-ups only then.
     */
    public static boolean active = false;
    private SurveyPresenter surveyPresenter;
    /**
     * mappingId stays null until callGetSurvey runs; saveSurvey needs it later.
     */
    private String lpId, surveyId, mappingId;
    /**
     * Set only in createSurveyForm. The submit button is shown only after that assignment, so
     * submitSurvey can read it.
     */
    private SurveyDto surveyDto;
    /**
     * createSurveyForm appends one entry per question, in question order. submitSurvey pairs entry
     * i with question i, which holds only while the form is built once.
     */
    private List<InputFromUserDto> inputFromUserDtoList = new ArrayList<>();
    private LinearLayout llQuestions;
    private EditText edtUserName, edtUserEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        Config.getOrganizationValues(this);
        Bundle bundle = getIntent().getExtras();
        lpId = bundle.getString("lp_id");
        surveyId = bundle.getString("content_id");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(bundle.getString("content_name"));
        llQuestions = findViewById(R.id.ll_survey_questions);
        edtUserName = findViewById(R.id.edt_survey_user_name);
        edtUserEmail = findViewById(R.id.edt_survey_user_email);
        findViewById(R.id.btn_submit_survey).setOnClickListener(v -> submitSurvey());
        surveyPresenter = new SurveyPresenterImpl(this, this);
        // Starts the chain of requests: its result arrives in callGetSurvey, which loads the
        // survey details, which in turn build the form.
        surveyPresenter.getMappingId(lpId, surveyId, bundle.getString("content_mode"));
    }

    @Override
    public void callGetSurvey(String result) {
        // Kept because saveSurvey in submitSurvey must send the same mapping id.
        mappingId = result;
        surveyPresenter.getSurveyDetails(mappingId, surveyId);
    }

    /**
     * One block per question: its title (starred when required), the answer views of its type and,
     * when enabled, a comment box. Every change is written into that question's InputFromUserDto.
     */
    @Override
    public void createSurveyForm(SurveyDto surveyDto) {
        // Kept for submitSurvey, which reads the questions and writes the user's name and e-mail
        // into this object.
        this.surveyDto = surveyDto;
        ((TextView) findViewById(R.id.txt_survey_name)).setText(surveyDto.getSurveyName());
        ((TextView) findViewById(R.id.txt_survey_desc)).setText(surveyDto.getSurveyDesc());
        edtUserName.setVisibility(surveyDto.isUserNameEnabled() ? View.VISIBLE : View.GONE);
        edtUserEmail.setVisibility(surveyDto.isUserEmailEnabled() ? View.VISIBLE : View.GONE);
        // The submit button appears only now that surveyDto and the inputs exist.
        findViewById(R.id.btn_submit_survey).setVisibility(View.VISIBLE);
        for (QuestionsDto question : surveyDto.getQuestionsDtoList()) {
            // Every question gets an input, even when nothing is answered, so the indexes stay
            // aligned with the questions.
            final InputFromUserDto input = new InputFromUserDto();
            input.setQuestionId(question.getQuestionId());
            input.setQuestionType(question.getQuestionType());
            inputFromUserDtoList.add(input);
            TextView title = new TextView(this);
            title.setText(question.getQuestionTitle() + (question.isRequired() ? " *" : ""));
            title.setPadding(0, 24, 0, 8);
            llQuestions.addView(title);
            String type = question.getQuestionType();
            // Both types use one RadioGroup. Each button's tag carries its value, and the listener
            // reads the tag back from the checked button.
            if (SINGLE_CHOICE.equalsIgnoreCase(type) || RATING.equalsIgnoreCase(type)) {
                RadioGroup radioGroup = new RadioGroup(this);
                if (RATING.equalsIgnoreCase(type)) {
                    radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                    // Eleven buttons, 0 to 10, with the number as both text and tag. Checking "7"
                    // sets scoreValue to "7"; the answers list stays null.
                    for (int score = 0; score <= 10; score++) {
                        addRadioButton(radioGroup, String.valueOf(score), String.valueOf(score));
                    }
                    radioGroup.setOnCheckedChangeListener((group, checkedId) ->
                            input.setScoreValue((String) group.findViewById(checkedId).getTag()));
                } else {
                    // A non-null answers list is how submitSurvey tells choice questions from
                    // free-text ones. Rating and free-text inputs leave it null.
                    input.setAnswers(new ArrayList<>());
                    for (AnswersDto answer : question.getAnswersDtoList()) {
                        addRadioButton(radioGroup, answer.getAnswerTitle(), answer.getAnswerId());
                    }
                    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                        // Clearing first keeps at most one answer, the last checked, in the list.
                        input.getAnswers().clear();
                        input.getAnswers().add(userAnswer((String) group.findViewById(checkedId).getTag(), null));
                    });
                }
                // The eleven scores of a rating scroll sideways, as they are wider than a phone
                View answers = radioGroup;
                if (RATING.equalsIgnoreCase(type)) {
                    answers = new HorizontalScrollView(this);
                    ((HorizontalScrollView) answers).addView(radioGroup);
                }
                llQuestions.addView(answers);
            } else if (MULTIPLE_CHOICE.equalsIgnoreCase(type)) {
                input.setAnswers(new ArrayList<>());
                for (final AnswersDto answer : question.getAnswersDtoList()) {
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText(answer.getAnswerTitle());
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // Removing before adding means repeated events never duplicate an id, and
                        // unchecking leaves it out. Checking A and then B gives [A, B]; unchecking
                        // A then gives [B].
                        removeAnswer(input, answer.getAnswerId());
                        if (isChecked)
                            input.getAnswers().add(userAnswer(answer.getAnswerId(), null));
                    });
                    llQuestions.addView(checkBox);
                }
            } else if (MATRIX.equalsIgnoreCase(type)) {
                // One row per answer, one choice among the columns on each row.
                input.setAnswers(new ArrayList<>());
                for (final AnswersDto answer : question.getAnswersDtoList()) {
                    TextView rowTitle = new TextView(this);
                    rowTitle.setText(answer.getAnswerTitle());
                    llQuestions.addView(rowTitle);
                    RadioGroup radioGroup = new RadioGroup(this);
                    radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                    // Each row has its own group, so one column can be chosen per row. Each button
                    // is tagged with its column id.
                    for (ColumnsDto column : question.getColumnsDtoList()) {
                        addRadioButton(radioGroup, column.getColumnTitle(), column.getColumnId());
                    }
                    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                        // Replaces the row's earlier choice, so the list holds at most one entry
                        // per row id. With three rows and two chosen the size is 2, which
                        // submitSurvey counts as unanswered.
                        removeAnswer(input, answer.getAnswerId());
                        input.getAnswers().add(userAnswer(answer.getAnswerId(), (String) group.findViewById(checkedId).getTag()));
                    });
                    llQuestions.addView(radioGroup);
                }
            } else {
                EditText edtFeedback = new EditText(this);
                // A limit applies only for an all-digit value above zero: "200" caps input at 200
                // characters, while null, "" or "abc" leave it unlimited.
                if (isNumber(question.getMaxChar()) && Integer.valueOf(question.getMaxChar()) > 0)
                    edtFeedback.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(question.getMaxChar()))});
                // The feedback is rewritten on every edit, so it always holds the full current
                // text.
                edtFeedback.addTextChangedListener(new Watcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        input.setFeedback(s.toString());
                    }
                });
                llQuestions.addView(edtFeedback);
            }
            // Only the string "true", in any case, enables the comment box; null or any other text
            // disables it.
            if (Boolean.valueOf(question.getIsCommentEnabled())) {
                EditText edtComment = new EditText(this);
                edtComment.setHint(question.getCommentLabel());
                edtComment.addTextChangedListener(new Watcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        input.setOtherComment(s.toString());
                    }
                });
                llQuestions.addView(edtComment);
            }
        }
    }

    private void addRadioButton(RadioGroup radioGroup, String text, String tag) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(text);
        // The tag carries the answer id, column id or score to the group listeners.
        radioButton.setTag(tag);
        radioGroup.addView(radioButton);
    }

    private UserAnswerDto userAnswer(String answerId, String columnId) {
        UserAnswerDto userAnswerDto = new UserAnswerDto();
        userAnswerDto.setAnswerId(answerId);
        // A column selection is attached only for matrix rows; other answers carry just the answer
        // id.
        if (columnId != null) {
            UserColumnSelectionDto column = new UserColumnSelectionDto();
            column.setColumnId(columnId);
            userAnswerDto.setColumns(Collections.singletonList(column));
        }
        return userAnswerDto;
    }

    private void removeAnswer(InputFromUserDto input, String answerId) {
        // The iterator's remove avoids a ConcurrentModificationException and drops every entry
        // with that id.
        Iterator<UserAnswerDto> iterator = input.getAnswers().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getAnswerId().equals(answerId))
                iterator.remove();
        }
    }

    private boolean isNumber(String value) {
        // Only unsigned digit strings pass: "-1", "12a", "" and null do not.
        return value != null && value.matches("\\d+");
    }

    /**
     * Every required question needs an answer (free text at least its minimum length, every matrix
     * row a column), and the name and e-mail need values where the survey asks for them.
     */
    private void submitSurvey() {
        List<QuestionsDto> questions = surveyDto.getQuestionsDtoList();
        for (int i = 0; i < questions.size(); i++) {
            QuestionsDto question = questions.get(i);
            InputFromUserDto input = inputFromUserDtoList.get(i);
            String type = question.getQuestionType();
            boolean answered;
            // The order matters: rating inputs have a null answers list, so they must be checked
            // before the null test that sends other inputs to the free-text branch.
            if (RATING.equalsIgnoreCase(type)) {
                answered = input.getScoreValue() != null;
            } else if (MATRIX.equalsIgnoreCase(type)) {
                answered = input.getAnswers().size() == question.getAnswersDtoList().size();
            } else if (input.getAnswers() != null) {
                answered = input.getAnswers().size() > 0;
            } else {
                String feedback = input.getFeedback() == null ? "" : input.getFeedback().trim();
                // Text is trimmed before its length is counted, and minChar applies only when
                // numeric. With minChar "10", "  hello  " counts 5 characters and fails.
                answered = feedback.length() > 0 && (!isNumber(question.getMinChar()) || feedback.length() >= Integer.valueOf(question.getMinChar()));
            }
            // Optional questions are never blocked. Checking stops at the first unanswered
            // required question.
            if (question.isRequired() && !answered) {
                Toast.makeText(this, "Please answer: " + question.getQuestionTitle(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        surveyDto.setUserName(edtUserName.getText().toString().trim());
        surveyDto.setUserEmail(edtUserEmail.getText().toString().trim());
        // A name is demanded only when the field is enabled and the survey flags it for
        // validation.
        if (surveyDto.isUserNameEnabled() && surveyDto.isUserNameValid() && surveyDto.getUserName().isEmpty()) {
            Toast.makeText(this, "Please enter your name", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same two flags gate the e-mail check. An empty field fails the pattern, so it is
        // rejected too.
        if (surveyDto.isUserEmailEnabled() && surveyDto.isUserEmailValid() && !Patterns.EMAIL_ADDRESS.matcher(surveyDto.getUserEmail()).matches()) {
            Toast.makeText(this, "Please enter a valid email", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a connection nothing is sent or kept, and the user's answers stay on screen.
        if (Config.InternetConnectionCheck(this)) {
            surveyPresenter.saveSurvey(surveyId, mappingId, surveyDto, inputFromUserDtoList);
        } else {
            Config.showNetworkAlert(this);
        }
    }

    @Override
    public void afterSaveSurvey() {
        Toast.makeText(this, "Survey submitted successfully", Toast.LENGTH_SHORT).show();
        // When awards are on, the presenter fetches pop-ups for this survey and content. Otherwise
        // the activity closes at once.
        if (HomeActivtiy.isAward) {
            surveyPresenter.getPopUps(surveyId, lpId);
        } else {
            closeWithResult();
        }
    }

    @Override
    public void closeWithResult() {
        // The progress dialog is dismissed before finishing, whichever path led here.
        Config.getProgressDialogDismiss(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.getOrganizationValues(this);
        // The organization values and the token are refreshed each time the screen comes back into
        // view.
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * The empty callbacks let each anonymous listener override only afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
