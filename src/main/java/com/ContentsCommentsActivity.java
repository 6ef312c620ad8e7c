/*
 * Shows the comments for one document page, or the notes for a whole document, and lets the user
 * add one. Static flags pick the mode: pageFlag selects per-page comments tied to
 * Config.documentpageno, and docFlag selects per-document notes. Callers set these flags and the
 * Config document fields before this screen starts. With a network connection, the list comes from
 * GetCommentsHandler's static lists, and a save goes through WebAPI. The result is read from
 * SaveCommentHandler.commentResult once the progress dialog is dismissed. Offline, the list comes
 * from LoginDatabaseHandler, and a save writes the complete request URL into the local database
 * with insertOfflineSyncWebapi.
 */
package com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.meldeto.CommentsAdapter;
import com.meldeto.OfflineCommentsAdapter;
import com.dalletia.LoginDatabaseHandler;
import com.dortara.GetCommentsHandler;
import com.dortara.LoginHandler;
import com.dortara.SaveCommentHandler;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.WebAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ContentsCommentsActivity extends Activity
{

    /**
     * pageFlag selects per-page comments and docFlag selects per-document notes. They are static
     * so that setAdapterMethod and getAllComments can read them without an instance. When both are
     * true, every check here takes the page path first.
     */
    public static boolean pageFlag, docFlag;
    /**
     * commentsProgress covers a save and getCommentsProgress covers a fetch. The code here shows
     * these dialogs and reacts to their dismissal but never dismisses them itself, so that
     * dismissal is what triggers the result handling.
     */
    public static ProgressDialog commentsProgress, getCommentsProgress;
    /**
     * These hold the last status flags passed to getAllComments. saveComment passes them back
     * unchanged when it refreshes the list after a successful online save.
     */
    static boolean offlineflag,no_networkflag;
     ImageView saveComment;
    ImageView ivBack;
    EditText editComments;
     /**
      * Created in onCreate only when a network connection is present. The static setAdapterMethod
      * binds it to the list.
      */
     static CommentsAdapter commentsAdapter;
     /**
      * Rebuilt from a fresh database query after each offline save, then rebound to the list.
      */
     public static OfflineCommentsAdapter offlineCommentsAdapter;
    /**
     * commentslist and commentsCount are static so the static refresh path in getAllComments and
     * setAdapterMethod can update them.
     */
    static ListView commentslist;
    public static TextView commentsCount;
    /**
     * These are filled from the launching intent's extras. In offline mode they are copied into
     * Config, and they identify the document in every offline URL and database query.
     * offlineDockey is static because getAllComments uses it for the offline count.
     */
    public String offlineVersion = null;
    public String offlineContentId = null;
    public String offlineFiletype = null;
    public static String offlineDockey = null;
    TextView commentTitle;
    /**
     * Holds the most recently created instance. The back-arrow handler uses it as the context for
     * its dialogs.
     */
    public static Activity contentCommentsActivity;
    /**
     * Holds the text last read from the input box. The online saves send it as typed; the offline
     * saves re-read and trim it first.
     */
    static String comment;
    public static InputMethodManager imm;
    /**
     * Formatted as "MMM dd, yyyy", giving a short month name, a two-digit day and a four-digit
     * year. The offline note insert stores this value.
     */
    public String todaysDateInString;
    public ArrayList<LoginDatabaseHandler.CommentsOrNotes> offlineCommentsList;
    public LoginDatabaseHandler dbHandler;
    /**
     * This preference file is named "OffLineOrgFlage". saveComment writes the value "OnlineCmt"
     * under a key of the same name.
     */
    SharedPreferences orgOfflineStatuspref;
    SharedPreferences.Editor orgOfflineEditorStatuspref;

    /**
     * Builds the screen from the extras and the global state, in this order: views, back handler,
     * extras, title and hint for the current mode, then the list. The list is either the online
     * adapter or the offline database list, chosen by a connectivity check made once here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commentslayout);
        dbHandler = new LoginDatabaseHandler(this);
        contentCommentsActivity = this;
        // Starts with the soft keyboard hidden. The click handler on the input box later forces it
        // open.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        commentslist = (ListView) findViewById(R.id.commentsList);
        editComments = (EditText) findViewById(R.id.editComment);

        saveComment =  findViewById(R.id.saveComment);

        commentTitle = (TextView) findViewById(R.id.title);
        commentsCount = (TextView) findViewById(R.id.comments);
        ivBack = findViewById(R.id.iv_comments_back);
        /**
         * offline facilities**
         */
        Bundle bundle = getIntent().getExtras();
        // Opens the shared preference file once so that every later saveComment can write through
        // the same editor.
        orgOfflineStatuspref = getSharedPreferences("OffLineOrgFlage",
                MODE_PRIVATE);
        orgOfflineEditorStatuspref = orgOfflineStatuspref.edit();

        // The back arrow hides the keypad first. Empty or whitespace-only text closes the screen
        // at once. Otherwise a non-cancelable dialog makes the user choose: Save runs saveComment
        // and leaves the screen open, while Cancel discards the text and finishes.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Config.hideKeypad(ContentsCommentsActivity.this, view);
                // The text is trimmed, so a box holding only spaces counts as empty and closes
                // without a prompt.
                if (editComments.getText().toString().trim().length() == 0) {
                    finish();
                } else {
                    // notesflag only changes the prompt wording. Apart from the message, both
                    // dialog branches behave the same.
                    if (Config.notesflag) {
                        AlertDialog.Builder autoSaveAlertNotes = new AlertDialog.Builder(contentCommentsActivity);
                        autoSaveAlertNotes.setCancelable(false);
                        autoSaveAlertNotes.setMessage(getString(R.string.auto_save_notes_alert));
                        autoSaveAlertNotes.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveComment();

                            }
                        });
                        autoSaveAlertNotes.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        autoSaveAlertNotes.show();
                    } else {
                        AlertDialog.Builder autoSaveAlert = new AlertDialog.Builder(contentCommentsActivity);
                        autoSaveAlert.setCancelable(false);
                        autoSaveAlert.setMessage(getString(R.string.auto_save_comments_alert));
                        autoSaveAlert.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveComment();

                            }
                        });
                        autoSaveAlert.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        autoSaveAlert.show();
                    }
                }
            }
        });

        // Without extras the four offline fields stay null, and the offline branch below copies
        // those nulls into Config.
        if (bundle != null) {
            offlineDockey = bundle.getString("offlineDockey");
            offlineVersion = bundle.getString("offlineversion");
            offlineContentId = bundle.getString("offlineConentId");
            offlineFiletype = bundle.getString("offlineFileType");

        }


        // notesflag sets the title and the input hint to the notes wording or the comments
        // wording. It does not decide which list is loaded; pageFlag and docFlag do that.
        if (Config.notesflag) {
            String commentsString = getResources().getString(R.string.titlenotes);
            String commentsHint = getResources().getString(R.string.noteshint);
            commentTitle.setText(commentsString);
            editComments.setHint(commentsHint);
        } else {
            String commentsString = getResources().getString(R.string.titlecomments);
            String commentsHint = getResources().getString(R.string.commentshint);
            commentTitle.setText(commentsString);
            editComments.setHint(commentsHint);
        }




		/*
		 *If networkConnectionCheck(ContentsCommentsActivity.this)==true then called online fields
		 */
        if (Config.networkConnectionCheck(ContentsCommentsActivity.this)) {
            commentsAdapter = new CommentsAdapter(ContentsCommentsActivity.this);
            setAdapterMethod();
        }else {
            // Offline, the extras overwrite the global Config document fields. Later calls to
            // saveComment and getAllComments then address the same document; contentId and contId
            // both receive the content id.
            Config.documentKey = offlineDockey;
            Config.version = offlineVersion;
            Config.contentId = offlineContentId;
            Config.contId = offlineContentId;
            Config.fileType = offlineFiletype;

            String userId = null, orgId = null;
            // Picks the organisation for the lookups. A user with exactly one stored organisation
            // uses that organisation's name; otherwise the name currently chosen on the home
            // screen is used.
            if (dbHandler.numberOfOrg(LoginActivity.username) == 1) {
                userId = dbHandler.getUserId(LoginActivity.username, dbHandler.singleOrgName(LoginActivity.username));
                orgId = dbHandler.getOrgId(LoginActivity.username, dbHandler.singleOrgName(LoginActivity.username));
            } else {
                userId = dbHandler.getUserId(LoginActivity.username, HomeActivtiy.orgName);
                orgId = dbHandler.getOrgId(LoginActivity.username, HomeActivtiy.orgName);
            }


            // Page mode reads the comments for the current page number and document key. Document
            // mode reads the notes for the whole document key.
            if (pageFlag) {
                 offlineCommentsList = dbHandler.getOfflineComments(userId, orgId, String.valueOf(Config.documentpageno),offlineDockey);
            } else if (docFlag) {
                 offlineCommentsList = dbHandler.getOfflineNotes(userId, orgId,offlineDockey);
            }

            offlineCommentsAdapter = new OfflineCommentsAdapter(ContentsCommentsActivity.this, offlineCommentsList);
            commentslist.setAdapter(offlineCommentsAdapter);

            // The count is shown in brackets. For example, three stored rows display "( 3 )".
            commentsCount.setText(String.valueOf("( " + offlineCommentsList.size() + " )"));

        }
        // The watcher only toggles the save button's background while the user types.
        editComments.addTextChangedListener(tw);

        // A tap on the input box forces the soft keyboard open and gives the box focus. This is
        // needed because the window was told to start with the keyboard hidden.
        editComments.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                editComments.requestFocus();

            }
        });

        saveComment.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                saveComment();
            }
        });

    }

    /**
     * Binds the online adapter and updates the count label from GetCommentsHandler's static lists.
     */
    private static void setAdapterMethod()
    {
        // Binds the online adapter every time it is called, so a refresh after a save replaces
        // whatever was bound before.
        commentslist.setAdapter(commentsAdapter);
        // itemcount stays 0 unless the page list has rows. When the list is empty, the viewer's
        // badge keeps its previous text instead of showing 0.
        int itemcount = 0;
        if (pageFlag)
        {

            // For example, a page list holding 5 entries displays "( 5 )" here and "5" on the
            // viewer's badge.
            String listcount = "( " + GetCommentsHandler.pageCommentsData.size() + " )";
            commentsCount.setText(listcount);
            if (GetCommentsHandler.pageCommentsData.size() != 0)
            {
                itemcount = GetCommentsHandler.pageCommentsData.size();
                WebViewerActivity.tvcomments.setText("" + itemcount);
            }

        } else if (docFlag)
        {
            // Only the document list is null-checked. In document mode the label is left unchanged
            // when that list is null.
            if (GetCommentsHandler.docCommentsData != null)
            {
                String listcount = "( " + GetCommentsHandler.docCommentsData.size() + " )";
                commentsCount.setText(listcount);
            }
        }

    }

    /**
     * Setting this flag on every start makes the next getAllComments dismissal rebind this
     * screen's list, not just update the viewer's badge.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        Config.getcommentsFlag = true;
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    /**
     * The save button shows its pressed look while there is typed input.
     */
    private TextWatcher tw = new TextWatcher()
    {
        public void afterTextChanged(Editable s)
        {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // count is the number of characters just inserted. Typing "a" gives 1 and shows the
            // pressed background. A backspace gives 0 and restores the normal background, even
            // when other text is still in the box.
            if (count > 0)
            {
                saveComment.setBackgroundResource(R.drawable.btn_save_pressed);
            } else
            {
                saveComment.setBackgroundResource(R.drawable.btn_save_normal);
            }
        }
    };

    /**
     * Validates the input, then branches on mode (page or document) and on connectivity. Online,
     * it starts a WebAPI save under a progress dialog and decides success or failure when that
     * dialog is dismissed. Offline, it shows a success dialog first and does the local work only
     * when OK is pressed: it resolves the user, organisation and portal URL, stores a request URL
     * for sync, and reloads the list from the database.
     */
    public void saveComment()
    {

        // The preference write happens before the blank check, so even a rejected empty save
        // stores "OnlineCmt".
        comment = editComments.getText().toString();
        orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "OnlineCmt");
        orgOfflineEditorStatuspref.commit();	// commit changes
        // The comment goes to the online WebAPI calls as typed; WebAPI encodes its query values.
        // The offline branches re-read the raw text and encode it themselves.
        if(editComments.getText().toString().trim().equalsIgnoreCase(""))
        {
            if(Config.notesflag)
            {
                Config.showAlertDialog(this, "", getResources().getString(R.string.notes_no_blank_field), 0, true, false,
                        getResources().getString(R.string.ok), null, null, null);
                editComments.requestFocus();
            }
            else
            {
                Config.showAlertDialog(this, "", getResources().getString(R.string.comments_no_blank_field), 0, true, false,
                        getResources().getString(R.string.ok), null, null, null);
                editComments.requestFocus();
            }
        }
        else
        {
            // pageFlag picks the per-page save. Every other case, including docFlag alone or
            // neither flag, takes the per-document save below.
            if (ContentsCommentsActivity.pageFlag)
            {
                // call api
                WebAPI webapi = new WebAPI(ContentsCommentsActivity.this);
                if (Config.networkConnectionCheck(ContentsCommentsActivity.this)) {
                    // A login list of size one means a single-organisation user, and only this
                    // case also re-asserts page mode. Both sub-branches send the same Config user
                    // id and Config organisation id.
                    if (LoginHandler.arraylistdata.size() == 1) {
                        commentsProgress = ProgressDialog.show(ContentsCommentsActivity.this, "", getResources().getString(R.string.loading), true);
                        commentsProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        commentsProgress.setIndeterminate(true);
                        commentsProgress.setCancelable(true);
                        pageFlag = true;
                        docFlag = false;
                        webapi.saveCommentByPage(Config.user_id, Config.contentId, Config.documentpageno, comment,
                                Config.version, Config.documentKey, Config.device_name, Config.device_os, Config.org_id,Config.app_version);
                    } else {
                        commentsProgress = ProgressDialog.show(ContentsCommentsActivity.this, "", getResources().getString(R.string.loading), true);
                        commentsProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        commentsProgress.setIndeterminate(true);
                        commentsProgress.setCancelable(true);
                        webapi.saveCommentByPage(Config.user_id, Config.contentId, Config.documentpageno, comment,
                                Config.version, Config.documentKey, Config.device_name, Config.device_os, Config.org_id,Config.app_version);
                    }
                    // The listener is attached after the request starts. The result is read from
                    // SaveCommentHandler.commentResult only when the spinner closes.
                    commentsProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface arg0) {


                            // Success means the stored result equals the localized "ok" string,
                            // ignoring case. Any other value falls to the error dialog.
                            if (SaveCommentHandler.commentResult
                                    .equalsIgnoreCase(getResources().getString(
                                            R.string.ok))) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(ContentsCommentsActivity.this);
                                builder.setCancelable(false);
                                builder.setTitle(getResources().getString(R.string.success));
                                builder.setIcon(R.drawable.success);
                                if (Config.notesflag) {
                                    String ntspage = getResources().getString(R.string.titlenotes);
                                    builder.setMessage(String.format(getResources().getString(R.string.saved_successfully),ntspage));
                                } else {
                                    String cmtspage = getResources().getString(R.string.comments);
                                    builder.setMessage(String.format(getResources().getString(R.string.saved_successfully),cmtspage));
                                }
                                builder.setPositiveButton(getResources()
                                        .getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {

                                                editComments.setText("");
                                                InputMethodManager inputMethodManager =
                                                        (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                // Flag value 2 is
                                                // InputMethodManager.HIDE_NOT_ALWAYS, so the
                                                // keyboard hides only if it was not shown explicitly
                                                // by the user.
                                                inputMethodManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 2);

                                                // The count is bumped by one before the refresh. For
                                                // example, 4 rows display "( 5 )", until
                                                // getAllComments rewrites the label from the
                                                // refetched server list.
                                                int listcount = commentslist
                                                        .getCount();
                                                String newcount = "( "

                                                        + (listcount + 1)
                                                        + " )";
                                                commentsCount.setText(newcount);

                                                // Forcing the flag true makes the refresh's
                                                // dismissal rebind the list through
                                                // setAdapterMethod.
                                                Config.getcommentsFlag = true;
                                                ContentsCommentsActivity.getAllComments(ContentsCommentsActivity.this, offlineflag,no_networkflag);

                                            }

                                        });

                                builder.show();
                            } else {
                                // The failure dialog only closes itself. The typed text stays in
                                // the box, so the user can retry.
                                AlertDialog.Builder errorAlert = new AlertDialog.Builder(
                                        ContentsCommentsActivity.this);
                                errorAlert.setCancelable(false);
                                errorAlert.setTitle(getResources().getString(
                                        R.string.msg_failed));
                                if (Config.notesflag) {
                                    errorAlert
                                            .setMessage(getResources()
                                                    .getString(
                                                            R.string.notessavemsgerr));
                                } else {
                                    errorAlert
                                            .setMessage(getResources()
                                                    .getString(
                                                            R.string.commentssavemsgerr));
                                }
                                errorAlert.setPositiveButton(getResources()
                                        .getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                errorAlert.show();
                            }
                        }
                    });
                }
                else
                {
                    // Offline, the success dialog appears before anything is stored, and all local
                    // work waits for its OK button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ContentsCommentsActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle(getResources().getString(R.string.success));
                    builder.setIcon(R.drawable.success);
                    if (Config.notesflag)
                    {
                        String ntspage = getResources().getString(R.string.titlenotes);
                        builder.setMessage(String.format(getResources().getString(R.string.saved_successfully),ntspage));
                    } else {
                        String cmtspage = getResources().getString(R.string.comments);
                        builder.setMessage(String.format(getResources().getString(R.string.saved_successfully),cmtspage));
                    }
                    builder.setPositiveButton(getResources()
                            .getString(R.string.ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    String userId = null, orgId = null, portalUrl = null;

                                    // Connectivity is checked again when OK is pressed. The user,
                                    // organisation and portal URL are looked up from the database
                                    // only if the device is still offline.
                                    if (!Config.networkConnectionCheck(ContentsCommentsActivity.this)) {
                                        if (dbHandler.numberOfOrg(LoginActivity.username) == 1) {
                                            userId = dbHandler.getUserId(LoginActivity.username, dbHandler.singleOrgName(LoginActivity.username));
                                            orgId = dbHandler.getOrgId(LoginActivity.username, dbHandler.singleOrgName(LoginActivity.username));
                                            portalUrl = dbHandler.getPortalUrl(userId,orgId);
                                        } else {
                                            userId = dbHandler.getUserId(LoginActivity.username, HomeActivtiy.orgName);
                                            orgId = dbHandler.getOrgId(LoginActivity.username, HomeActivtiy.orgName);
                                            portalUrl = dbHandler.getPortalUrl(userId,orgId);
                                        }
                                    }

                                    // The offline path re-reads and trims the text itself, because
                                    // it must URL-encode the comment when building the request.
                                    comment = editComments.getText().toString().trim();
                                    try
                                    {
                                        // The date is formatted with the device's default locale.
                                        // Any exception is only printed, leaving the field as it
                                        // was.
                                        Calendar c = Calendar.getInstance();
                                        SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy");
                                        todaysDateInString = df.format(c.getTime());
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }


                                    // The stored request is the portal base plus the page-save
                                    // path plus a query string. Only the comment is URL-encoded;
                                    // for example "a b&c" becomes "a+b%26c". Every other value is
                                    // appended as it stands.
                                    String pageUrl = portalUrl + "v5_2/apibridge.asmx/savecommentsbypage?userid=";
                                    StringBuilder sb = new StringBuilder(pageUrl);
                                    try {
                                        sb.append(userId + "&documentid="+offlineContentId+"&pageno="+Config.documentpageno+"&comment="+ URLEncoder.encode(comment, "UTF-8")+
                                                "&versionnumber="+offlineVersion+"&documentkey="+offlineDockey+"&devicename="+Config.device_name+"&deviceos="+Config.device_os+"&orgid="+orgId+"&appversion="+Config.app_version);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    // The complete URL, query included, is the unit stored in the
                                    // database for this user and organisation.
                                    String pageSyncWebapi = sb.toString();

                                    dbHandler.insertOfflineSyncWebapi(userId, orgId, pageSyncWebapi);

                                    // The page list is reloaded from the database for the current
                                    // page and document key instead of being updated in memory,
                                    // and both count labels follow the reloaded size.
                                    offlineCommentsList = dbHandler.getOfflineComments(userId, orgId, String.valueOf(Config.documentpageno),offlineDockey);
                                    offlineCommentsAdapter = new OfflineCommentsAdapter(ContentsCommentsActivity.this, offlineCommentsList);
                                    commentslist.setAdapter(offlineCommentsAdapter);
                                    commentsCount.setText(String.valueOf("( " + offlineCommentsList.size() + " )"));
                                    // The viewer's badge shows the bare number, without the
                                    // brackets used on this screen.
                                    WebViewerActivity.tvcomments.setText(String.valueOf(offlineCommentsList.size()));
                                    editComments.setText("");
                                }
                            });

                    builder.show();
                }
            } else {
                // call api
                WebAPI webapi = new WebAPI(ContentsCommentsActivity.this);
                // The document save follows the same online or offline split as the page save.
                if (Config.networkConnectionCheck(ContentsCommentsActivity.this)) {
                    // A single-organisation login takes the user and organisation ids from the
                    // first login entry. Otherwise it takes them from the entry at
                    // Config.selected_org_pos. Both branches switch to document mode.
                    if (LoginHandler.arraylistdata.size() == 1) {
                        commentsProgress = ProgressDialog.show(
                                ContentsCommentsActivity.this,
                                "",
                                getResources().getString(R.string.loading),
                                true);
                        commentsProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        commentsProgress.setIndeterminate(true);
                        commentsProgress.setCancelable(true);
                        docFlag = true;
                        pageFlag = false;
                        webapi.saveCommentByDoc(
                                LoginHandler.arraylistdata.get(0).userid,
                                Config.contentId, comment,
                                Config.version, Config.documentKey, Config.device_name,
                                Config.device_os, LoginHandler.arraylistdata.get(0).orgId,Config.app_version);
                    } else {
                        commentsProgress = ProgressDialog.show(
                                ContentsCommentsActivity.this,
                                "",
                                getResources().getString(R.string.loading),
                                true);
                        commentsProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        commentsProgress.setIndeterminate(true);
                        commentsProgress.setCancelable(true);
                        docFlag = true;
                        pageFlag = false;
                        webapi.saveCommentByDoc(
                                LoginHandler.arraylistdata
                                        .get(Config.selected_org_pos).userid,
                                Config.contentId, comment, Config.version,
                                Config.documentKey, Config.device_name, Config.device_os,
                                LoginHandler.arraylistdata
                                        .get(Config.selected_org_pos).orgId,Config.app_version);
                    }
                    // As with the page save, success or failure is decided only when the save
                    // spinner is dismissed.
                    commentsProgress
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface arg0) {

                                    if (SaveCommentHandler.commentResult
                                            .equalsIgnoreCase(getResources()
                                                    .getString(R.string.ok))) {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                ContentsCommentsActivity.this);
                                        builder.setCancelable(false);
                                        builder.setTitle(getResources()
                                                .getString(R.string.success));
                                        builder.setIcon(R.drawable.success);
                                        if (Config.notesflag) {
                                            String ntspage = getResources()
                                                    .getString(R.string.titlenotes);
                                            builder.setMessage(String.format(getResources().getString(R.string.saved_successfully),
                                                    ntspage));
                                        } else {
                                            String cmtspage = getResources()
                                                    .getString(R.string.comments);
                                            builder.setMessage(String.format(getResources().getString(R.string.saved_successfully),
                                                    cmtspage));
                                        }
                                        builder.setPositiveButton(getResources()
                                                        .getString(R.string.ok),
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        // Here the keyboard is hidden before the box is
                                                        // cleared; the page path does these two steps in the
                                                        // opposite order.
                                                        InputMethodManager inputMethodManager =
                                                                (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                        inputMethodManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 2);

                                                        editComments
                                                                .setText("");
                                                        int listcount = commentslist
                                                                .getCount();
                                                        String newcount = "( "
                                                                + (listcount + 1)
                                                                + " )";
                                                        commentsCount
                                                                .setText(newcount);

                                                        Config.getcommentsFlag = true;
                                                        // The refresh reuses the flags that the previous
                                                        // getAllComments call recorded.
                                                        ContentsCommentsActivity.getAllComments(ContentsCommentsActivity.this, offlineflag,no_networkflag);

                                                        // The viewer's notes badge is updated only when the
                                                        // localized notes title equals "notes", ignoring
                                                        // case. It then shows the same optimistic count, for
                                                        // example 4 rows give 5.
                                                        if (getResources().getString(R.string.titlenotes).equalsIgnoreCase("notes")) {
                                                            int itemCount = listcount + 1;
                                                            if (WebViewerActivity.notesbtn != null) {
                                                                WebViewerActivity.notesbtn.setText("" + itemCount);
                                                            }

                                                        }

                                                    }
                                                });

                                        builder.show();
                                    } else {
                                        AlertDialog.Builder errorAlert = new AlertDialog.Builder(
                                                ContentsCommentsActivity.this);
                                        errorAlert.setCancelable(false);
                                        errorAlert.setTitle(getResources()
                                                .getString(R.string.msg_failed));
                                        // Unlike the page path, the failure message here is the
                                        // same for notes and comments.
                                        errorAlert
                                                .setMessage(getResources()
                                                        .getString(
                                                                R.string.saving_comments_err));

                                        errorAlert.setPositiveButton(getResources()
                                                        .getString(R.string.ok),
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        errorAlert.show();
                                    }
                                }
                            });
                }
               else
                {
                        // The offline document dialog always uses the notes wording, whatever
                        // notesflag holds.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ContentsCommentsActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle(getResources().getString(R.string.success));
                        builder.setIcon(R.drawable.success);

                        String ntspage = getResources()
                                .getString(R.string.titlenotes);
                        builder.setMessage(String.format(getResources().getString(R.string.saved_successfully),
                                ntspage));
                    builder.setPositiveButton(getResources()
                                    .getString(R.string.ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,int which) {
                                    String userId = null, orgId = null, portalUrl = null;

                                    // As in the page path, the ids and the portal URL are resolved
                                    // only if the device is still offline when OK is pressed.
                                    if (!Config.networkConnectionCheck(ContentsCommentsActivity.this)) {
                                        if (dbHandler.numberOfOrg(LoginActivity.username) == 1) {
                                            userId = dbHandler.getUserId(LoginActivity.username, dbHandler.singleOrgName(LoginActivity.username));
                                            orgId = dbHandler.getOrgId(LoginActivity.username, dbHandler.singleOrgName(LoginActivity.username));
                                            portalUrl = dbHandler.getPortalUrl(userId,orgId);
                                        } else {
                                            userId = dbHandler.getUserId(LoginActivity.username, HomeActivtiy.orgName);
                                            orgId = dbHandler.getOrgId(LoginActivity.username, HomeActivtiy.orgName);
                                            portalUrl = dbHandler.getPortalUrl(userId,orgId);
                                        }
                                    }

                                    comment = editComments.getText().toString().trim();
                                    try
                                    {
                                        Calendar c = Calendar.getInstance();
                                        SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy");
                                        todaysDateInString = df.format(c.getTime());
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    // Document notes are written to the local notes table, with
                                    // today's date and Config.version, before the sync URL is
                                    // built. The reload below can then show the new note.
                                    dbHandler.insertOfflineNotes(userId, orgId, offlineDockey, todaysDateInString, Config.version, comment);

                                    // The document request has the same shape as the page request
                                    // but no page number. The comment is the only encoded value.
                                    String docUrl = portalUrl + "v5_2/apibridge.asmx/savecommentsbydocument?userid=";
                                    StringBuilder sb = new StringBuilder(docUrl);
                                    try {
                                        sb.append(userId + "&documentid="+offlineContentId+"&comment="+ URLEncoder.encode(comment, "UTF-8")+"&versionnumber="+offlineVersion+
                                                "&documentkey="+offlineDockey+"&devicename="+Config.device_name+"&deviceos="+Config.device_os+"&orgid="+orgId+"&appversion="+Config.app_version);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    String docSyncWebapi = sb.toString();

                                    dbHandler.insertOfflineSyncWebapi(userId, orgId, docSyncWebapi);

                                    // The list and the bracketed count are rebuilt from the stored
                                    // notes for this document key.
                                    offlineCommentsList = dbHandler.getOfflineNotes(userId, orgId,offlineDockey);
                                    offlineCommentsAdapter = new OfflineCommentsAdapter(ContentsCommentsActivity.this, offlineCommentsList);
                                    commentslist.setAdapter(offlineCommentsAdapter);
                                    commentsCount.setText(String.valueOf("( " + offlineCommentsList.size() + " )"));
                                    editComments.setText("");

                                }
                            });

                    builder.show();
                }
            }
        }
    }

    /**
     * Refreshes the comment data for the current document and does nothing when Config.fileType is
     * null. The context must be an Activity, because it is cast to check isFinishing. Online, it
     * shows a spinner, requests all comments and updates the list and badges when the spinner is
     * dismissed. Offline, it shows a toast and counts the page's comments from the database
     * instead.
     */
    public static void getAllComments(Context context, final boolean status,final boolean no_network) {
        if (Config.fileType != null) {
            // The flags are recorded even when the network check below fails, so saveComment's
            // later refresh passes them back.
            offlineflag = status;
            no_networkflag = no_network;

            WebAPI loginApi = new WebAPI(context);
            if (Config.networkConnectionCheck(context)) {
                if (LoginHandler.arraylistdata.size() == 1) {
                    // The spinner is not shown over an activity that is already finishing, but the
                    // request is still sent.
                    if (!((Activity) context).isFinishing()) {
                        getCommentsProgress = ProgressDialog.show(context, "", context.getResources().getString(R.string.loading), true);
                        getCommentsProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        getCommentsProgress.setIndeterminate(true);
                        getCommentsProgress.setCancelable(true);
                    }
                    loginApi.getAllCommentsByContentId(status, LoginHandler.arraylistdata.get(0).userid, Config.contentId, Config.documentKey, Config.version, Config.device_id, Config.device_name, Config.device_os, LoginHandler.arraylistdata.get(0).orgId,Config.app_version);
                } else {
                    if (!((Activity) context).isFinishing()) {
                        getCommentsProgress = ProgressDialog.show(context, "", context.getResources().getString(R.string.loading), true);
                        getCommentsProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        getCommentsProgress.setIndeterminate(true);
                        getCommentsProgress.setCancelable(true);
                    }
                    // For a multi-organisation user on tab 0, 2 or 3, the request uses the first
                    // login entry and the title id, key value and content version. Any other tab
                    // uses the selected organisation's entry and the current document's id, key
                    // and version.
                    if (AppPreferenceManager.getInstance().getTabPosition() == 0 || AppPreferenceManager.getInstance().getTabPosition() == 2 || AppPreferenceManager.getInstance().getTabPosition() == 3) {
                        loginApi.getAllCommentsByContentId(status, LoginHandler.arraylistdata.
                                get(0).userid, Config.titleid, Config.keyvalue, Config.content_version, Config.device_id,
                                Config.device_name, Config.device_os, LoginHandler.arraylistdata
                                        .get(0).orgId,Config.app_version);
                    } else {
                        loginApi.getAllCommentsByContentId(status, LoginHandler.arraylistdata.
                                get(Config.selected_org_pos).userid, Config.contentId, Config.documentKey, Config.version, Config.device_id,
                                Config.device_name, Config.device_os, LoginHandler.arraylistdata
                                        .get(Config.selected_org_pos).orgId,Config.app_version);
                    }
                }
                getCommentsProgress
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                // When getcommentsFlag is false, only the viewer's badge is
                                // updated with the page list size. When it is true, this screen's
                                // list is also rebound and its label rewritten. The file-type test
                                // matches the localized pdf, doc, word, ppt and xls strings,
                                // ignoring case.
                                if (!Config.getcommentsFlag) {
                                    if (Config.fileType
                                            .equalsIgnoreCase(context.getResources()
                                                    .getString(R.string.pdf))
                                            || Config.fileType
                                            .equalsIgnoreCase(context.getResources()
                                                    .getString(R.string.doc))
                                            || Config.fileType
                                            .equalsIgnoreCase(context.getResources()
                                                    .getString(R.string.word))
                                            || Config.fileType
                                            .equalsIgnoreCase(context.getResources()
                                                    .getString(R.string.ppt))
                                            || Config.fileType
                                            .equalsIgnoreCase(context.getResources()
                                                    .getString(R.string.xls))) {
                                        WebViewerActivity.tvcomments
                                                .setText(String
                                                        .valueOf(GetCommentsHandler.pageCommentsData
                                                                .size()));
                                    }

                                } else {
                                    // setAdapterMethod is static and acts on the static list and
                                    // label last assigned in onCreate.
                                    setAdapterMethod();
                                    int commentCount = commentslist.getCount();
                                    if (Config.fileType
                                            .equalsIgnoreCase(context.getResources()
                                                    .getString(R.string.pdf))
                                            || Config.fileType
                                            .equalsIgnoreCase(context.getResources()
                                                    .getString(R.string.doc))
                                            || Config.fileType
                                            .equalsIgnoreCase(context.getResources()
                                                    .getString(R.string.word))
                                            || Config.fileType
                                            .equalsIgnoreCase(context.getResources()
                                                    .getString(R.string.ppt))
                                            || Config.fileType
                                            .equalsIgnoreCase(context.getResources()
                                                    .getString(R.string.xls))) {
                                        WebViewerActivity.tvcomments
                                                .setText(String
                                                        .valueOf(GetCommentsHandler.pageCommentsData
                                                                .size()));
                                    }
                                }
                            }
                        });
            }
            else
                {
                // Offline, the toast is shown for every file type. Only the five listed document
                // types also get a badge count.
                Toast.makeText(context,context.getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();

                if (Config.fileType
                        .equalsIgnoreCase(context.getResources()
                                .getString(R.string.pdf))
                        || Config.fileType
                        .equalsIgnoreCase(context.getResources()
                                .getString(R.string.doc))
                        || Config.fileType
                        .equalsIgnoreCase(context.getResources()
                                .getString(R.string.word))
                        || Config.fileType
                        .equalsIgnoreCase(context.getResources()
                                .getString(R.string.ppt))
                        || Config.fileType
                        .equalsIgnoreCase(context.getResources()
                                .getString(R.string.xls))) {

                    // A new database handler is opened because this static method has no instance
                    // field to use. The organisation is resolved in the same way as in onCreate.
                    LoginDatabaseHandler comment_count = new LoginDatabaseHandler(context);
                    String userId = null, orgId = null;
                    if (comment_count.numberOfOrg(LoginActivity.username) == 1) {
                        userId = comment_count.getUserId(LoginActivity.username, comment_count.singleOrgName(LoginActivity.username));
                        orgId = comment_count.getOrgId(LoginActivity.username, comment_count.singleOrgName(LoginActivity.username));
                    } else {
                        userId = comment_count.getUserId(LoginActivity.username, HomeActivtiy.orgName);
                        orgId = comment_count.getOrgId(LoginActivity.username, HomeActivtiy.orgName);
                    }
                    String commentCount = "";
                    // Counts the stored comments for the current page number and offlineDockey.
                    // For example, two stored rows set the badge to "2".
                    commentCount = String.valueOf(comment_count.getOfflineComments(userId, orgId, String.valueOf(Config.documentpageno), offlineDockey).size());

                    WebViewerActivity.tvcomments
                            .setText(String.valueOf(commentCount));
                }
            }
        }
    }

    /**
     * Hardware back skips the save prompt that the toolbar arrow shows, so any typed text is
     * dropped. It also clears notesflag, which the arrow path leaves set.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Config.notesflag = false;
        finish();
    }


}
