/*
 * Holds the app's shared constants and its mutable global state as static fields of one class,
 * next to static helpers for connectivity checks, dialogs, file-type icons and visibility, search
 * wiring, offline multi-download and logout. Screens read and write these fields directly, so
 * values such as fileType, multiSelectionList, progressDialog and the selected organisation
 * position carry state from one call to the next. The offline batch path starts in
 * DTCmultipleFileToDownload, which resets the counters and calls downloadFileOffLineSelected; that
 * method totals the selection's size, asks for confirmation once and hands one item per pass to
 * ContentViewPresenterImpl. The progress helpers share one static dialog reference, so
 * getProgressDialogDismiss closes whichever dialog was stored last. Several helpers cast the
 * Context to Activity or AppCompatActivity, so they need an activity context.
 */
package com.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ContentRavenLauncherActivity;
import com.HomeActivtiy;
import com.R;
import com.ViewAllActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.AppSharedPrefence;
import com.common.Logger;
import com.dalletia.LoginDatabaseHandler;
import com.dto.CatalogDto;
import com.enums.ContentFrom;
import com.dortara.LoginHandler;
import com.dortara.MultipleViewContentHandler;
import com.model.AdvanceSearchShowContentModel;
import com.model.BreadCrumbDetails;
import com.model.ChannelPageDetails;
import com.model.HomeContentDetails;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.obsania.favorites.FavoriteDto;
import com.obsania.lpdetails.related.RelatedDto;
import com.obsania.orgdetails.OrgDao;
import com.webview.CustomWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Every member is static, so a value written by one screen stays visible to every other screen for
 * the life of the process until something overwrites it. Nothing here synchronizes access to these
 * fields.
 */
public class Config {
    public static final String ENCRYPTED_JUNIPER_STATIC_ORGID = "3rkzWENJwTtbIszit7UYww==";
    public static final String ENCRYPTED_PEARSON_STATIC_ORGID = "";

    public static final String ENCRYPTED_ORG_ID = "encrypted_org_id";
    /**
     * Class.toString() puts "class " before the qualified name, so the tag reads "AppLog-: class
     * com.utils.Config".
     */
    private static final String TAG = "AppLog-: " + Config.class;
    public static final String ADVANCED_SEARCH_POP_UP = "advanced_search_pop_up_show";

    /**
     * String keys. SHOWING_NW_ALERT_ACTIVITY, USER_ID, SESSION_ID, ADVANCED_SEARCH_POP_UP and the
     * UIPATH_ entries are the ones this class passes to AppSharedPrefence. Renaming a key's value
     * makes anything already stored under the old value unreachable.
     */
    public static final String AUTH_TOKEN = "auth_token";
    /**
     * Integer request codes fall in the 1000–1015, 3344 and 5000–5005 ranges, and no two constants
     * share a value. A new code should take an unused number so that two codes never compare
     * equal.
     */
    public static final int AWARDS_REQUEST_CODE = 5000;
    public static final int BACK_FROM_CONTENT_INFO = 1014;
    public static final int BACK_FROM_NOTIFICATION = 1015;
    public static final int CATALOG_DOWNLOAD_REQUEST = 5003;
    public static final int CATALOG_UPDATE_AFTER_CHANGE_IN_DOWNLOAD = 5005;
    public static final int CHANGE_PASSWORD_REQUEST_CODE = 5001;
    public static final String CHANNEL_STATUS = "channel";
    public static final String DYNAMICTEMPLATESTATUS = "dynamictemplate";
    public static final String FRAGMENT_TYPE = "fragmentType";
    /**
     * Base path of the web API. The endpoint constants below repeat this prefix as full literals
     * instead of building on this constant, so moving the API host means editing every URL string,
     * not only this one.
     */
    public static final String GATEWAY_URL_DTC = "https://cloud.platform.example/crwebapi/";
    public static final int GDPR_REQUEST = 1000;
    public static final String GET_OAUTH_CONFIG = "https://cloud.platform.example/crwebapi/api/croauth/getoauthconfig";
    public static final String GET_PARAM_KEY_ACCESS_TOKEN = "access_token";
    public static final String GET_USER_DETAILS_URL = "https://cloud.platform.example/crwebapi/api/mobilelogin/getuserdetails";
    public static final String GE_ALLOW_TO_SMS = "ge_allow_to_sms";
    public static final String GE_PRIVACY_POLICY = "ge_privacy_policy";
    public static final String GE_TC_CALLED = "ge_tc_details";
    public static final String GE_TEMPLATE_NAME = "ge_template_name";
    public static final String GE_TEMPLATE_TYPE = "ge_template_type";
    public static final String GRADE_ASSESSMENT = "grade_assessment";
    public static final String IS_GDPR_FILLED = "is_gdpr_filled";
    public static final String IS_LOGIN = "is_login";
    public static final String IS_PRIVACY_POLICY_ENABLED = "is_gdpr_enabled";
    public static final String IS_SELFREGISTRATION = "isself";
    public static final String IS_TC_ENABLED = "is_tc_enabled";
    public static final String IS_USER_ACCEPT_GDPR = "is_user_accept_gdpr";
    public static final String LASTVIEWEDPOSIITOIN = "position";
    public static final String LASTVIEWEDTYPE = "viewtype";
    public static final String LAST_OPEN_DATE = "lastOpenDate";
    public static final String LEARNINGPATH_STATUS = "learningpath";
    public static final String LOGIN_STATUS = "loginStatus";
    public static final int LP_CONTENT_LAUNCH_REQUEST_CODE = 1013;
    public static final int NOTIFICATION_SURVEY_READ_REQUEST = 5004;
    public static final String OFFLINE_CONTENT_STATUS = "offlinecontent";
    /**
     * Form field names for the token request. They pair with the mutable POST_PARAM_VALUE_ fields
     * further down, which supply the matching values.
     */
    public static final String POST_PARAM_KEY_CLIENT_ID = "client_id";
    public static final String POST_PARAM_KEY_CLIENT_SECRET = "client_secret";
    public static final String POST_PARAM_KEY_GRANT_TYPE = "grant_type";
    public static final String POST_PARAM_KEY_ORG_ID = "orgid";
    public static final String POST_PARAM_KEY_PASSWORD = "password";
    public static final String POST_PARAM_KEY_SCOPE = "scope";
    public static final String POST_PARAM_KEY_USERNAME = "username";
    public static final String PRIVACY_POLICY_TEXT = "privacy_policy_text";
    public static final String PRIVACY_POLICY_URL = "gdpr_url";
    public static final String RAVEN_TERMS_CONDITIONS = "ge_tc";
    public static final int RequestCode_ADVANCESEARCH = 1012;
    public static final int RequestCode_ASSESSMENT = 1010;
    public static final int RequestCode_CHANNEL = 1004;
    public static final int RequestCode_CONTENT_CATLOGUE = 1008;
    public static final int RequestCode_LIBRARY_CATLOGUE = 1006;
    public static final int RequestCode_LP = 1003;
    public static final int RequestCode_LP_CL = 1005;
    public static final int RequestCode_LP_FROM_VIEWALL = 1011;
    public static final int RequestCode_LbFrg = 1001;
    public static final int RequestCode_MailLaunch = 1009;
    public static final int RequestCode_VIEWALL = 1007;
    public static final int RequestCode_viewall = 1002;
    public static final String SELF_ORGID = "selforgid";
    public static final String SESSION_ID = "session_id";
    public static final String SESSION_ORG_ID = "sessionOrgId";
    public static final String SESSION_PASSWORD = "sessionPassword";
    public static final String SESSION_USERNAME = "sessionUsername";
    public static final String SESSION_USER_ID = "sessionUserId";
    public static final String SHOWING_NW_ALERT_ACTIVITY = "nw_alert_activity_showing";
    public static final String TAB_POS = "tabPos";
    public static final String TAB_VALUE = "tabvalue";
    public static final String TAKE_ASSESSMENT = "take_assessment";
    public static final String TC_TEXT = "tc_text";
    public static final String TC_TITLE_TEXT = "tc_title_text";
    public static final String TC_URL = "tc_url";
    public static final String TOKEN_ALARM_FLAG = "token_alarm_flag";
    public static final int TOKEN_ALARM_REQUEST_CODE = 3344;
    public static final String TOKEN_ERROR = "ERROR";
    public static final String TOKEN_EXPIRES_IN = "auth_token_expires_in";
    public static final String TOKEN_EXPIRES_IN_MINUTES = "auth_token_expires_in_minutes";
    public static final String TOKEN_REFRESH = "auth_refresh_token";
    public static final String TOKEN_SUCCESS = "SUCCESS";
    public static final String UIPATH_EMAIL = "uipath_email";
    public static final String UIPATH_EMAIL_VERIFIED = "uipath_email_verified";
    public static final String UIPATH_FIRST_NAME = "uipath_first_name";
    public static final String UIPATH_LAST_NAME = "uipath_last_name";
    public static final String UIPATH_LOGIN_STATUS = "uipath_login_status";
    public static final String UIPATH_MARKETIING_CONDITION_ACCEPETED = "marketing_condition_accepted";
    public static final String UIPATH_PWD = "uipath_pwd";
    public static final String UIPATH_TERMS_AND_CONDITION_ACCEPTED = "terms_condition_accepted";
    public static final String UIPATH_UID = "uipath_uid";
    public static final String UPDATECNTDTLS = "updatecontentviewddetails";
    public static final String URL_ATTEND_ASSESSMENT = "https://cloud.platform.example/crwebapi/api/mobile/assessment/attenAssessment";
    public static final String URL_GET_NEXT_QUESTION_BY_DISPLAY_ORDER = "https://cloud.platform.example/crwebapi/api/mobile/assessment/getNextQuestionByDisplayOrder";
    public static final String URL_GET_PREVIOUS_QUESTION_BY_DISPLAY_ORDER = "https://cloud.platform.example/crwebapi/api/mobile/assessment/getPreviousQuestionByDisplayOrder";
    public static final String URL_QUESTION_DETAIL_BY_DISPLAY_ORDER = "https://cloud.platform.example/crwebapi/api/mobile/assessment/getQuestionByDisplayOrder";
    public static final String URL_SAVE_ASSESSMENT_RESULT = "https://cloud.platform.example/crwebapi/api/mobile/assessment/saveAssessmentResult";
    public static final String URL_SAVE_ASSESSMENT_SAVE_PROGRESS = "https://cloud.platform.example/crwebapi/api/mobile/assessment/assessmentSaveProgress";
    public static final String URL_UPDATE_ASSESSMENT_RESULT = "https://cloud.platform.example/crwebapi/api/mobile/assessment/updateAssessmentResult";
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String USER_PASSWORD = "userPassword";
    public static final String VERSION_DIRECTORY_URL = "v5_2/apibridge.asmx/";
    public static final String annotationuploadfolder = "annotationfile/";
    public static final String salt_password = "SALT_PLACEHOLDER";
    public static final String tag_json_obj = "jobj_req";
    /**
     * With matches(), accepts a whole string made only of ASCII letters, digits and the symbols
     * @!#$%^*_~. Because of the * quantifier a zero-length input also matches, so a minimum length
     * has to be checked separately.
     */
    public static final Pattern PWD_PATTERN = Pattern.compile("[a-zA-Z0-9@!#$%^*_~]*");

