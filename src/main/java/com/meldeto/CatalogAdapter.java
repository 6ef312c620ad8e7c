/*
 * Binds catalog entries (CommonData) to list or grid RecyclerView rows, with null entries shown as
 * a progress row. For each row it decides whether the select checkbox and detail icon show, using
 * the selected organisation's offline access, the local offline database, validity, offline days
 * and document type. Row taps open a folder, view a document, or start CatalogInfoActivity with
 * download flags, and checkbox changes are written through LoginDatabaseHandler and reported to
 * the CatalogClickEvent listener. The static downloadFileOffLineSelected starts an offline
 * download for a dockey after a storage check and confirmation. The list, context, listener and
 * preference editor live in static fields that each new adapter overwrites, and the Filter swaps
 * the shown list.
 */
package com.meldeto;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.HomeActivtiy;
import com.R;
import com.common.AppSharedPrefence;
import com.dalletia.LoginDatabaseHandler;
import com.dortara.LoginHandler;
import com.obsania.catalog.CatalogClickEvent;
import com.obsania.catalog.CatalogFragment;
import com.obsania.catalog.CatalogInfoActivity;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.utils.CommonData;
import com.utils.Config;
import com.utils.NetworkAlertActivity;
import com.utils.WebAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.ViewHolder> implements Filterable {

    /**
     * Static, so each constructor call replaces the context used by every instance and by the
     * static download method's listeners.
     */
    private static Context ctx;
    /**
     * The unfiltered list. Filtering reads from it, and checkbox changes copy the selection flag
     * into its entries.
     */
    private ArrayList<CommonData> originalContentList;
    /**
     * The list actually shown; every position in binding, clicks and getItemCount indexes this
     * list. It starts as the same object as originalContentList, and publishResults replaces it.
     */
    public static ArrayList<CommonData> filteredContentList;
    static FragmentManager fragmentManager;
    /**
     * Chooses list (0) or grid (any other value) layouts in onCreateViewHolder and ViewHolder; it
     * is set only in the constructor.
     */
    int Type;
    public boolean[] checkBoxState;
    ViewHolder viewHolder = null;
    /**
     * Holds the type of the row most recently bound; the SCORM and SWF checks near the end of
     * binding read it.
     */
    private String doc_type = "";
    public static CommonData obj;
    /**
     * While true, tapping a non-folder row shows a "refreshing" toast instead of opening the
     * content.
     */
    public static boolean refreshFlag = false;
    public static Dialog versionProgress;
    public static Dialog offlineversionProgress;
    public static Dialog offlineversionProgressRefresh;


    public static boolean toggleFlag = false;

    /**
     * Total to download as returned by the database, compared directly against free megabytes. It
     * is static, so a failed read keeps the previous value (0 before any read).
     */
    static double offline_download_filesize;

    static String offline_file_size;
    private String dockey_downloaded;
    private String folder_id;
    private String filesize;
    private String userid_downloaded;
    private String orgid_downloaded;
    private String files_download_arrow;
    private String file_validity;
    static final CompoundButton tgl_Btn = null;


    /**
     * Handed to WebAPI as its toggle button when a download starts.
     */
    public static CompoundButton toggleBtn;
    public static String checkUpdateversiondockey;


    Activity activity;
    /**
     * Static so the static download method and its dialog buttons can reach it; the latest
     * constructed adapter's listener wins.
     */
    private static CatalogClickEvent catalogListener;

    /**
     * Preferences file "OnOffLineFlage"; the editor is created once in the constructor and reused
     * by row clicks.
     */
    public static SharedPreferences setting;
    public static SharedPreferences.Editor settingEditor;

    /**
     * Static copy of the view type, updated by getViewType; layout choice reads Type instead.
     */
    public static int vType = 0;


    public CatalogAdapter(FragmentManager fragmentManager, Context ctx, ArrayList<CommonData> contentList,
                          int type, CatalogClickEvent clk)
    {
        // Both fields point at the same list object until a filter publishes a new one, so changes
        // to one list object show through both.
        originalContentList = contentList;
        filteredContentList = contentList;
        this.ctx = ctx;
        this.Type=type;
        this.vType = type;

        this.fragmentManager = fragmentManager;
        // Sized from the list at construction time; later filtering does not resize it.
        checkBoxState = new boolean[originalContentList.size()];
        // Opened here so row taps can commit "StatusFlag" without reopening the preferences.
        setting = ctx.getSharedPreferences("OnOffLineFlage",Context.MODE_PRIVATE);
        settingEditor = setting.edit();
        catalogListener=clk;
    }

    @Override
    public CatalogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View mainView;
        // getItemViewType returns 0 for a null entry, which gets the progress layout instead of a
        // card.
        if(viewType==0)
        {
            mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);

        }
        else
        {
            // Type 0 gives the list card; any other value gives the grid card. ViewHolder must
            // look up views with the same rule.
            if (Type == 0)
            {
                mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_lib_list_items, parent, false);
            }
            else
            {
                mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_lib_grid_items, parent, false);
            }
        }
        return new ViewHolder(mainView);

    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Cleared on every bind, so CatalogFragment can tell whether binding has run since it last
        // set the flag.
        CatalogFragment.adapterFlag=false;
        // Null entries are progress rows and have nothing to bind.
        if (filteredContentList.get(viewHolder.getAdapterPosition()) != null)
        {

            if (filteredContentList != null && filteredContentList.size() > 0)
            {
                final CommonData selItem = filteredContentList.get(viewHolder.getAdapterPosition());
                // Reset to false on each bind; only the "already downloaded" branch below sets it
                // back to true.
                selItem.setDownloaded(false);
                doc_type = selItem.getType();
                // Restores the checkbox from the model because holders are recycled and may still
                // show the state of another row.
                if (selItem.getCatalogSelected())
                {

                    viewHolder.cb_select.setChecked(true);
                    viewHolder.mainlayoutrl.setBackgroundResource(R.drawable.layout_selector);


                }
                else
                {
                    viewHolder.cb_select.setChecked(false);
                    viewHolder.mainlayoutrl.setBackgroundColor(ctx.getResources().getColor(R.color.colorWhite));
                }
                // The listener is replaced on every bind. The isPressed guard means the setChecked
                // calls above, which can fire the previous row's listener on a recycled holder,
                // write nothing to the database.
                viewHolder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.isPressed()) {
                            try {
                                selItem.setCatalogSelected(isChecked);
                                // Entries in the unfiltered list with the same id get the same
                                // flag, so the selection survives when the filter is cleared and
                                // the full list comes back.
                                for (CommonData entity : originalContentList) {
                                    if ( entity.getId().equals(selItem.getId())) {
                                        Log.e("onCheck: "," status "+isChecked );
                                        Log.e("onCheck: "," name "+selItem.getName() );
                                        Log.e("onCheck: "," Entity "+entity );
                                        entity.setCatalogSelected(isChecked);
                                    }
                                }
                                for (CommonData entity : originalContentList) {
                                    if ( entity.getId().equals(selItem.getId())) {
                                        Log.e("onCheck: "," status "+isChecked );
                                        Log.e("onCheck: "," name "+selItem.getName() );
                                        Log.e("onCheck: "," Entity "+entity );
                                        entity.setCatalogSelected(isChecked);
                                    }
                                }
                                if (isChecked) {
                                    viewHolder.mainlayoutrl.setBackgroundResource(R.drawable.layout_selector);
                                    // These fields record the last checked item; the database
                                    // write below uses them.
                                    files_download_arrow = selItem.getSave();
                                    file_validity = selItem.getValidity();
                                    dockey_downloaded = selItem.getDockey();
                                    doc_type = selItem.getType();
                                    folder_id = selItem.getId();
                                    filesize = selItem.getSize();

                                    LoginDatabaseHandler db = new LoginDatabaseHandler(ctx);
                                    // For a folder the call passes its id and "false" in the
                                    // dockey position. For any other type it passes the dockey and
                                    // "false" in the id position.
                                    if (doc_type.equalsIgnoreCase("FOLDER")) {

                                        db.insertOfflinecheckboxDeletedContent(Config.user_id, Config.org_id, "false", "false", doc_type, folder_id, "true", filesize);
                                    } else {
                                        db.insertOfflinecheckboxDeletedContent(Config.user_id, Config.org_id, dockey_downloaded, "true", doc_type, "false", "false", filesize);
                                    }

                                    // Sent after the database write, so the listener sees the
                                    // updated selection.
                                    catalogListener.onListItemCheckSelect();

                                } else {
                                    Log.e("onCheck: "," false" );
                                    Log.e("onCheck: "," name "+selItem.getName() );
                                    viewHolder.mainlayoutrl.setBackgroundColor(ctx.getResources().getColor(R.color.colorWhite));
                                    // This branch reads the row at the current adapter position,
                                    // not selItem. The two are the same object while the row keeps
                                    // its place.
                                    CommonData contentitem = filteredContentList.get(viewHolder.getAdapterPosition());
                                    files_download_arrow = contentitem.getSave();
                                    file_validity = contentitem.getValidity();
                                    dockey_downloaded = contentitem.getDockey();
                                    doc_type = contentitem.getType();
                                    folder_id = contentitem.getId();

                                    LoginDatabaseHandler db = new LoginDatabaseHandler(ctx);
                                    // Unchecking clears the stored flag by folder id for folders
                                    // and by dockey for everything else.
                                    if (doc_type.equalsIgnoreCase("FOLDER")) {

                                        db.updateFolderCheckBox(folder_id, "false");
                                    } else {

                                        db.updateCheckBox(dockey_downloaded, "false");
                                    }

                                    catalogListener.onListItemCheckSelect();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
                if (viewHolder.cb_select.isChecked()) {
                    viewHolder.mainlayoutrl.setBackgroundResource(R.drawable.layout_selector);
                } else {
                    viewHolder.mainlayoutrl.setBackgroundColor(ctx.getResources().getColor(R.color.colorWhite));

                }

                // The download icon is reset to its default image before the update and downloaded
                // checks below may replace it.
                viewHolder.download.setImageResource(R.drawable.dtc_download_image_selector);
                viewHolder.contentName.setText(filteredContentList.get(position).getName());
                viewHolder.contentName.setEllipsize(TextUtils.TruncateAt.END);

                String type = filteredContentList.get(position).getType();
                String subitemcount = filteredContentList.get(position).getSubitemcount();

                // A type given as the text "null" is treated like a missing type and leaves the
                // icon unchanged.
                if (type != null && !type.equalsIgnoreCase("null")) {
                    Config.setDocType(ctx, type, viewHolder.icon);
                }
                // subitemcount must be numeric when present, or parseInt throws. Example: "0"
                // hides the count; "5" replaces the type icon with folder_empty and shows "5";
                // null also takes the else branch and sets null as the text.
                if (subitemcount != null && Integer.parseInt(subitemcount) == 0) {
                    viewHolder.itemCount.setVisibility(View.GONE);
                } else {
                    viewHolder.icon.setImageResource(R.drawable.folder_empty);
                    viewHolder.itemCount.setText(subitemcount);
                    viewHolder.itemCount.setVisibility(View.VISIBLE);
                }

                // Both controls are made visible first because a recycled holder may carry hidden
                // state. Each rule below can only hide them again.
                viewHolder.detailView.setVisibility(View.VISIBLE);
                viewHolder.cb_select.setVisibility(View.VISIBLE);

                // Folders are matched against the R.string.folder resource here, while the click
                // handlers compare against the literal "FOLDER".
                if ((type != null && type.equalsIgnoreCase(ctx.getResources().getString(R.string.folder))))
                {

                    viewHolder.download.setVisibility(View.INVISIBLE);
                    viewHolder.detailView.setVisibility(View.INVISIBLE);
                    viewHolder.cb_select.setVisibility(View.INVISIBLE);

                }
                else if (filteredContentList.get(position).getIsUpdateAvailable().equalsIgnoreCase(ctx.getResources().getString(R.string.update_true_status)))
                {
                    viewHolder.download.setImageResource(R.drawable.newnew);

                    if (type != null && !type.equalsIgnoreCase("null"))
                    {

                        Config.setDocType(ctx, type, viewHolder.icon);
                    }
                }

                final String dockey = filteredContentList.get(position).getDockey();
                final LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ctx);


                // When the selected organisation has offline access "false", any stored offline
                // copy of this row is removed during binding and both controls are hidden.
                if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() != 0 && LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOfflineaccess().equalsIgnoreCase("false")) {
                    deleteOnlineLocalStorage(position);

                    viewHolder.download.setVisibility(View.INVISIBLE);
                    viewHolder.cb_select.setVisibility(View.INVISIBLE);

                } else {
                    // Without an offline row for the dockey, the download icon shows only when the
                    // item's save status is "true".
                    if (!loginDBHandler.getOfflineContentExist_withdockey(dockey))
                    {
                        String getsavestatus = filteredContentList.get(position).getSave();
                        if (getsavestatus.equals("true"))
                        {
                            viewHolder.download.setVisibility(View.VISIBLE);
                        }

                    } else
                    {
                        String getlocalfileofflinedbpath = loginDBHandler.getOfflineLocalpath(Config.user_id, Config.org_id, filteredContentList.get(position).getDockey());
                        String download_days = filteredContentList.get(position).getOfflineDays();

                        // With an offline row present, the row is marked downloaded and its
                        // checkbox hidden unless download_days is "0" and the stored path is both
                        // empty and equal to "null", in which case the copy is deleted.
                        if (download_days.equals("0") && getlocalfileofflinedbpath.length() == 0 && getlocalfileofflinedbpath.equalsIgnoreCase("null"))
                        {
                            deleteOnlineLocalStorage(position);
                            viewHolder.download.setVisibility(View.INVISIBLE);
                            viewHolder.cb_select.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            selItem.setDownloaded(true);
                            viewHolder.download.setImageResource(R.drawable.dwld_pressed);
                            viewHolder.download.setVisibility(View.VISIBLE);
                            viewHolder.cb_select.setVisibility(View.INVISIBLE);
                        }

                    }
                    // Expired items lose both controls and their stored copy, even if they were
                    // downloaded.
                    if (filteredContentList.get(position).getValidity().equalsIgnoreCase(ctx.getResources().getString(R.string.expired)))
                    {
                        viewHolder.download.setVisibility(View.INVISIBLE);
                        viewHolder.cb_select.setVisibility(View.INVISIBLE);
                        deleteOnlineLocalStorage(position);
                    }
                }


                // Opens the info screen only when online; the item is passed as the
                // "catalog_details" extra.
                viewHolder.detailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.networkConnectionCheck(ctx)) {
                            CommonData item = filteredContentList.get(viewHolder.getAdapterPosition());
                            Intent intent = new Intent(ctx, CatalogInfoActivity.class);
                            if (item != null) {
                                intent.putExtra("catalog_details", item);
                            }
                            // Reads position as captured at bind time, while item uses the
                            // current adapter position. After inserts or removals these can refer
                            // to different rows.
                            if (showDownloadOption(filteredContentList.get(position).getType(), filteredContentList.get(position))) {
                                // The "already_downloaded" extra is added only when downloading is
                                // offered for this row.
                                intent.putExtra("show_download", true);
                                String dockey = filteredContentList.get(position).getDockey();
                                boolean isalreadydownloaded;
                                if (!loginDBHandler.getOfflineContentExist_withdockey(dockey)) {

                                    String getsavestatus = filteredContentList.get(position).getSave();
                                    // Both save branches give false, so without an offline row the
                                    // flag is false whatever the save status.
                                    if (getsavestatus.equals("true")) {
                                        isalreadydownloaded = false;
                                    } else {
                                        isalreadydownloaded = false;
                                    }

                                } else {
                                    String getlocalfileofflinedbpath = loginDBHandler.getOfflineLocalpath(Config.user_id, Config.org_id, filteredContentList.get(position).getDockey());
                                    String download_days = filteredContentList.get(position).getOfflineDays();

                                    if (download_days.equals("0") && getlocalfileofflinedbpath.length() == 0 && getlocalfileofflinedbpath.equalsIgnoreCase("null")) {

                                        isalreadydownloaded = false;
                                    } else {
                                        isalreadydownloaded = true;
                                    }
                                }
                                intent.putExtra("already_downloaded", isalreadydownloaded);
                            } else {
                                intent.putExtra("show_download", false);
                            }

                            ((Activity) ctx).startActivityForResult(intent, 5003);
                        } else {
                            // The alert activity is started only when the
                            // "nw_alert_activity_showing" preference is false, which keeps a
                            // second alert from stacking.
                            if (!AppSharedPrefence.readBoolean(ctx,"nw_alert_activity_showing",false)) {
                                Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                                ctx.startActivity(intent);
                            }
                        }
                    }
                });


                viewHolder.mainlayoutrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            if (Config.networkConnectionCheck(ctx)) {
                                Config.disableAndEnableButton(view);
                                // Global mode values are set before dispatch, so the folder or
                                // content handler reads them.
                                Config.contentMode ="1";
                                Config.iscrcontent ="1";
                                // On API 23 and later, a missing write permission only triggers
                                // the request (code 1); the tap does nothing else and must be
                                // repeated once permission is granted.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                    if (ActivityCompat.checkSelfPermission((Activity) ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions((Activity) ctx,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    } else {
                                        if (filteredContentList.get(viewHolder.getAdapterPosition()).getType().equalsIgnoreCase("FOLDER")) {
                                            // The listener gets the adapter position plus one:
                                            // tapping the third row (position 2) passes 3.
                                            catalogListener.itemClicked(viewHolder.getAdapterPosition() + 1, ctx);
                                        } else {
                                            if (!refreshFlag) {
                                                // commit writes synchronously, so "StatusFlag" is
                                                // already false when oldViewContent runs.
                                                settingEditor.putBoolean("StatusFlag", false);
                                                settingEditor.commit();
                                                catalogListener.oldViewContent(selItem, ctx);
                                            } else {
                                                Toast.makeText(ctx,ctx.getResources().getString(R.string.refreshing_content_msg),Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                } else
                                {
                                    if (filteredContentList.get(viewHolder.getAdapterPosition()).getType().equalsIgnoreCase("FOLDER")) {
                                        catalogListener.itemClicked(viewHolder.getAdapterPosition() + 1, ctx);
                                    } else {
                                        if (!refreshFlag) {
                                            settingEditor.putBoolean("StatusFlag", false);
                                            settingEditor.commit();
                                            catalogListener.oldViewContent(selItem, ctx);
                                        } else {
                                            Toast.makeText(ctx,ctx.getResources().getString(R.string.refreshing_content_msg),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                            else{
                                if (!AppSharedPrefence.readBoolean(ctx,"nw_alert_activity_showing",false)) {
                                    Intent intent = new Intent(ctx, NetworkAlertActivity.class);
                                    ctx.startActivity(intent);
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });


                // Repeats the offline-access rule, then hides both controls when the item's
                // offline days are "0". The else branch shows only the download icon and leaves
                // the checkbox as set above.
                if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() != 0 && LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOfflineaccess().equalsIgnoreCase("false")) {
                    viewHolder.download.setVisibility(View.INVISIBLE);
                    viewHolder.cb_select.setVisibility(View.INVISIBLE);

                } else {

                    if (filteredContentList.get(position).getOfflineDays().equalsIgnoreCase("0")) {
                        viewHolder.download.setVisibility(View.INVISIBLE);
                        viewHolder.cb_select.setVisibility(View.INVISIBLE);

                    } else {
                        viewHolder.download.setVisibility(View.VISIBLE);
                    }
                }


                // SCORM and SWF items can never be selected or downloaded; showDownloadOption
                // applies the same rule to the detail screen.
                if (doc_type.equalsIgnoreCase("SCORM")) {
                    viewHolder.download.setVisibility(View.INVISIBLE);
                    viewHolder.cb_select.setVisibility(View.INVISIBLE);

                }

                if (doc_type.equalsIgnoreCase("SWF")) {
                    viewHolder.download.setVisibility(View.INVISIBLE);
                    viewHolder.cb_select.setVisibility(View.INVISIBLE);

                }
                // The tag holds the bind-time position.
                viewHolder.contentName.setTag(position);
                // Whatever the branches above chose, the download icon ends hidden; only the
                // checkbox keeps the visibility they set.
                viewHolder.download.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return filteredContentList == null ? 0 : filteredContentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries mark a progress row (type 0); every real item is type 1.
        return filteredContentList.get(position) == null ? 0 : 1;
    }


    /**
     * Returns false when the selected organisation has offline access "false", when the item's
     * offline days are "0" (checked only if access is allowed), or when the type is SCORM or SWF.
     * Example: a PDF with 30 days under an organisation allowing offline gives true.
     */
    private boolean showDownloadOption(String doc_type, CommonData item) {
        boolean flag = true;
        if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() != 0 && LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOfflineaccess().equalsIgnoreCase("false")) {
            flag = false;
        } else {
            if (item.getOfflineDays().equalsIgnoreCase("0")) {
                flag = false;
            }
        }

        if (doc_type.equalsIgnoreCase("SCORM")) {
            flag = false;
        }

        if (doc_type.equalsIgnoreCase("SWF")) {
            flag = false;
        }
        return flag;
    }

    /**
     * Looks up stored rows for the dockey and works only on the first, so at least one row must
     * exist. Offline, it shows a toast and does nothing else.
     */
    public static void downloadFileOffLineSelected(String dockey, final Context ctx) {
        LoginDatabaseHandler db = new LoginDatabaseHandler(ctx);
        final List<LoginDatabaseHandler.contentsFromDB> _lstitem = db.getdatabydockey(dockey);
        if (Config.networkConnectionCheck(ctx)) {
            // Only items whose stored update status equals update_false_status are downloaded; any
            // other status leaves the method without action.
            if (_lstitem.get(0).isupdateavailable.equalsIgnoreCase(ctx.getResources().getString(R.string.update_false_status))) {
                // A positive multipledownloadCount starts the download at once, with no storage
                // check or confirmation. A count of zero or less goes through the dialogs below.
                if (Config.multipledownloadCount > 0) {
                    Config.getMultipleProgressDialog(ctx);
                    WebAPI webAPI = new WebAPI(ctx);
                    // These globals describe the item being downloaded and are set before the
                    // download starts.
                    Config.documentKey = _lstitem.get(0).dockey;
                    Config.version = _lstitem.get(0).version;
                    Config.contentId = _lstitem.get(0).contentid;
                    Config.contId = _lstitem.get(0).contentid;
                    Config.fileType = _lstitem.get(0).type;
                    Config.fileName = _lstitem.get(0).name;
                    Config.streamingType = _lstitem.get(0).streamingtype;
                    Config.issetaccess = _lstitem.get(0).issetaccess;

                    webAPI.offline_download_flag = true;
                    webAPI.togglebtn = toggleBtn;

                    webAPI.waterMarkImgUrl = _lstitem.get(0).watermarkimageurl;
                    webAPI.trustedsharecount = _lstitem.get(0).allowtrustedshare;

                    Config.waterMarkImgUrl = _lstitem.get(0).watermarkimageurl;
                    Config.trustedShare = _lstitem.get(0).allowtrustedshare;

                    if (LoginHandler.arraylistdata.size() == 1) {
                        String userid = LoginHandler.arraylistdata.get(0).getUserid();
                        String orgid = LoginHandler.arraylistdata.get(0).getOrgId();

                    } else {
                        String userid = LoginHandler.arraylistdata.get(Config.selected_org_pos).getUserid();
                        String orgid = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
                    }


                    Config.videoWatermarkText = _lstitem.get(0).watermarkimageurl;

                    // The watermark bitmap is fetched only when the URL is not the text "null" and
                    // URLUtil accepts it as a valid URL.
                    if (!Config.videoWatermarkText.equals("null") & URLUtil.isValidUrl(Config.videoWatermarkText)) {

                        Config.getWaterMarkBitMap(ctx, Config.videoWatermarkText.toString());
                    }

                    CatalogFragment.sortingFlag = true;
                    Config.multipleDownload = true;
                    Config.isoffline = "1";
                    // The download flags are set first, then the presenter starts the download for
                    // this dockey, type and access value.
                    ContentViewPresenterImpl mlistpresener = new ContentViewPresenterImpl(ctx);
                    mlistpresener.multipleCatalogDownload(_lstitem.get(0).dockey, _lstitem.get(0).type, _lstitem.get(0).issetaccess);

                } else {
                    CatalogFragment.sortingFlag = false;
                    // Without mounted external storage, the user only gets an alert. Its Ok button
                    // clears the multi-download flag and asks the listener to remove checked
                    // boxes.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
                        // Every dialog here is non-cancelable, so the user must press a button and
                        // its handler runs the reset or the download.
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setTitle(ctx.getString(R.string.app_name));
                        dialogBuilder.setMessage("SDCard Not Found...")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Config.multipleDownload = false;
                                        catalogListener.multipleCheckboxtoRemove();
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog b = dialogBuilder.show();
                    } else {
                        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                        // Both values are cast to long before multiplying so large storage does
                        // not overflow int. Example: 4096-byte blocks × 262144 free blocks =
                        // 1073741824 bytes, divided by 1048576 gives 1024 MB.
                        long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
                        long megAvailable = bytesAvailable / (1024 * 1024);
                        try {
                            offline_download_filesize = db.getTotalValuetoDownload();
                            // Formatted with two decimals in the default locale. Example: 12.3456
                            // gives "12.35", which fills the size placeholder in the messages.
                            offline_file_size = String.format("%.2f", offline_download_filesize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Too little free space shows an alert with the needed size and cancels
                        // the multi-download selection.
                        if (megAvailable < offline_download_filesize) {

                            String messageToDispaly = String.format(ctx.getResources().getString(R.string.offline_no_enough_memory), offline_file_size);
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setTitle(ctx.getString(R.string.app_name));
                            dialogBuilder.setMessage(messageToDispaly)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Config.multipleDownload = false;
                                            catalogListener.multipleCheckboxtoRemove();
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog b = dialogBuilder.show();
                        } else {

                            // With enough space, the user confirms first. Ok runs the same setup
                            // as the direct path above; Cancel clears the selection.
                            String messageToDispaly = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_multi), offline_file_size);
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setTitle(ctx.getString(R.string.download_btn));
                            dialogBuilder.setMessage(messageToDispaly)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Config.getMultipleProgressDialog(ctx);
                                            WebAPI webAPI = new WebAPI(ctx);
                                            Config.documentKey = _lstitem.get(0).dockey;
                                            Config.version = _lstitem.get(0).version;
                                            Config.contentId = _lstitem.get(0).contentid;
                                            Config.contId = _lstitem.get(0).contentid;
                                            Config.fileType = _lstitem.get(0).type;
                                            Config.fileName = _lstitem.get(0).name;
                                            Config.streamingType = _lstitem.get(0).streamingtype;
                                            Config.issetaccess = _lstitem.get(0).issetaccess;

                                            webAPI.offline_download_flag = true;
                                            webAPI.togglebtn = toggleBtn;

                                            webAPI.waterMarkImgUrl = _lstitem.get(0).watermarkimageurl;
                                            webAPI.trustedsharecount = _lstitem.get(0).allowtrustedshare;

                                            Config.waterMarkImgUrl = _lstitem.get(0).watermarkimageurl;
                                            Config.trustedShare = _lstitem.get(0).allowtrustedshare;

                                            if (LoginHandler.arraylistdata.size() == 1) {
                                                String userId = LoginHandler.arraylistdata.get(0).getUserid();
                                                String orgId = LoginHandler.arraylistdata.get(0).getOrgId();

                                            } else {
                                                String userId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getUserid();
                                                String orgId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
                                            }

                                            Config.videoWatermarkText = _lstitem.get(0).watermarkimageurl;

                                            if (!Config.videoWatermarkText.equals("null") & URLUtil.isValidUrl(Config.videoWatermarkText)) {

                                                Config.getWaterMarkBitMap(ctx, Config.videoWatermarkText.toString());
                                            }
                                            Config.multipleDownload = true;
                                            Config.isoffline = "1";
                                            ContentViewPresenterImpl mlistpresener = new ContentViewPresenterImpl(ctx);
                                            mlistpresener.multipleCatalogDownload(_lstitem.get(0).dockey, _lstitem.get(0).type, _lstitem.get(0).issetaccess);


                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(ctx.getResources().getString(R.string.cancel),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Config.multipleDownload = false;
                                                    catalogListener.multipleCheckboxtoRemove();
                                                    dialog.dismiss();
                                                }

                                            });

                            AlertDialog b = dialogBuilder.show();
                        }

                    }
                }
            }

        } else {
            // No network means no database work or dialog beyond this toast.
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Removes the offline record, its toggle state and, if present, the stored file for the row at
     * the given position in filteredContentList.
     */
    public void deleteOnlineLocalStorage(int position) {
        final LoginDatabaseHandler db = new LoginDatabaseHandler(ctx);
        String userId = "";
        String orgId = "";

        // With size 0, the ids come from Config. Every other size reads the entry
        // at HomeActivtiy.selected_org_pos.
        if (LoginHandler.arraylistdata.size() == 0) {
            userId = Config.user_id;
            orgId = Config.org_id;
        } else {
            userId = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid();
            orgId = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId();
        }

        // The path is read before the row is deleted, since the lookup needs the row.
        String localpath = db.getOfflineLocalpath(userId, orgId, filteredContentList.get(position).getDockey());
        db.deleteOfflineRow(userId, orgId, filteredContentList.get(position).getDockey());
        db.deleteOfflineToggleState(filteredContentList.get(position).getDockey());

        // A null path skips file deletion; a path that no longer exists is also skipped.
        if (localpath != null) {
            File deleteFile = new File(localpath);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }
        }

    }

    /**
     * Holds one card's views. Which ids it looks up depends on the adapter's Type, so it must
     * match the layout onCreateViewHolder inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView download;
        public ImageView detailView;
        public ImageView icon;
        private TextView contentName;
        private TextView itemCount;
        CheckBox cb_select;
        /**
         * Both layouts use the same clrrlmain id for the tappable background.
         */
        RelativeLayout mainlayoutrl;


        public ViewHolder(View itemView) {
            super(itemView);

            if (Type == 0)
            {
                contentName = (TextView) itemView.findViewById(R.id.lib_list_item_name);
                detailView = (ImageView) itemView.findViewById(R.id.lib_list_view);
                download = (ImageView) itemView.findViewById(R.id.lib_list_dowmload);
                icon = (ImageView) itemView.findViewById(R.id.lib_list_icon);
                cb_select = itemView.findViewById(R.id.lib_list_checkboxdeletion);
                mainlayoutrl = itemView.findViewById(R.id.clrrlmain);
                itemCount = itemView.findViewById(R.id.lib_list_folder_count);
            }
            else
            {

                contentName = (TextView) itemView.findViewById(R.id.lib_grid_item_name);
                detailView = (ImageView) itemView.findViewById(R.id.lib_grid_view);
                download = (ImageView) itemView.findViewById(R.id.lib_grid_dowmload);
                icon = (ImageView) itemView.findViewById(R.id.lib_grid_icon);
                cb_select = itemView.findViewById(R.id.lib_grid_checkboxdeletion);
                mainlayoutrl = itemView.findViewById(R.id.clrrlmain);
                itemCount = itemView.findViewById(R.id.lib_grid_folder_count);
            }

        }
    }

    /**
     * Stores the value in vType and rebinds all rows; the layouts chosen in onCreateViewHolder and
     * ViewHolder still depend on Type, which this leaves unchanged.
     */
    public void getViewType(int viewType)
    {
        vType = viewType;
        notifyDataSetChanged();
    }


    /**
     * A new Filter is returned on each call. Matching is a case-insensitive substring test on the
     * name.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<CommonData> resultList;
                if (charString.isEmpty()) {
                    // Only computed here. publishResults assigns the shared list on the UI
                    // thread.
                    resultList = originalContentList;
                } else {
                    ArrayList<CommonData> filteredList = new ArrayList<>();
                    for (CommonData row : originalContentList) {
                        // Example: the query "rep" keeps "Annual Report" and drops "Invoice". An
                        // empty query returns the original list object itself.
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The listener is told before the list is swapped, then rows are rebound. An empty
                // result also triggers noDataFound.
                catalogListener.showFilterResult();
                filteredContentList = (ArrayList<CommonData>) filterResults.values;
                notifyDataSetChanged();
                if(filteredContentList.size()==0)
                {
                    catalogListener.noDataFound();
                }
            }

        };
    }

}
