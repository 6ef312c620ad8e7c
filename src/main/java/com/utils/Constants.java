/*
 * Collects constant strings and one request code shared across screens. The PARAM_ values are
 * field names in capitalised words. The EXTRA_ values are keys in mixed styles, and some of them
 * carry the same text as a PARAM_ value.
 */
package com.utils;

public class Constants {

    public static final int REQUEST_CODE_QUESTION = 2974;

    /**
     * The first EXTRA_ keys are lower-case with underscores, unlike the capitalised PARAM_ names
     * below.
     */
    public static final String EXTRA_START_ASSESSMENT = "start_assessment";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String PARAM_USER_ID = "UserId";
    public static final String PARAM_ORG_ID = "OrgId";
    public static final String PARAM_ASSESSMENT_ID = "AssessmentId";
    public static final String PARAM_ASSESSMENT_NAME = "AssessmentName";
    public static final String PARAM_QUESTION_TYPE = "QuestionType";
    public static final String PARAM_QUESTION_COUNT = "QuestionCount";
    public static final String PARAM_LEARNING_PATH_ID = "LearningPathId";
    public static final String PARAM_CONTENT_MODE = "ContentMode";
    public static final String PARAM_ASSESSMENT_RESULT_ID = "AssessmentResultId";
    public static final String PARAM_DISPLAY_ORDER = "DisplayOrder";
    public static final String PARAM_SHARE_TO_OTHER = "ShareToOther";
    public static final String PARAM_LANGUAGE_CODE = "LanguageCode";

    /**
     * Values here name per-question and answer fields, after the assessment-level fields above.
     */
    public static final String PARAM_QUESTION_ID = "QuestionId";
    public static final String PARAM_SELECTED_ANSWER = "SelectedAnswer";
    public static final String PARAM_CORRECT_ANSWER = "CorrectAnswer";
    public static final String PARAM_MARK_SECURED = "MarkSecured";
    public static final String PARAM_IS_ANSWER_SHOWN = "IsAnswerShown";
    public static final String PARAM_COMPLETED = "Completed";
    public static final String PARAM_SHARE_EMAIL = "ShareEmail";
    public static final String PARAM_SEND_EMAIL_TO_USER = "SendEmailToUser";
    public static final String EXTRA_LEARNING_PATH_ID = "learning_path_id";
    public static final String EXTRA_ASSESSMENT_ID = "assessment_id";
    public static final String EXTRA_ASSESSMENT_NAME = "assessment_name";
    public static final String EXTRA_QUESTION_COUNT = "question_count";
    /**
     * Same text as PARAM_QUESTION_TYPE, and likewise EXTRA_DISPLAY_ORDER and EXTRA_QUESTION_ID
     * match their PARAM_ twins, so a value stored under one is found under the other.
     */
    public static final String EXTRA_QUESTION_TYPE = "QuestionType";
    public static final String EXTRA_ASSESSMENT_RESULT_ID = "assessment_result_id";
    public static final String EXTRA_SHOW_ANSWER = "ShowAnswer";
    public static final String EXTRA_DISPLAY_ORDER = "DisplayOrder";
    public static final String EXTRA_RESULT_FOR_ALL = "ResultForAll";
    public static final String EXTRA_QUESTION_ID = "QuestionId";
    public static final String EXTRA_SAVE_PROGRESS = "SaveProgress";

    /**
     * Differs from PARAM_ORG_ID ("OrgId"); keys are case-sensitive strings, so the two are not
     * interchangeable.
     */
    public static final String EXTRA_ORG_ID = "org_id";



}