    /**
     * device_name and device_os stay null until initialiseRequiredParameters runs. device_id is
     * not assigned anywhere in this class but is sent as "Deviceid" in the offline download
     * request.
     */
    public static String device_name;
    public static String device_os;
    public static String app_version = "V7.3";
    public static String app_name = "sampleapp";
    public static String device_id;
    public static String viewer = "";
    /**
     * Page number kept as a String, starting at "1", like most numeric state in this class ("0"
     * for counts and ratings). Callers must parse these values before doing arithmetic.
     */
    public static String documentpageno = "1";
    public static ContentFrom contentFrom;
    public static Object contentDetails;
    public static ArrayList<String> dataObjects = new ArrayList<String>();
    /**
     * LinkedHashMap keeps entries in the order they were added. multiSelectionList further down is
     * a plain HashMap with no such ordering.
     */
    public static Map<String, CatalogDto> catalogSelectedList = new LinkedHashMap<String, CatalogDto>();

    public static ArrayList<BreadCrumbDetails> channelDataObjects = new ArrayList<BreadCrumbDetails>();
    public static boolean sortedType = false;
    /**
     * "0" or "1" as text. downloadFileOffLineSelected sets it to "1" once an offline download
     * starts. This class never sets it back to "0".
     */
    public static String isoffline = "0";
    public static int screenWidth = 0;
    public static int screenheight = 0;
    public static int bitType = 0;
    public static String timeZone = "";
    public static String selected_filename = null;
    public static String fileType = null;
    public static String fileName = null;
    public static String filePathURL = null;
    public static String contentId = null;
    public static String version = "1.0";
    public static String documentKey = null;
    public static String newVersion = null;
    public static String trustedShare = null;
    public static String streamingType = null;
    public static String waterMarkImgUrl = null;
    public static String issetaccess = null;
    public static String rating = null;
    public static String favorites = null;
    public static String views = null;
    public static String watermarkoption = null;
    public static String watermarkfontcolor = null;
    public static String watermarkfontsize = null;
    public static String watermarkopacity = null;
    public static String watermarkposition = null;
    public static String total_views = "0";
    public static String total_rated = "0";
    public static String rated = "0";
    public static String avg_rating = "0";
    public static String percentage_rating = "0";
    public static String launchMode = "";
    public static String keyvalue = null;
    public static String content_version = null;
    public static String titleid = null;
    public static String contentName = "";
    /**
     * File types treated as unsupported. The learning-path list below is the same except that it
     * leaves out "Survey", so surveys count as unsupported here but not inside a learning path.
     */
    public static String[] unSupportFileFormat = {"WMV", "AVI", "ZipArchive", "Survey", "Labs", "ConfluentLabs"};
    public static String[] lpUnSupportFileFormat = {"WMV", "AVI", "ZipArchive", "Labs", "ConfluentLabs"};
    public static String[] MIME_TYPES = {
            "application/pdf",
            "image/png",
            "image/jpeg",
            "text/*",
            "text/plain",
            "text/html",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .pptx
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xlsx
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .docx
            "application/vnd.openxmlformats-officedocument.wordprocessingml.template", // .dotx
            "application/msword", // .doc
            "application/vnd.ms-excel", // .xls
            "application/vnd.ms-powerpoint", // .ppt
            "application/vnd.oasis.opendocument.text", //.odt
            "audio/mpeg",
            "video/3gpp",
            "video/mp4",
            "video/webm",
            "video/quicktime"
    };
    /**
     * Filled asynchronously by getWaterMarkBitMap. Until its Glide load completes, this keeps
     * whatever value it had before, which may be null.
     */
    public static Bitmap waterMarkBitmap;
    public static Context webApiContext;
    /**
     * Single shared slot used by getProgressDialog, both getMultipleProgressDialog overloads and
     * getProgressDialogDismiss. Only the dialog stored last can be dismissed through these
     * helpers.
     */
    public static Dialog progressDialog;
    public static String hyperlinkurl = null;
    public static String annotationuploadurl = null;
    public static boolean contentDetailActicityBackFlag = false;
    public static String sessionId = "";
    public static String user_id = null;
    public static String org_id = null;
    public static String requeststatus = null;
    public static String download_fileName = null;
    /**
     * Holds the four-character text "null", not a null reference, so checks against null will not
     * see it as unset.
     */
    public static String videoWatermarkText = "null";
    public static long pdfDocSession = 0;
    public static boolean pdfPageFlag = false;
    /**
     * refreshMethod puts this back to "empty".
     */
    public static String checkSorttype = "empty";
    /**
     * Index used by getOrganizationValues to read LoginHandler.arraylistdata. The DB update and
     * download helpers index the same list with HomeActivtiy.selected_org_pos instead, so the two
     * positions must be kept in step.
     */
    public static int selected_org_pos;
    public static int checkboxCount = 0;
    /**
     * Batch download state: multipleDownload marks that a batch is running, and
     * DTCmultipleFileToDownload resets multipledownloadCount to 0 before starting, which sends
     * downloadFileOffLineSelected down its size-check branch.
     */
    public static boolean multipleDownload = false;
    public static int multipledownloadCount = 0;
    public static String channelId = "";
    public static String contId = "";
    public static String cId = "";
    public static String lpId = "";
    public static String contentMode = "";
    public static String totalPageNo = "";
    public static String isChannel = "";
    public static String isSubscribe = "";
    public static String iscrcontent = "0";
    public static String setaccessid = "";
    public static boolean issearchbycontent = false;
    public static String carosalCount = "0";
    public static String demoAccess = "";
    public static String isFree = "";
    public static String isAutoClip = "";
    public static String dtcMsgTitle = "";
    public static String dtcMsg = "";
    public static String offline_enable_dockey;
    /**
     * placeValue is meant to hold one of the label strings that follow ("home", "advancesearch",
     * "channel", "related", "favorite"). Those labels are non-final, so they can be reassigned
     * like any other field here.
     */
    public static String placeValue = "";
    public static String Home = "home";
    public static String AdvanceSrch = "advancesearch";
    public static String Channel = "channel";
    public static String Related = "related";
    public static String Favorite = "favorite";
    /**
     * Default instances, so these fields are non-null at start-up. downloadFileOffLineSelected
     * overwrites homeContentDetails, setting it to null when the item is not a HomeContentDetails,
     * and stores any item type in channelPageDetails.
     */
    public static HomeContentDetails homeContentDetails = new HomeContentDetails();
    public static Object homeContentDetailsObject = new HomeContentDetails();
    public static Object channelPageDetails = new ChannelPageDetails();
    public static Object favoiteDetails = new FavoriteDto();
    public static Object relatedDetails = new RelatedDto();
    public static String POST_PARAM_VALUE_CLIENT_ID = "CLIENT_ID_PLACEHOLDER";
    public static String POST_PARAM_VALUE_CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER";
    /**
     * Values paired with the POST_PARAM_KEY_ names above. Unlike the keys, these are not final and
     * can be replaced at runtime.
     */
    public static String POST_PARAM_VALUE_GRANT_TYPE = "password";
    public static String POST_PARAM_VALUE_SCOPE = "sAMAccountName mail";
    public static boolean oAuth = false;
    public static String oAuthOrgid = "";
    public static String GEOrgId = "";
    public static String GEPortalId = "";
    public static String ENCRYPTED_ORGID = "";
    public static String ViewAllValue = "";
    public static String ContentCatalogue = "";
    public static String AdvanceSearch = "";
    public static boolean getcommentsFlag = false;
    public static boolean libraryflag = false;
    public static String viewPercentage = "0";
    public static String viewAllTitle = "";
    public static String assessmentDescription = "";
    public static String uipathUserId = "";

    public static boolean notesflag;
    /**
     * Selected items waiting for offline download, keyed by string. It is a HashMap, so it has no
     * guaranteed iteration order. downloadFileOffLineSelected moves one entry per pass into
     * multiSelectionListTemp, and the size of that list tells whether the batch has started.
     */
    public static HashMap<String, Object> multiSelectionList = new HashMap<>();
    public static ArrayList<Object> multiSelectionListTemp = new ArrayList<>();
    public static boolean offline_download_flag = false;

    public static boolean refreshTokenInProgress = false;
    public static String loginstatus;

    /**
     * Endpoint addresses. These are not final, so any code may replace them at runtime. Entries
     * ending in "?" expect query parameters appended directly, e.g. ACTIVE_LEARNINGPATH_DETAILS +
     * "id=5".
     */
    public static String CHANNEL_DETAILS = "https://cloud.platform.example/crwebapi/api/mobile/channel/getchanneldetails";
    public static String ADD_CERTIFICATE_LP = "https://cloud.platform.example/crwebapi/api/mobile/learningpath/addcertificatelearningpath";
    public static String ACTIVE_LEARNINGPATH_DETAILS = "https://cloud.platform.example/crwebapi/api/mobile/learningpath/getlearningpathdetails?";
    public static String LEARNINGPATH_USER_DETAILSBYLPID = "https://cloud.platform.example/crwebapi/api/mobile/learningpath/getlearningpathuserdetailsbylearningpathid?";
    public static String FORGOT_PASSWORD = "https://cloud.platform.example/crwebapi/api/mobilelogin/forgotpassword";
    public static String GET_ASSESSMENT_RESULT = "https://cloud.platform.example/crwebapi/api/mobile/assessment/getAssessmentResult";
    public static String SEND_MAIL_TO_USER = "https://cloud.platform.example/crwebapi/api/mobile/assessment/sendAssessmentResultMail";
    public static String ADD_FAV = "https://cloud.platform.example/crwebapi/api/mobile/content/addfavorite";
    public static String ADD_RATING = "https://cloud.platform.example/crwebapi/api/mobile/channel/saveratinginformation";
    public static String SEND_DEVICE_ACTIVATION = "https://cloud.platform.example/crwebapi/api/mobile/content/sendDeviceActivationRequest?";
    public static String URL_IS_SELF_REGISTRATION = "https://cloud.platform.example/crwebapi/api/mobilelogin/isselfregistration";
    public static String URL_IS_RAVEN_SELF_REGISTRATION = "https://cloud.platform.example/crwebapi//api/mobile/prelogin/isselfregistration";
    public static String URL_GET_DEFAULT_PACKAGE_MOBILE = "https://cloud.platform.example/crwebapi/api/selfregistration/getdefaultpackagemobile";
    public static String URL_SUBMIT_REGISTRATION_DETAILS = "https://cloud.platform.example/crwebapi/api/selfregistration/SaveRegistrationDetails";
    /**
     * These two token endpoints sit on a different host from the rest of the API, so changing the
     * main API host does not touch them.
     */
    public static String ACCESS_TOKEN_URL = "https://identity.partner.example/auth/oauth2/access_token";
    public static String TOKEN_INFO_URL = "https://identity.partner.example/auth/oauth2/tokeninfo";
    public static String LOAD_CHANNEL_CONTENT = "https://cloud.platform.example/crwebapi/api/mobile/content/getlaunchdata/v1";
    public static String GET_AWARDS_API = "https://cloud.platform.example/crwebapi/api/mobile/leaderboard/getawards/v1";
    public static String GET_LEADER_BOARD_API = "https://cloud.platform.example/crwebapi/api/mobile/leaderboard/getleaderboard/v1";
    public static String GET_PLAYER_INFO_API = "https://cloud.platform.example/crwebapi/api/mobile/leaderboard/getplayerinfo/v1";
    public static String GET_TROPHY_CASE_API = "https://cloud.platform.example/crwebapi/api/mobile/leaderboard/gettrophy/v1";
    public static String GET_LOGIN_POP_UP_API = "https://cloud.platform.example/crwebapi/api/mobile/leaderboard/saveuserstreak/v1";
    public static String GET_NOTIFICATION_COUNT_API = "https://cloud.platform.example/crwebapi/api/mobile/pullnotification/getunreadnotificationmessagecount/v1";
    public static String GET_ALL_NOTIFICATION_API = "https://cloud.platform.example/crwebapi/api/mobile/pullnotification/getallpullnotifications/v1";
    public static String GET_NOTIFICATION_READ = "https://cloud.platform.example/crwebapi/api/mobile/pullnotification/savemessagereadstatus/v1";
    public static String GET_ADVANCED_SEARCH_POP_UP_API = "https://cloud.platform.example/crwebapi/api/mobile/leaderboard/saveuserpoint/v1";
    public static String CONTENT_VIEWED_STATUS_API = "https://cloud.platform.example/crwebapi/api/mobile/content/updatecontentviewedstatus";
    public static String UPDATE_CONTENT_VIEWED_DETAILS = "https://cloud.platform.example/crwebapi/api/mobile/content/updatecontentiveweddetails";
    public static String NOTIFICATION_READ_ALL_API = "https://cloud.platform.example/crwebapi/api/mobile/pullnotification/readallnotifications/v1";
    /**
     * GET_LP_DETAILS_API and GET_LP_OVERVIEW_INFO_API hold the same address, as do the LP and
     * assessment rating pairs and the getlaunchdata entries. Each is a separate field, so editing
     * one does not change its twin.
     */
    public static String GET_LP_DETAILS_API = "https://cloud.platform.example/crwebapi/api/mobile/content/getcontentinformation";
    public static String GET_LP_COMMENTS_API = "https://cloud.platform.example/crwebapi/api/mobile/content/getcomments";
    public static String SAVE_LP_COMMENTS_API = "https://cloud.platform.example/crwebapi/api/mobile/content/savecomments";
    public static String REPLY_LP_COMMENTS_API = "https://cloud.platform.example/crwebapi/api/mobile/content/replycomments";
    public static String DELETE_LP_COMMENTS_API = "https://cloud.platform.example/crwebapi/api/mobile/content/deletecomment";
    public static String GET_LP_RATING_API = "https://cloud.platform.example/crwebapi/api/mobile/content/getuserrating";
    public static String SAVE_LP_RATING_API = "https://cloud.platform.example/crwebapi/api/mobile/content/rating";
    public static String GET_LP_RATING_BREAK_DOWN = "https://cloud.platform.example/crwebapi/api/mobile/content/getratingbreakdown";
    public static String GET_LP_OVERVIEW_INFO_API = "https://cloud.platform.example/crwebapi/api/mobile/content/getcontentinformation";
    public static String GRADER_ASSESSMENT_LIST = "https://cloud.platform.example/crwebapi/api/mobile/grader/getassessments/v1";
    public static String LAUNCH_ASSESSMENT_CONTENT = "https://cloud.platform.example/crwebapi/api/mobile/content/getlaunchdata";
    public static String GET_FILE_UPLOAD_URL = "https://cloud.platform.example/crwebapi/api/mobile/learner/getassessmentuploadurl/v1";
    public static String GET_ASSESSMENT_RATING_API = "https://cloud.platform.example/crwebapi/api/mobile/content/getuserrating";
    public static String SAVE_ASSESSMENT_RATING_API = "https://cloud.platform.example/crwebapi/api/mobile/content/rating";
    public static String GET_ASSESSMENT_RATING_BREAK_DOWN = "https://cloud.platform.example/crwebapi/api/mobile/content/getratingbreakdown";
    public static String GET_LEARNER_RUBRIC_API = "https://cloud.platform.example/crwebapi/api/mobile/learner/getlearnerrubric/v1";
    public static String GET_ASSESSMENT_CONTENT_DETAILS_API = "https://cloud.platform.example/crwebapi/api/mobile/learner/getassessmentdetails/v1";
    public static String GET_SUBMITTED_ASSESSMENT_API = "https://cloud.platform.example/crwebapi/api/mobile/learner/getsubmission/v1";
    public static String LEARNER_SAVE_OR_SUBMIT_ASSESSMENT_API = "https://cloud.platform.example/crwebapi/api/mobile/learner/savesubmission/v1";
    public static String GET_ASSESSMENT_MEDIA_FILE_API = "https://cloud.platform.example/crwebapi/api/mobile/learner/geturl/v1";
    public static String GET_ASSESSMENT_LEARNER_LIST_API = "https://cloud.platform.example/crwebapi/api/mobile/grader/getlearners/v1";
    public static String GET_LEARNER_GRADER_INST_API = "https://cloud.platform.example/crwebapi/api/mobile/grader/getassessment/v1";
    public static String GET_LEARNER_SUBMITTED_HISTORY_API = "https://cloud.platform.example/crwebapi/api/mobile/learner/getassessmentdetailsforgrading/v1";
    public static String GET_GRADE_POINTS_API = "https://cloud.platform.example/crwebapi/api/mobile/grader/getassessmentforgrading/v1";
    public static String GRADER_SAVE_OR_SUBMIT_ASSESSMENT_API = "https://cloud.platform.example/crwebapi/api/mobile/grader/gradeassessments/v1";
    public static String GET_LEARNER_RESULT_API = "https://cloud.platform.example/crwebapi/api/mobile/learner/getresults/v1";
    public static String GET_LEARNER_FEEDBACK_API = "https://cloud.platform.example/crwebapi/api/mobile/learner/getfeedback/v1";
    public static String REMOVE_LEARNER_DOC_API = "https://cloud.platform.example/crwebapi/api/mobile/learner/removelearnersubmissionfile/v1";
    public static String REMOVE_GRADER_DOC_API = "https://cloud.platform.example/crwebapi/api/mobile/grader/removegradersubmissionfile/v1";
    public static String GET_LAUNCH_URL_API = "https://cloud.platform.example/crwebapi/api/mobile/content/getlaunchdata";
    public static String GET_TAGS_API = "https://cloud.platform.example/crwebapi/api/mobile/content/gettags";
    public static String SAVE_GDPR_API = "https://cloud.platform.example/crwebapi/api/mobilelogin/savetermsandconditionstatus";
    public static String URL_GET_SURVEY_DETAILS = "https://cloud.platform.example/crwebapi/api/mobile/surveys/getsurveydetails/v1";
    public static String URL_SAVE_SURVEY_SUBMISSION = "https://cloud.platform.example/crwebapi/api/mobile/surveys/surveysubmission/v1";
    public static String URL_GET_SURVEY_MAPPING_ID = "https://cloud.platform.example/crwebapi/api/mobile/surveys/assignsurvey/v1";
    public static String GET_FAVORITES_API = "https://cloud.platform.example/crwebapi/api/mobile/content/getfavoritecontentlist";
    public static String GET_LP_RELATED_CONTENT_API = "https://cloud.platform.example/crwebapi/api/mobile/content/getrelatedcontent";
    public static String CHANNEL_CONTENT_DETAILS = "https://cloud.platform.example/crwebapi/api/mobile/channel/getchannelcontentdetails";
    public static String HOME_CONTENT_DETAILS = "https://cloud.platform.example/crwebapi/api/mobile/home/gethomepagecontentdata";
    public static String LOGIN = "https://cloud.platform.example/crwebapi/api/mobile/prelogin/validateuser";
    public static String ORG_SETTINGS_API = "https://cloud.platform.example/crwebapi/api/mobile/home/getmobileusersettings";
    public static String URL_ADVANCE_SEARCH_SHOW_CONTENT_BYMETADATA_FOR_MOBILE = "https://cloud.platform.example/crwebapi/api/mobile/content/getadvancedsearchresults";
    public static String GET_CONTENT_DESCRIPTION_API = "https://cloud.platform.example/crwebapi/api/mobile/content/getdescription";
    public static String GET_LP_RELATED_CONTENT_API_WITH_PAGING = "https://cloud.platform.example/crwebapi/api/mobile/content/getrelatedcontent?";
    public static String LEARNINGPATH_CONTENT_DETAILS_BYPATHID_FOR_MOBILE = "https://cloud.platform.example/crwebapi/api/mobile/learningpath/getcontentdetailsbylearningpathid?";
    public static String LEARNER_ASSESSMENT_LIST = "https://cloud.platform.example/crwebapi/api/mobile/learner/getassessments/v1";
    public static String VIEW_ALL_CONTENT_DETAILS = "https://cloud.platform.example/crwebapi/api/vmhome/gethomepagecontentdetailsformobilev4";
    public static String GET_TOKEN = "https://cloud.platform.example/crwebapi/auth/token";
    public static String OFFLINE_ACCESS_CLICK = "https://cloud.platform.example/crwebapi/api/mobile/content/offlineaccessclick";
    public static String PAGE_SESSION = "https://cloud.platform.example/crwebapi/api/mobile/content/addpagesessiondetails";
    public static String DOCUMENT_SESSION = "https://cloud.platform.example/crwebapi/api/mobile/content/adddocumentsessiondetails";
    public static String GET_ANNOTATION = "https://cloud.platform.example/crwebapi/api/mobile/content/getannotation";
    public static String SAVE_ANNOTATION = "https://cloud.platform.example/crwebapi/api/mobile/content/saveannotation";
    public static String UPDATE_PROFILE = "https://cloud.platform.example/crwebapi/api/mobile/home/updatemyprofile";
    public static String GET_PROFILE = "https://cloud.platform.example/crwebapi/api/mobile/home/getmyprofile";
    public static String GET_CATALOG_PAGENATED_CONTENT = "https://cloud.platform.example/crwebapi/api/mobile/content/getpaginatedcontent";
    public static String GET_CATALOG_FOLDER_CONTENT = "https://cloud.platform.example/crwebapi/api/mobile/content/openpaginatedfolder";
    public static String LAUNCH_CATALOG_CONTENT = "https://cloud.platform.example/crwebapi/api/mobile/content/viewcontentbyextension/v1";
    public static String GET_PORTAL_API = "https://cloud.platform.example/crwebapi/api/mobile/prelogin/getactiveportals";
    public static String GET_SIGN_UP_FIELDS_API = "https://cloud.platform.example/crwebapi/api/mobile/signup/getformoptionfieldvalue";
    public static String SAVE_SIGN_UP_FIELDS_API = "https://cloud.platform.example/crwebapi/api/mobile/signup/submit";
    public static String GET_PROFILE_API = "https://cloud.platform.example/crwebapi/api/mobile/signup/getprofile";
    public static String SAVE_PROFILE_API = "https://cloud.platform.example/crwebapi/api/mobile/home/updateprofile";
    public static String GET_FORM_FIELDS_API = "https://cloud.platform.example/crwebapi/api/mobile/signup/getformfields";


    /**
     * Only resets the sort marker checkSorttype to "empty". No other state is touched.
     */
    public static void refreshMethod() {
        checkSorttype = "empty";
    }

    /**
     * True only when an active network exists and reports itself connected. A registered but
     * disconnected network gives false. InternetConnectionCheck below runs the same steps and
     * gives the same result.
     */
    public static boolean networkConnectionCheck(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean InternetConnectionCheck(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Opens NetworkAlertActivity unless the stored flag says it is already showing. The flag is
     * read with a default of false, so if it has never been written the activity is always
     * started. Starting it from a non-activity context may need a new-task flag, which is not
     * added here.
     */
    public static void showNetworkAlert(Context context) {
        if (!AppSharedPrefence.readBoolean(context, Config.SHOWING_NW_ALERT_ACTIVITY, false)) {
            Intent nwAlert = new Intent(context, NetworkAlertActivity.class);
            context.startActivity(nwAlert);
        }
    }

    /**
     * App-defined codes returned by getConnectivityStatus. They are not the ConnectivityManager
     * type constants, so compare results against these fields, not against the platform values.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_NOT_CONNECTED = 0;

    /**
     * Maps the active network's type to one of the codes above. Wi-Fi gives 1 and mobile gives 2.
     * No active network, or any other type such as Ethernet, gives 0.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * Constants with no fields or methods, so each carries only its name and ordinal. Inserting a
     * constant in the middle shifts the ordinal of everything after it.
     */
    public enum restIdentifier {
        GET_AWARDS, GET_LEADER_BOARD, GET_PLAYER_INFO, GET_AWARD_INFO_DIALOG, GET_TROPHY_CASE, GET_LOGIN_POP_UP, GET_NOTIFICATION_COUNT,
        GET_ALL_NOTIFICATION, GET_ADVANCED_SEARCH_POP_UP, CONTENT_VIEWED_STATUS, CONTENT_VIEWED_STATUS_ONE, GET_CONTENT_VIEW_COMPLETED_STATUS,
        NOTIFICATION_READ_ALL, GET_FAVORITES, GET_LP_DETAILS, GET_LP_OVERVIEW, GET_RELOAD_LP_OVERVIEW, GET_LP_COMMENTS, SAVE_COMMENT,
        REPLY_COMMENT, EDIT_COMMENT, DELETE_COMMENT, SAVE_LP_RATING, GET_LP_RATING, GET_LP_RATING_BREAK_DOWN, GET_LP_RELATED_CONTENT,
        GET_LP_OVERVIEW_INFO_DETAILS, GET_LP_ESTIMATION, LEARNER_ASSESSMENT_LIST, TAG_CHANGED, ASSESSMENT_LOAD_MORE,
        GRADER_ASSESSMENT_LIST, GRADER_TAG_CHANGED, GRADER_ASSESSMENT_LOAD_MORE, LAUNCH_ASSESSMENT_CONTENT, GET_FILE_UPLOAD_URL,
        GET_ASSESSMENT_RATING, SAVE_ASSESSMENT_RATING, GET_ASSESSMENT_RATING_BREAK_DOWN, LEARNER_RUBRIC, GET_ASSESSMENT_CONTENT_DETAILS,
        GET_SUBMITTED_ASSESSMENT, LEARNER_SAVE_OR_SUBMIT_ASSESSMENT, GET_ASSESSMENT_MEDIA_FILE, GET_ASSESSMENT_LEARNER_LIST,
        GET_LEARNER_GRADER_INST, GET_LEARNER_SUBMITTED_HISTORY, GET_GRADE_POINTS,
        LEARNER_RESULT, LEARNER_FEEDBACK, GRADER_SAVE_OR_SUBMIT_ASSESSMENT, REMOVE_LEARNER_DOC, REMOVE_GRADER_DOC, GET_TAGS, GET_LAUNCH_URL,
        GET_DESCRIPTION_NOT_ASSESSMENT, SAVE_GDPR, URL_IS_SELF_REGISTRATION, UI_PATH_LOGIN, GET_USER_DETAILS, URL_GET_SURVEY_DETAILS,
        CHECK_USER_EXIT, SURVEY_DETAILS, URL_SAVE_SURVEY_SUBMISSION, SAVE_SURVEY_SUBMISSION, GET_MAPPING_ID, GET_USER_DETAILS_V2,
        UPDATE_SESSION_DETAILS, UPDATE_SESSION_DOWNLOAD_COMPLETED, UPDATE_READ_STATUS, GET_HOME_PAGE, ADD_TO_FAVOURITE, ORG_SETTINGS,
        GET_CONTENT_DESCRIPTION, SAVE_RATINGS, SAVE_FAVORITES, GET_CHANNEL_DETAILS, VALIDATE_USER, SEND_DEVICE_ACTIVATION, LAUNCH_CONTENT,
        GET_LP_LIST, ADD_CERTIFICATE_LP, FORGOT_PASSWORD, GET_ASSESSMENT_RESULT, SEND_MAIL_TO_USER, URL_SAVE_ASSESSMENT_RESULT,
        GET_CONTENT_DETAILS, URL_ATTEND_ASSESSMENT, URL_ATTEND_ASSESSMENT_1, URL_UPDATE_ASSESSMENT_RESULT, URL_QUESTION_DETAIL_BY_DISPLAY_ORDER,
        URL_GET_QUESTION_BY_DISPLAY_ORDER, URL_SAVE_ASSESSMENT_SAVE_PROGRESS, SUBMIT_REGISTRATION_DETAILS, GET_DEFAULT_PACKAGE, GET_ADVANCE_SEARCH_DATA,
        GET_VIEW_ALL_DATA, OFFLINE_ACCESS_CLICK, GET_ANNOTATION, SAVE_ANNOTATION, GET_PROFILE, UPDATE_PROFILE, GET_CATALOG_PAGENATED_CONTENT,
        GET_CATALOG_FOLDER_CONTENT, LAUNCH_CATALOG_CONTENT, MULTIPLE_CATALOG_DOWNLOAD, GET_SIGN_UP_FIELDS, SIGN_UP_SUBMIT, GET_PORTAL,
        GET_FORM_FIELDS
    }

    /**
     * Reuses the shared dialog if it is currently showing, so repeated calls during one load don't
     * stack spinners. Otherwise it builds a new non-cancelable, untitled dialog from
     * custom_loading_layout, shows it and stores it. If show fails, for example because the
     * activity is finishing, the exception is printed and the stored, unshown dialog is still
     * returned.
     */
    public static Dialog getProgressDialog(Context ctx) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                return progressDialog;
            }
            progressDialog = new Dialog(ctx);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.custom_loading_layout);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progressDialog;
    }

    /**
     * Shows a platform ProgressDialog with an empty title, an indeterminate spinner and the
     * "downloading" string. It replaces the shared reference without checking for an existing
     * dialog, so a later getProgressDialogDismiss closes this one.
     */
    public static Dialog getMultipleProgressDialog(Context ctx) {
        try {
            progressDialog = ProgressDialog.show(ctx, "", ctx.getResources().getString(R.string.downloading), true, false);
            progressDialog.setCancelable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return progressDialog;
    }

    /**
     * Same as the overload above but with caller-supplied text. The batch download uses it for
     * messages such as "Downloading 2 of 5".
     */
    public static Dialog getMultipleProgressDialog(Context ctx, String msg) {
        try {
            progressDialog = ProgressDialog.show(ctx, "", msg, true, false);
            progressDialog.setCancelable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return progressDialog;
    }

    /**
     * Dismisses the shared dialog only if it is showing and returns the same reference, which
     * stays non-null afterwards. Errors from dismissing on a dead window are logged, not thrown.
     */
    public static Dialog getProgressDialogDismiss(Context ctx) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception exception) {
            Logger.error(TAG, exception);
        }
        return progressDialog;

    }

    /**
     * Builds a non-cancelable alert whose message goes through Html.fromHtml, so the text may
     * contain markup. isTrue adds the positive button and negative adds a neutral button, not a
     * negative one. Any exception is swallowed, and the method always returns false whether or not
     * the dialog appeared.
     */
    public static boolean showAlertDialog(Context ctx, String title, String Msg, int img,
                                          boolean isTrue, boolean negative, String posilabel,
                                          DialogInterface.OnClickListener listener, String neglabel,
                                          DialogInterface.OnClickListener noListener) {
        try {
            final AlertDialog.Builder alertBox = new AlertDialog.Builder(ctx);
            alertBox.setCancelable(false);
            alertBox.setTitle(title);
            alertBox.setIcon(img);
            alertBox.setMessage(Html.fromHtml(Msg));
            if (isTrue) {
                alertBox.setPositiveButton(posilabel, listener);
            }
            if (negative) {
                alertBox.setNeutralButton(neglabel, noListener);
            }
            alertBox.show();
        } catch (Exception exception) {

        }


        return false;
    }

    /**
     * Short form with a single positive button and no icon. Unlike the full overload it does not
     * catch exceptions, and it also always returns false.
     */
    public static boolean showAlertDialog(Context ctx, String title, String Msg,
                                          String posilabel,
                                          DialogInterface.OnClickListener listener) {

        final AlertDialog.Builder alertBox = new AlertDialog.Builder(ctx);
        alertBox.setCancelable(false);
        alertBox.setTitle(title);
        alertBox.setMessage(Html.fromHtml(Msg));
        alertBox.setPositiveButton(posilabel, listener);
        alertBox.show();

        return false;
    }


    /**
     * ctx must be an AppCompatActivity, because of the cast used to get the inflater. The message
     * is loaded as HTML into a CustomWebView inside an alert with a plain centred title and an
     * "Ok" button.
     */
    public static void showWebviewAlert(final Context ctx, String title, String msg) {
        LayoutInflater inflater = ((AppCompatActivity) ctx).getLayoutInflater();
        final View Viewlayout = inflater.inflate(R.layout.alert_webview, null);
        // Ten spaces are added to the end of the message before loading. The html-tag check below
        // runs on this padded text.
        final String strHTML = msg + "          ";
        CustomWebView webview = (CustomWebView) Viewlayout.findViewById(R.id.alert_webview);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        // The message is only wrapped when it lacks either tag. For example, "<b>Hi</b>" becomes
        // "<html><b>Hi</b>          </html>", while text that already has both tags is loaded as
        // given.
        if (strHTML.contains("<html>") && strHTML.contains("</html>")) {
            webview.loadDataWithBaseURL(null, strHTML, "text/html", "UTF-8", null);
        } else {
            webview.loadDataWithBaseURL(null, "<html>" + strHTML + "</html>", "text/html", "UTF-8", null);
        }
        // Any link tapped in the message opens in an external app through ACTION_VIEW. If no app
        // can handle it, the tap is silently ignored.
        WebViewClient webclient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent len = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    ctx.startActivity(len);
                } catch (ActivityNotFoundException ignored) {
                }
                // Returning true stops the dialog's WebView from navigating itself, so the message
                // stays on screen after a link is opened.
                return true;
            }
        };
        webview.setWebViewClient(webclient);
        webview.setScrollContainer(false);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setView(Viewlayout);
        TextView tvTitle = new TextView(ctx);
        tvTitle.setText(title);
        tvTitle.setBackgroundColor(Color.WHITE);
        tvTitle.setPadding(10, 10, 10, 10);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(18);
        alertDialog.setCustomTitle(tvTitle);
        alertDialog.setNegativeButton(("Ok"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Fills device_name and device_os from Build. A model of "AB 12" gives device_name "AB", and a
     * release of "13" gives device_os "android-13".
     */
    public static void initialiseRequiredParameters() {
        // Keeps only the text before the first space. A model with no space is used whole.
        device_name = android.os.Build.MODEL.split(" ")[0];
        device_os = "android" + "-" + android.os.Build.VERSION.RELEASE;
    }

    /**
     * Sets imgView to the icon for type doc and returns the same drawable. Matching ignores case
     * and compares against string resources or fixed names. A null ctx returns null and changes
     * nothing. A null doc or the text "null" returns the unknown drawable and leaves the view
     * untouched. An unrecognised type also returns unknown but leaves the image unchanged, so a
     * recycled view keeps its old icon.
     */
    public static Drawable setDocType(Context ctx, String doc, ImageView imgView) {
        Drawable drawable = null;
        if (ctx != null) {
            // Default result when no branch below matches. It is returned but never put into the
            // view.
            drawable = ctx.getResources().getDrawable(R.drawable.unknown);
            if (doc != null && !doc.equalsIgnoreCase("null")) {
                if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.pdf))) {
                    imgView.setImageResource(R.drawable.pdf);
                    drawable = ctx.getResources().getDrawable(R.drawable.pdf);
                } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.swf))) {
                    imgView.setImageResource(R.drawable.swf);
                    drawable = ctx.getResources().getDrawable(R.drawable.swf);

                } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.doc)) ||
                        doc.equalsIgnoreCase(ctx.getResources().getString(R.string.word))) {
                    imgView.setImageResource(R.drawable.doc);
                    drawable = ctx.getResources().getDrawable(R.drawable.doc);
                } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.ppt))) {
                    imgView.setImageResource(R.drawable.ppt);
                    drawable = ctx.getResources().getDrawable(R.drawable.ppt);

                } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.xls))) {
                    imgView.setImageResource(R.drawable.xls);
                    drawable = ctx.getResources().getDrawable(R.drawable.xls);

                } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.html))) {
                    imgView.setImageResource(R.drawable.html);
                    drawable = ctx.getResources().getDrawable(R.drawable.html);

                } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.streaming))) {
                    imgView.setImageResource(R.drawable.streaming);
                    drawable = ctx.getResources().getDrawable(R.drawable.streaming);

                } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.ebook))) {
                    imgView.setImageResource(R.drawable.ebook);
                    drawable = ctx.getResources().getDrawable(R.drawable.ebook);

                } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.content_description))) {
                    imgView.setImageResource(R.drawable.img);
                    drawable = ctx.getResources().getDrawable(R.drawable.img);
                } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.articulate))) {
                    imgView.setImageResource(R.drawable.articulate);
                    drawable = ctx.getResources().getDrawable(R.drawable.articulate);
                } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.folder))) {
                    imgView.setImageResource(R.drawable.folder);
                    drawable = ctx.getResources().getDrawable(R.drawable.folder);
                } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.scorm))) {
                    imgView.setImageResource(R.drawable.scorm);
                    drawable = ctx.getResources().getDrawable(R.drawable.scorm);
                } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.odt))) {
                    imgView.setImageResource(R.drawable.odt);
                    drawable = ctx.getResources().getDrawable(R.drawable.odt);
                } else if (doc.equalsIgnoreCase("ZipArchive")) {
                    imgView.setImageResource(R.drawable.zip_icon);
                    drawable = ctx.getResources().getDrawable(R.drawable.zip_icon);
                } else if (doc.equalsIgnoreCase("ASSESSMENTS") || doc.equalsIgnoreCase("ASSESSMENT") || doc.equalsIgnoreCase("Assessment")) {
                    imgView.setImageResource(R.drawable.assessment);
                    drawable = ctx.getResources().getDrawable(R.drawable.assessment);
                } else if (doc.equalsIgnoreCase("SINGLEFOLDER")) {
                    imgView.setImageResource(R.drawable.single_folder);
                    drawable = ctx.getResources().getDrawable(R.drawable.single_folder);
                } else if (doc.equalsIgnoreCase("MULTIFOLDER")) {
                    imgView.setImageResource(R.drawable.multi_folders);
                    drawable = ctx.getResources().getDrawable(R.drawable.multi_folders);
                } else if (doc.equalsIgnoreCase("MULTIFOLDEREMPTY")) {
                    imgView.setImageResource(R.drawable.multi_folders_empty);
                    drawable = ctx.getResources().getDrawable(R.drawable.multi_folders_empty);
                } else if (doc.equalsIgnoreCase("Labs")) {
                    imgView.setImageResource(R.drawable.lab);
                    drawable = ctx.getResources().getDrawable(R.drawable.lab);
                } else if (doc.equalsIgnoreCase("Other")) {
                    imgView.setImageResource(R.drawable.otherr);
                    drawable = ctx.getResources().getDrawable(R.drawable.otherr);
                } else if (doc.equalsIgnoreCase("LearningPath") || doc.equalsIgnoreCase("LearningPaths")) {
                    imgView.setImageResource(R.drawable.lp_pressed);
                    drawable = ctx.getResources().getDrawable(R.drawable.lp_pressed);
                } else if (doc.equalsIgnoreCase("channel") || doc.equalsIgnoreCase("channels")) {
                    imgView.setImageResource(R.drawable.single_folder);
                    drawable = ctx.getResources().getDrawable(R.drawable.single_folder);
                } else if (doc.equalsIgnoreCase("VIDEOASSESSMENTS") || doc.equalsIgnoreCase("VideoAssessment")) {
                    imgView.setImageResource(R.drawable.vassessment);
                    drawable = ctx.getResources().getDrawable(R.drawable.vassessment);
                } else if (doc.equalsIgnoreCase("Survey")) {
                    imgView.setImageResource(R.drawable.survey_icon);
                    drawable = ctx.getResources().getDrawable(R.drawable.survey_icon);
                }
                // The tag is set for every non-null type, matched or not, so "NotNull" means only
                // that a type string was present, not that an icon was set.
                imgView.setTag("NotNull");
            }
        }
        return drawable;
    }

    /**
     * Resource-ID form of setDocType with no view side effects. A null ctx, a null doc, the text
     * "null" and unknown types all give R.drawable.unknown. For example, "zipArchive" gives
     * zip_icon because every comparison ignores case.
     */
    public static int getImageResourceId(Context ctx, String doc) {
        int imageId = R.drawable.unknown;
        if (ctx != null && doc != null && !doc.equalsIgnoreCase("null")) {
            if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.pdf))) {
                return R.drawable.pdf;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.swf))) {
                return R.drawable.swf;

            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.doc)) ||
                    doc.equalsIgnoreCase(ctx.getResources().getString(R.string.word))) {
                return R.drawable.doc;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.ppt))) {
                return R.drawable.ppt;

            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.xls))) {
                return R.drawable.xls;

            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.html))) {
                return R.drawable.html;

            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.streaming))) {
                return R.drawable.streaming;

            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.ebook))) {
                return R.drawable.ebook;

            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.content_description))) {
                return R.drawable.img;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.articulate))) {
                return R.drawable.articulate;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.folder))) {
                return R.drawable.folder;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.scorm))) {
                return R.drawable.scorm;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.odt))) {
                return R.drawable.odt;
            } else if (doc.equalsIgnoreCase("ZipArchive")) {
                return R.drawable.zip_icon;
            } else if (doc.equalsIgnoreCase("ASSESSMENTS") || doc.equalsIgnoreCase("ASSESSMENT")) {
                return R.drawable.assessment;
            } else if (doc.equalsIgnoreCase("SINGLEFOLDER")) {
                return R.drawable.single_folder;
            } else if (doc.equalsIgnoreCase("MULTIFOLDER")) {
                return R.drawable.multi_folders;
            } else if (doc.equalsIgnoreCase("MULTIFOLDEREMPTY")) {
                return R.drawable.multi_folders_empty;
            } else if (doc.equalsIgnoreCase("Labs")) {
                return R.drawable.lab;
            } else if (doc.equalsIgnoreCase("Other")) {
                return R.drawable.otherr;
            } else if (doc.equalsIgnoreCase("LearningPath") || doc.equalsIgnoreCase("LearningPaths")) {
                return R.drawable.lp_pressed;
            } else if (doc.equalsIgnoreCase("channel") || doc.equalsIgnoreCase("channels")) {
                return R.drawable.single_folder;
            } else if (doc.equalsIgnoreCase("VIDEOASSESSMENTS") || doc.equalsIgnoreCase("VideoAssessment")) {
                return R.drawable.vassessment;
            } else if (doc.equalsIgnoreCase("Survey")) {
                return R.drawable.survey_icon;
            }
        }
        return imageId;
    }

    /**
     * Hiding uses INVISIBLE, not GONE, so the icon keeps its space in the layout and the rows stay
     * aligned.
     */
    public static void showOrHideThumbIcon(ImageView imgView, boolean show) {
        if (show) {
            imgView.setVisibility(View.VISIBLE);
        } else {
            imgView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the offline-arrow frame for downloadable types (pdf, doc/word, ppt, xls, html,
     * streaming, content description, articulate, odt, Survey) and hides it for the rest of the
     * listed types. A type not listed, such as "VideoAssessment" or "MULTIFOLDEREMPTY", leaves the
     * visibility as it was. A null or "null" doc changes nothing.
     */
    public static void hideOfflineArraow(Context ctx, String doc, FrameLayout framelayout) {
        if (doc != null && !doc.equalsIgnoreCase("null")) {
            if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.pdf))) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.swf))) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.doc)) ||
                    doc.equalsIgnoreCase(ctx.getResources().getString(R.string.word))) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.ppt))) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.xls))) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.html))) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.streaming))) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.ebook))) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.content_description))) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.articulate))) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.folder))) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.scorm))) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.odt))) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase("ZipArchive")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("ASSESSMENTS") || doc.equalsIgnoreCase("ASSESSMENT")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("SINGLEFOLDER")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("MULTIFOLDER")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("Labs")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("Other")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("LearningPath") || doc.equalsIgnoreCase("LearningPaths")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("channel")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("Survey")) {
                framelayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same visibility table as the FrameLayout version, applied to an ImageView and, when it is
     * given, to a checkbox that follows the same state. "Survey" is not listed here, so a survey
     * row keeps whatever visibility it had.
     */
    public static void hideOfflineArraow(Context ctx, String doc, ImageView framelayout, CheckBox chbx) {
        if (doc != null && !doc.equalsIgnoreCase("null")) {
            if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.pdf))) {
                framelayout.setVisibility(View.VISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.swf))) {
                framelayout.setVisibility(View.INVISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.doc)) ||
                    doc.equalsIgnoreCase(ctx.getResources().getString(R.string.word))) {
                framelayout.setVisibility(View.VISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.ppt))) {
                framelayout.setVisibility(View.VISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.xls))) {
                framelayout.setVisibility(View.VISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.html))) {
                framelayout.setVisibility(View.VISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.streaming))) {
                framelayout.setVisibility(View.VISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.ebook))) {
                framelayout.setVisibility(View.INVISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.content_description))) {
                framelayout.setVisibility(View.VISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.articulate))) {
                framelayout.setVisibility(View.VISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.folder))) {
                framelayout.setVisibility(View.INVISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.scorm))) {
                framelayout.setVisibility(View.INVISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.odt))) {
                framelayout.setVisibility(View.VISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase("ZipArchive")) {
                framelayout.setVisibility(View.INVISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("ASSESSMENTS") || doc.equalsIgnoreCase("ASSESSMENT")) {
                framelayout.setVisibility(View.INVISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("SINGLEFOLDER")) {
                framelayout.setVisibility(View.INVISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("MULTIFOLDER")) {
                framelayout.setVisibility(View.INVISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("Labs")) {
                framelayout.setVisibility(View.INVISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("Other")) {
                framelayout.setVisibility(View.INVISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("LearningPath") || doc.equalsIgnoreCase("LearningPaths")) {
                framelayout.setVisibility(View.INVISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("channel")) {
                framelayout.setVisibility(View.INVISIBLE);
                if (chbx != null)
                    chbx.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The arrow shows only when the type is downloadable and download is true. When download is
     * false, a downloadable type such as pdf matches none of its own branches, falls through to
     * the final else and becomes INVISIBLE. Unlike the offline variants, any type that is not null
     * and not "null" gets an explicit visibility.
     */
    public static void hideDownloadArrow(Context ctx, String doc, FrameLayout framelayout, boolean download) {
        if (doc != null && !doc.equalsIgnoreCase("null")) {
            if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.pdf)) && download) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.swf)) && download) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if ((doc.equalsIgnoreCase(ctx.getResources().getString(R.string.doc)) ||
                    doc.equalsIgnoreCase(ctx.getResources().getString(R.string.word))) && download) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.ppt)) && download) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.xls)) && download) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.html)) && download) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.streaming)) && download) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.ebook))) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.content_description)) && download) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.articulate)) && download) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.folder))) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.scorm))) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.odt)) && download) {
                framelayout.setVisibility(View.VISIBLE);
            } else if (doc.equalsIgnoreCase("ZipArchive")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("ASSESSMENTS") || doc.equalsIgnoreCase("ASSESSMENT")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("SINGLEFOLDER")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("MULTIFOLDER")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("Labs")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("Other")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("LearningPath") || doc.equalsIgnoreCase("LearningPaths")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else if (doc.equalsIgnoreCase("channel")) {
                framelayout.setVisibility(View.INVISIBLE);
            } else {
                framelayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void hideKeypad(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Tints layers 0 and 1 of the bar's progress drawable gray, which leaves any further layers as
     * they were. The drawable must be a LayerDrawable, or the cast throws ClassCastException. A
     * null bar is ignored.
     */
    public static void RatingBarBG(RatingBar rtbBar) {
        if (rtbBar != null) {
            LayerDrawable stars = (LayerDrawable) rtbBar.getProgressDrawable();
            stars.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * context must be an AppCompatActivity because of the cast below. Shows the custome_toast
     * layout with msg for the short duration, anchored to the bottom 40 pixels above the edge.
     */
    public static void customToast(Context context, String msg) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The activity's custom_toast_layout view, if present, is passed as the inflation root.
        // With no attach flag, inflate then returns that root rather than the new layout, so
        // layoutView refers to the activity's view instead of a fresh one.
        View layoutView = inflater.inflate(R.layout.custome_toast, (ViewGroup) ((AppCompatActivity) context).findViewById(R.id.custom_toast_layout));
        toast.setGravity(Gravity.BOTTOM, 0, 40);
        TextView text = (TextView) layoutView.findViewById(R.id.ct_msg);
        text.setText(msg);
        toast.setView(layoutView);
        toast.show();
    }

    public static void showImgVid(Context ctx, String fileUrl) {
        if (fileUrl.startsWith("https://") || fileUrl.startsWith("http://")) {
            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ctx);
            final View view = LayoutInflater.from(ctx).inflate(R.layout.video_player, null);
            final VideoView videoView = (VideoView) view.findViewById(R.id.video_view);
            ImageView imgVwClose = (ImageView) view.findViewById(R.id.videoclipclose);
            final FrameLayout videoFrameLayout = (FrameLayout) view.findViewById(R.id.video_control);
            final RelativeLayout progressBar = (RelativeLayout) view.findViewById(R.id.video_progress_indicator);
            videoView.setVideoPath(fileUrl);
            final MediaController mediaController = new MediaController(ctx);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            alertBuilder.setView(view);
            progressBar.setVisibility(View.VISIBLE);
            final AlertDialog alertDialog = alertBuilder.create();
            // Playback starts once the stream is prepared. The spinner stays until the first size
            // report, which also moves the controls into the dialog.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    mp.start();
                    mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        // Called to indicate the video size
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            progressBar.setVisibility(View.GONE);
                            if (alertDialog.getWindow() != null) {
                                alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            ((ViewGroup) mediaController.getParent()).removeView(mediaController);
                            // The controller is first detached from the parent it got through
                            // setAnchorView, because a view can have only one parent and addView
                            // would otherwise throw IllegalStateException.
                            videoFrameLayout.addView(mediaController);
                            mediaController.setVisibility(View.VISIBLE);
                            mediaController.show();
                        }
                    });
                }
            });
            // show() must come before getWindow().setLayout, because the dialog window takes its
            // size from its content when shown. Setting the layout afterwards is what forces the
            // final size.
            alertDialog.show();
            if (alertDialog.getWindow() != null) {
                int deviceHeight = 0;
                try {
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    deviceHeight = displaymetrics.heightPixels;
                } catch (Exception e) {

                }
                // Full width and half the screen height, with a floor of 400 pixels. A height of
                // 1920 gives 960. A height of 300 gives 400. If ctx is not an Activity, the
                // metrics call fails, deviceHeight stays 0 and the height is 400.
                alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, deviceHeight > 400 ? (deviceHeight / 2) : 400);
                // Removes the dialog's default frame background so only the video layout is drawn.
                alertDialog.getWindow().setBackgroundDrawable(null);
            }
            imgVwClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

        } else {
            // Passing null for the listener means the OK button only dismisses the dialog.
            Config.showAlertDialog(ctx, "Alert!",
                    "UnSupported Format.", 0, true, false,
                    ctx.getString(R.string.ok), null, null, null
            );
        }
    }

    /**
     * Debounces a view by disabling it and turning it back on 1000 ms later on the view's own
     * message queue. A second tap in that second is ignored because the view is disabled.
     */
    public static void disableAndEnableButton(final View view) {
        try {
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 1000);
        } catch (Exception exception) {
            Logger.error(TAG, exception);
        }

    }

    /**
     * Maps notification action codes to events. toString is overridden to return the code, so
     * name() and toString() differ, e.g. BADGE.toString() is "802".
     */
    public enum NotificationEvent {
        DEFAULT("1"),
        NEWASSESSMENT("701"),
        LEARNERSUBMISSION("702"),
        GRADERSUBMISSION("703"),
        RESUBMISSIONREQUEST("704"),
        GRADINGDEADLINE("705"),
        OVERDUE("706"),
        LEVEL("801"),
        BADGE("802"),
        BONUS("803"),
        NEW_CHANNEL_CONTENT("201"),
        NEWLEARNINGPATHCONTENT("301"),
        PACKAGEASSIGNED("1001"),
        CHANNELADDEDTOPACKAGE("1002"),
        LEARNINGPATHADDEDTOPACKAGE("1003"),
        PACKAGEEXPIRY("1004"),
        CLASSEXPIRY("1101"),
        SURVEY("1201"),
        SURVEY_SCHEDULE("1202"),
        SURVEY_READ_ONLY("1203");

        private String action;

        NotificationEvent(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }

        /**
         * Looks up an event by its code through toString. "702" gives LEARNERSUBMISSION, and an
         * unknown code gives DEFAULT. A null action throws NullPointerException because equals is
         * called on it.
         */
        public static NotificationEvent getActionName(String action) {
            for (NotificationEvent event : NotificationEvent.values()) {
                if (action.equals(event.toString())) {
                    return event;
                }
            }
            return DEFAULT;
        }

        @Override
        public String toString() {
            return action;
        }
    }

    /**
     * Parses both stamps as "MM/dd/yyyy HH:mm:ss" in the device time zone and returns the gap in
     * seconds. If either stamp fails to parse, it prints the error and returns 0.
     */
    public static long getCumulatedSeconds(String start_time, String end_time) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        long difference = 0;
        try {
            java.util.Date date2 = format.parse(start_time);
            java.util.Date date1 = format.parse(end_time);
            // Milliseconds between the stamps. It is negative when end_time comes before
            // start_time.
            difference = date1.getTime() - date2.getTime();
            long seconds = difference / 1000 % 60;
            long minutes = difference / (60 * 1000) % 60;
            long hours = difference / (60 * 60 * 1000) % 24;
            long days = difference / (24 * 60 * 60 * 1000);
            // Rebuilt only from the hour, minute and second parts. days is computed but not added.
            // For stamps on the same date at 09:00:00 and 10:30:15, the gap of 5,415,000 ms gives
            // 1 h, 30 min and 15 s, which is 5415. The same times one date apart give 91,815,000
            // ms, which still yields 5415.
            difference = hours * 60 * 60 + minutes * 60 + seconds;
            if (difference > 172800) {
                difference = 23 * 60 * 60;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return difference;
    }

    /**
     * Writes updateValues to the stored launch row for contentId under the current user and org.
     * Both come from LoginHandler.arraylistdata at HomeActivtiy.selected_org_pos, so that list
     * must be loaded and the index in range, or get throws.
     */
    public static void updateDTCDBValues(Context ctx, String contentId, ContentValues updateValues) {
        LoginDatabaseHandler dbHelper = new LoginDatabaseHandler(ctx);
        dbHelper.updateDTCLaunchContentValues(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(), contentId, updateValues);
    }

    /**
     * Learning-path version of updateDTCDBValues, with the same user and org lookup and the same
     * index precondition.
     */
    public static void updateLPDTCDBValues(Context ctx, String contentId, ContentValues updateValues) {
        LoginDatabaseHandler dbHelper = new LoginDatabaseHandler(ctx);
        dbHelper.updateLPDTCLaunchContentValues(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(), contentId, updateValues);
    }

    /**
     * Starts a batch offline download of the checked items. With no network it does nothing and
     * shows no message. If the database reports any selected file as unsupported, it shows that
     * alert and stops.
     */
    public static void DTCmultipleFileToDownload(Context ctx) {
        if (networkConnectionCheck(ctx)) {
            LoginDatabaseHandler dbHelper = new LoginDatabaseHandler(ctx);
            if (dbHelper.getDTCNonSupportFile(LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                    LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId()).size() > 0) {
                AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
                alert.setCancelable(false);
                alert.setTitle(ctx.getString(R.string.app_name));
                alert.setMessage(ctx.getString(R.string.SWFfile_format_not_supported))
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
            } else {

                // On API 23 and above, WRITE_EXTERNAL_STORAGE must already be granted. Otherwise
                // an explanatory alert is shown and the batch does not start. Below 23 the
                // permission is not checked here.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(ctx,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        Utils.showMDAlert(ctx, ctx.getString(R.string.storage_permission_title), ctx.getString(R.string.storage_permission_dialog_message));
                    } else {
                        // Order matters. The count is reset so downloadFileOffLineSelected takes
                        // its size-check branch. getSelectedCheckbox is called before the content
                        // list is cleared, and only then does the download start.
                        multipleDownload = true;
                        multipledownloadCount = 0;
                        dbHelper.getSelectedCheckbox();
                        MultipleViewContentHandler.multipleviewcontentlist.clear();
                        downloadFileOffLineSelected(ctx);
                        Log.d("Size", String.valueOf(multiSelectionList.size()));
                    }
                } else {
                    multipleDownload = true;
                    multipledownloadCount = 0;
                    dbHelper.getSelectedCheckbox();
                    MultipleViewContentHandler.multipleviewcontentlist.clear();
                    downloadFileOffLineSelected(ctx);
                    Log.d("Size", String.valueOf(multiSelectionList.size()));
                }
            }
        }
    }

    /**
     * Runs one step of the offline batch. With a positive multipledownloadCount it shows the
     * downloading dialog and sets the flags. Otherwise it sums the sizes in multiSelectionList,
     * compares them with free external storage and either refuses, asks for confirmation on the
     * first item, or sends the next item at once when multiSelectionListTemp already has entries.
     */
    public static void downloadFileOffLineSelected(final Context ctx) {
        LoginDatabaseHandler dbHelper = new LoginDatabaseHandler(ctx);
        if (!networkConnectionCheck(ctx)) {
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            // DTCmultipleFileToDownload sets this count to 0 before calling, so batches started
            // there always take the else branch below.
            if (multipledownloadCount > 0) {
                getMultipleProgressDialog(ctx);
                new WebAPI(ctx);

                if (LoginHandler.arraylistdata.size() == 1) {
                    LoginHandler.arraylistdata.get(0).getUserid();
                    LoginHandler.arraylistdata.get(0).getOrgId();
                } else {
                    LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid();
                    LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId();
                }
                multipleDownload = true;
                isoffline = "1";
            } else {
                // Requires mounted external storage. Without it, an "SDCard Not Found..." alert
                // clears multipleDownload.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    long bytesAvailable = 0, megAvailable = 0;
                    // Both factors are cast to long before multiplying, so large volumes don't
                    // overflow int. For example, 4096-byte blocks times 2,000,000 free blocks is
                    // 8,192,000,000 bytes.
                    bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
                    // Whole megabytes, rounded down. 8,192,000,000 bytes divided by 1,048,576
                    // gives 7812.
                    megAvailable = bytesAvailable / 1048576;
                    String value = "";
                    Object listContent = new Object();
                    String MBvalue = "";
                    float totalMBvalue = 0.0f;
                    try {
                        // Sizes come from each item's getSize(). Types other than the three model
                        // classes count as "0.0". If any size fails to parse, the loop stops and
                        // the catch keeps the partial total, and MBvalue stays empty.
                        for (String key : multiSelectionList.keySet()) {
                            listContent = multiSelectionList.get(key);
                            value = listContent instanceof HomeContentDetails ?
                                    ((HomeContentDetails) listContent).getSize() :
                                    listContent instanceof ChannelPageDetails ?
                                            ((ChannelPageDetails) listContent).getSize() :
                                            listContent instanceof AdvanceSearchShowContentModel ?
                                                    ((AdvanceSearchShowContentModel) listContent).getSize() : "0.0";
                            // Only the text before the first space is parsed. "12.5 MB" adds 12.5,
                            // so "12.5 MB", "3 MB" and "0.25 MB" sum to 15.75 and MBvalue becomes
                            // "15.75". The unit is ignored, so every size is taken to be in
                            // megabytes.
                            totalMBvalue = totalMBvalue + Float.parseFloat(value.split(" ")[0]);
                        }
                        MBvalue = String.format("%.2f", totalMBvalue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // For example, 7812 MB free against 15.75 MB selected goes to the confirmation
                    // branch. The insufficient-space alert clears multipleDownload when dismissed.
                    if (megAvailable < totalMBvalue) {
                        String msg = String.format(ctx.getResources().getString(R.string.offline_no_enough_memory), MBvalue);
                        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
                        alert.setCancelable(false);
                        alert.setTitle(ctx.getString(R.string.app_name));
                        alert.setMessage(msg)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        multipleDownload = false;
                                        dialog.dismiss();
                                    }
                                });
                        alert.show();
                    } else {
                        // Message shows the batch total formatted to two decimals.
                        String msg = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file), MBvalue);
                        // Handles one item per call: it takes one entry out of multiSelectionList,
                        // records it in multiSelectionListTemp, sends its launch request and sets
                        // the offline flags. It runs when the user confirms the first item, and
                        // directly for later items.
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (LoginHandler.arraylistdata.size() == 1) {
                                    LoginHandler.arraylistdata.get(0).getUserid();
                                    LoginHandler.arraylistdata.get(0).getOrgId();
                                } else {
                                    LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid();
                                    LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId();
                                }
                                Object rowValue = new Object();
                                // If the selection is already empty, rowValue stays a plain
                                // Object. Every field below then falls back to "", and an empty
                                // request is still sent.
                                if (multiSelectionList.size() > 0) {
                                    // Takes the first key in HashMap iteration order, which is not
                                    // necessarily the order the user picked items in.
                                    String key = (String) multiSelectionList.keySet().toArray()[0];
                                    rowValue = multiSelectionList.get(key);
                                    multiSelectionList.remove(key);
                                    multiSelectionListTemp.add(rowValue);
                                }
                                JSONObject jsonObject = new JSONObject();
                                boolean isHomeContent = rowValue instanceof HomeContentDetails;
                                // Stores the item's type in the shared fileType, which
                                // getContentMode reads later. Types other than the three models
                                // give "".
                                fileType = isHomeContent ? ((HomeContentDetails) rowValue).getFileType() :
                                        rowValue instanceof ChannelPageDetails ?
                                                ((ChannelPageDetails) rowValue).getFileType() :
                                                rowValue instanceof AdvanceSearchShowContentModel ?
                                                        ((AdvanceSearchShowContentModel) rowValue).getFileType() : "";
                                String viewAllValue = "";
                                homeContentDetails = isHomeContent ? (HomeContentDetails) rowValue : null;
                                channelPageDetails = rowValue;
                                try {
                                    // The request body uses the same getter per model type for
                                    // each field, except ProductId, which reads getId,
                                    // getChannelId or getContentId depending on the type.
                                    jsonObject.put("Deviceid", device_id);
                                    jsonObject.put("FileExtension", "");
                                    jsonObject.put("contentmode", rowValue instanceof HomeContentDetails ?
                                            ((HomeContentDetails) rowValue).getIsCrContent() :
                                            rowValue instanceof ChannelPageDetails ?
                                                    ((ChannelPageDetails) rowValue).getIsCrContent() :
                                                    rowValue instanceof AdvanceSearchShowContentModel ?
                                                            ((AdvanceSearchShowContentModel) rowValue).getIsCrContent() : "");
                                    jsonObject.put("IsCrContent", rowValue instanceof HomeContentDetails ?
                                            ((HomeContentDetails) rowValue).getIsCrContent() :
                                            rowValue instanceof ChannelPageDetails ?
                                                    ((ChannelPageDetails) rowValue).getIsCrContent() :
                                                    rowValue instanceof AdvanceSearchShowContentModel ?
                                                            ((AdvanceSearchShowContentModel) rowValue).getIsCrContent() : "");
                                    jsonObject.put("PermissionId", rowValue instanceof HomeContentDetails ?
                                            ((HomeContentDetails) rowValue).getPermissionId() :
                                            rowValue instanceof ChannelPageDetails ?
                                                    ((ChannelPageDetails) rowValue).getPermissionId() :
                                                    rowValue instanceof AdvanceSearchShowContentModel ?
                                                            ((AdvanceSearchShowContentModel) rowValue).getPermissionId() : "");
                                    jsonObject.put("ProductId", rowValue instanceof HomeContentDetails ?
                                            ((HomeContentDetails) rowValue).getId() :
                                            rowValue instanceof ChannelPageDetails ?
                                                    ((ChannelPageDetails) rowValue).getChannelId() :
                                                    rowValue instanceof AdvanceSearchShowContentModel ?
                                                            ((AdvanceSearchShowContentModel) rowValue).getContentId() : "");
                                    jsonObject.put("SetAccessId", rowValue instanceof HomeContentDetails ?
                                            ((HomeContentDetails) rowValue).getSetAccessId() :
                                            rowValue instanceof ChannelPageDetails ?
                                                    ((ChannelPageDetails) rowValue).getSetAccessId() :
                                                    rowValue instanceof AdvanceSearchShowContentModel ?
                                                            ((AdvanceSearchShowContentModel) rowValue).getSetAccessId() : "");
                                    jsonObject.put("channelId", rowValue instanceof HomeContentDetails ?
                                            ((HomeContentDetails) rowValue).getChannelId() :
                                            rowValue instanceof ChannelPageDetails ?
                                                    ((ChannelPageDetails) rowValue).getChannelId() :
                                                    rowValue instanceof AdvanceSearchShowContentModel ?
                                                            ((AdvanceSearchShowContentModel) rowValue).getChannelId() : "");
                                    // IsOffline 1 marks this launch as an offline download.
                                    jsonObject.put("IsOffline", 1);
                                    // Counts include the item just moved. With 3 selected, the
                                    // first pass leaves 1 in Temp and 2 waiting, giving
                                    // "Downloading 1 of 3". The third gives "Downloading 3 of 3".
                                    getMultipleProgressDialog(ctx, "Downloading " + String.valueOf(multiSelectionListTemp.size()) + " of " + String.valueOf(multiSelectionListTemp.size() + multiSelectionList.size()));
                                    ContentViewPresenterImpl contentViewPresenter = new ContentViewPresenterImpl(ctx);
                                    contentViewPresenter.viewContent(jsonObject);
                                    Log.d("MultiParams", jsonObject.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Home items set the shared offline view-all label to "Recently
                                // Viewed". Every other type clears it to "".
                                viewAllValue = isHomeContent ? "Recently Viewed" : viewAllValue;
                                ViewAllActivity.offlineViewAllValue = viewAllValue;
                                offline_download_flag = true;
                                multipleDownload = true;
                                isoffline = "1";
                                // When the listener is called directly for later items, dialog is
                                // null, so this check keeps the dismiss from throwing.
                                if (dialog != null)
                                    dialog.dismiss();
                            }
                        };
                        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
                        alert.setCancelable(false);
                        alert.setTitle(ctx.getString(R.string.app_name));
                        alert.setMessage(msg)
                                .setPositiveButton("Ok", listener);
                        // Cancelling the confirmation clears multipleDownload. The selection map
                        // is left as it was.
                        alert.setNegativeButton(ctx.getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        multipleDownload = false;
                                        dialog.dismiss();
                                    }
                                });
                        // Only the first item of a batch asks for confirmation; the rest continue directly
                        if (multiSelectionListTemp.isEmpty())
                            alert.show();
                        else
                            listener.onClick(null, 0);
                    }

                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
                    alert.setCancelable(false);
                    alert.setTitle(ctx.getString(R.string.app_name));
                    alert.setMessage("SDCard Not Found...")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    multipleDownload = false;
                                    dialog.dismiss();
                                }
                            });
                    alert.show();
                }
            }
        }
    }

    /**
     * Boolean form of the offline-arrow table: true means the arrow would be visible. A null or
     * "null" doc, and any unlisted type including "Survey", give false.
     */
    public static boolean hideOfflineArrow(Context ctx, String doc) {
        if (doc != null && !doc.equalsIgnoreCase("null")) {
            if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.pdf))) {
                return true;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.swf))) {
                return false;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.doc)) ||
                    doc.equalsIgnoreCase(ctx.getResources().getString(R.string.word))) {
                return true;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.ppt))) {
                return true;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.xls))) {
                return true;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.html))) {
                return true;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.streaming))) {
                return true;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.ebook))) {
                return false;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.content_description))) {
                return true;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.articulate))) {
                return true;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.folder))) {
                return false;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.scorm))) {
                return false;
            } else if (doc.equalsIgnoreCase(ctx.getResources().getString(R.string.odt))) {
                return true;
            } else if (doc.equalsIgnoreCase("ZipArchive")) {
                return false;
            } else if (doc.equalsIgnoreCase("ASSESSMENTS") || doc.equalsIgnoreCase("ASSESSMENT")) {
                return false;
            } else if (doc.equalsIgnoreCase("SINGLEFOLDER")) {
                return false;
            } else if (doc.equalsIgnoreCase("MULTIFOLDER")) {
                return false;
            } else if (doc.equalsIgnoreCase("Labs")) {
                return false;
            } else if (doc.equalsIgnoreCase("Other")) {
                return false;
            } else if (doc.equalsIgnoreCase("LearningPath") || doc.equalsIgnoreCase("LearningPaths")) {
                return false;
            } else if (doc.equalsIgnoreCase("channel")) {
                return false;
            }
        }
        return false;
    }

    /**
     * Derives the mode code from the row's view type and the shared fileType. Type 0 gives "2" and
     * type 7 gives "7". Negative types give "0". For other positive types, LearningPath(s) gives
     * "3", Assessment "4", other "5", Labs "6", Channel(s) stays "2", and anything else gives "1".
     */
    public static String getContentMode(int itemViewType) {
        String contentMode = "2";
        if (itemViewType != 0) {
            if (itemViewType == 7)
                return "7";
            if (itemViewType >= 1) {
                // fileType must be non-null here. It is usually set by the download flow or a
                // screen before this runs, and a null value throws NullPointerException.
                if (fileType.equalsIgnoreCase("LearningPath") ||
                        fileType.equalsIgnoreCase("LearningPaths"))
                    contentMode = "3";
                else if (fileType.equalsIgnoreCase("Assessment"))
                    contentMode = "4";
                else if (fileType.equalsIgnoreCase("other"))
                    contentMode = "5";
                else if (fileType.equalsIgnoreCase("Labs"))
                    contentMode = "6";
                else if (!fileType.equalsIgnoreCase("Channel")
                        && !fileType.equalsIgnoreCase("Channels"))
                    contentMode = "1";
            } else {
                contentMode = "0";
            }
        }
        return contentMode;
    }


    /**
     * Below API 23, with a null context or with a null array, this returns true without checking
     * anything. An empty array also returns true. It stops at the first permission that is not
     * granted and returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Loads the image at watermarkUrl as a Bitmap in the background and stores it in
     * waterMarkBitmap when ready. The call returns before loading finishes. On failure the field
     * is left as it was, and onLoadCleared keeps the last bitmap.
     */
    public static void getWaterMarkBitMap(Context context, String watermarkUrl) {
        Glide.with(context)
                .asBitmap()
                .load(watermarkUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        waterMarkBitmap = resource;
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Styles the platform search field and sends every way of submitting (the keyboard search
     * action, query submit and a tap on the extra ImageView) to AdvSearchActivity with the query
     * in "search_text". Each path then clears the text and focus, so the field is empty when the
     * user comes back.
     */
    public static void configureSearchView(final Context context, final SearchView searchView, ImageView ImageView) {
        // The inner text field is found through its platform resource name at runtime. If a
        // SearchView layout lacks that id, findViewById returns null and the next line throws.
        int searchText_id = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        final AutoCompleteTextView searchText = (AutoCompleteTextView) searchView.findViewById(searchText_id);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_medium));
        searchText.setTextColor(context.getResources().getColor(R.color.black));
        String hintValue = "Search...";
        // Uses the screen-level hint only when it is non-null and not blank after trimming.
        // Otherwise the hint is "Search...".
        if (HomeActivtiy.dtcAdvanceSearchHint != null && !HomeActivtiy.dtcAdvanceSearchHint.trim().equalsIgnoreCase("")) {
            hintValue = HomeActivtiy.dtcAdvanceSearchHint;
        }
        searchText.setHint(hintValue);
        final EditText searchPlate = (EditText) searchView.findViewById(searchText_id);
        searchPlate.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchString = searchView.getQuery().toString();
                    Intent advSearchIntent = new Intent(context, AdvSearchActivity.class);
                    advSearchIntent.putExtra("search_text", searchString);
                    context.startActivity(advSearchIntent);
                    searchPlate.setText("");
                    searchView.setQuery("",false);
                    searchView.clearFocus();
                }
                // Returning false lets the platform keep its default handling of the action as
                // well.
                return false;
            }
        });
        ImageView searchCloseIcon = (ImageView) searchView.findViewById(searchView.getContext().getResources()
                .getIdentifier("android:id/search_close_btn", null, null));
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(false);
            }
        });
        // onQueryTextSubmit returns false, so the SearchView also runs its default submit
        // behaviour after the new screen is started.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent advSearchIntent = new Intent(context, AdvSearchActivity.class);
                advSearchIntent.putExtra("search_text", query);
                context.startActivity(advSearchIntent);
                searchPlate.setText("");
                searchView.setQuery("",false);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.clearFocus();
        // The parameter named ImageView shadows the class name, so this call is on the passed-in
        // view instance.
        ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchString = searchView.getQuery().toString();
                Intent advSearchIntent = new Intent(context, AdvSearchActivity.class);
                advSearchIntent.putExtra("search_text", searchString);
                context.startActivity(advSearchIntent);
                searchPlate.setText("");
                searchView.setQuery("",false);
                searchView.clearFocus();
            }
        });
    }

    /**
     * Restores the organisation list after the process lost it. This only happens when the list is
     * null or empty and a USER_ID is stored. It reloads through OrgDao, refills the device fields,
     * then reads org_id and user_id at Config.selected_org_pos. If that index is out of range, the
     * error is swallowed and both fields keep their earlier values.
     */
    public static void getOrganizationValues(Context context) {
        if (LoginHandler.arraylistdata == null || LoginHandler.arraylistdata.size() == 0) {
            String sess = AppSharedPrefence.readString(context, Config.USER_ID, null);
            if (sess != null) {
                new OrgDao().getLoginHandlerArrayList(context, sess);
                Config.initialiseRequiredParameters();
                LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(context);
                try {
                    org_id = LoginHandler.arraylistdata.get(selected_org_pos).getOrgId();
                    user_id = LoginHandler.arraylistdata.get(selected_org_pos).getUserid();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Turns a view-all key into its display label, ignoring case. "MostPopular" gives "Most
     * Popular" and "DynamicCarousel" gives "Dynamic". An unknown key gives an empty label. A null
     * key throws NullPointerException.
     */
    public static String setViewAllValue(String viewAllval) {
        String viewAllName = "Featured";
        if (viewAllval.equalsIgnoreCase("RecentlyViewed")) {
            viewAllName = "Recently Viewed";
        } else if (viewAllval.equalsIgnoreCase("RecentlyAdded")) {
            viewAllName = "Recently Added";
        } else if (viewAllval.equalsIgnoreCase("MostPopular")) {
            viewAllName = "Most Popular";
        } else if (viewAllval.equalsIgnoreCase("Favourite")) {
            viewAllName = "Favorites";
        } else if (viewAllval.equalsIgnoreCase("Channel")) {
            viewAllName = "Channel";
        } else if (viewAllval.equalsIgnoreCase("LearningPath")) {
            viewAllName = "LearingPath";
        } else if (viewAllval.equalsIgnoreCase("HighestRated")) {
            viewAllName = "Highest Rated";
        } else if (viewAllval.equalsIgnoreCase("Featured")) {
            viewAllName = "Featured";
        } else if (viewAllval.equalsIgnoreCase("DynamicCarousel")) {
            viewAllName = "Dynamic";
        } else {
            viewAllName = "";
        }
        return viewAllName;
    }

    /**
     * Sends a GET to the federated logout endpoint behind the progress dialog. Stored login data
     * is cleared only after a successful response. On error the dialog is closed and the error
     * logged, and nothing stored changes, so the user stays signed in locally.
     */
    public static void auth0Logout(final Context context) {
        getProgressDialog(context);
        StringRequest strReq = new StringRequest(Request.Method.GET, "https://auth-tenant.example/v2/logout?federated",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Logout Response ", response);
                        try {
                            Config.getProgressDialogDismiss(context);
                            AppSharedPrefence.writeBoolean(context, ADVANCED_SEARCH_POP_UP, true);
                            AppSharedPrefence.writeBoolean(context, UIPATH_LOGIN_STATUS, false);
                            AppSharedPrefence.writeString(context, UIPATH_EMAIL, "");
                            AppSharedPrefence.writeString(context, UIPATH_EMAIL_VERIFIED, "");
                            AppSharedPrefence.writeString(context, UIPATH_FIRST_NAME, "");
                            AppSharedPrefence.writeString(context, UIPATH_LAST_NAME, "");
                            AppSharedPrefence.writeString(context, UIPATH_UID, "");
                            AppSharedPrefence.writeString(context, Config.SESSION_ID, "");
                            Intent intent = new Intent(context, ContentRavenLauncherActivity.class);
                            // NEW_TASK with CLEAR_TASK replaces the whole back stack with the
                            // launcher, so Back cannot return to a signed-in screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                            if (context instanceof ContentRavenLauncherActivity) {
                                ((ContentRavenLauncherActivity) context).finish();
                            }
                        } catch (Exception e) {
                        }
                    }
                }, error -> {
                    // Failure path: it only closes the spinner and logs. No preferences are reset
                    // and no navigation happens.
                    Config.getProgressDialogDismiss(context);
                    Logger.error("Logout Response ", error);
                }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        // 120-second timeout, one retry and a backoff multiplier of 1.0, so a retry waits the same
        // 120 seconds. A slow endpoint can keep the spinner up for about four minutes.
        strReq.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        // Sends the request through the app-wide queue held by the Application singleton, so the
        // response callbacks run after this method has returned.
        Application.getInstance().addToRequestQueue(strReq);
    }
}
