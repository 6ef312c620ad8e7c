/*
 * Binds catalog entries (folders and documents held as CommonData) to RecyclerView rows in a list
 * or grid layout, filters them by name, and starts the offline download of a chosen document. Rows
 * are read from filteredContentList, which the filter replaces. Checkbox changes are copied into
 * originalContentList and recorded through LoginDatabaseHandler before the CatalogClickEvent
 * listener is told. Binding also matches each row against local offline records and deletes the
 * stored copy when offline access is off or the item has expired. The constructor must run before
 * the static download method, whose dialogs reach the listener through a static field.
 */
package com.meldeto;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * Entries in the list may be null; a null entry is drawn as a progress row instead of an item row
 * (see getItemViewType).
 */
public class CatalogFolderAdapter extends RecyclerView.Adapter<CatalogFolderAdapter.ViewHolder> implements Filterable{

    Activity activity;
    /**
     * Static, so every new adapter overwrites it for all instances; the click handlers cast it to
     * Activity, so it must be an Activity context.
     */
    private static Context ctx;
    /**
     * Opened from the "OnOffLineFlage" preferences in the constructor; the editor writes
     * "StatusFlag" as false just before a document is opened.
     */
    public static SharedPreferences setting;
    public static SharedPreferences.Editor settingEditor;

    static FragmentManager fragmentManager;
    final static CompoundButton tgl_Btn = null;
    /**
     * Both hold the layout mode passed to the constructor, where 0 means list and anything else
     * grid; onCreateViewHolder and ViewHolder read the instance field Type, and getViewType only
     * changes this static copy.
     */
    public static  int vType;
    int Type;
    /**
     * While refreshFlag is true, tapping a document shows the refreshing message instead of
     * opening it.
     */
    public static boolean refreshFlag=false,toggleFlag=false;
    public static Dialog versionProgress,offlineversionProgress,offlineversionProgressRefresh;
    public static String checkUpdateversiondockey;
    /**
     * Handed to each WebAPI instance created for an offline download.
     */
    public static CompoundButton toggleBtn;
    public static CommonData obj;
    /**
     * The list the rows are actually bound from; static, so it is shared by every adapter instance
     * and replaced wholesale by publishResults.
     */
    public static ArrayList<CommonData> filteredContentList;
    /**
     * Unfiltered source list; the filter always searches this list, and checkbox changes are
     * copied into it so they survive a change of filter text.
     */
    private ArrayList<CommonData> originalContentList;

    /**
     * Static so that the static download method and its dialog callbacks can reach the listener of
     * the most recently built adapter.
     */
    private static CatalogClickEvent catalogListener;

    /**
     * Scratch values filled from the row whose checkbox was just changed and passed on to the
     * database calls in that listener; they carry no meaning between events.
     */
    private String files_download_arrow;
    private String file_validity;
    private String dockey_downloaded;
    private String userid_downloaded;
    private String orgid_downloaded;
    private String doc_type="";
    private String folder_id;
    /**
     * Total size to download as returned by the database, kept as a number for the free-space
     * comparison and as text formatted to two decimals for the dialog messages.
     */
    static String offline_file_size;
    private String filesize;
    static double offline_download_filesize;


    /**
     * Both lists start as the same object, so until a filter runs, positions in the filtered list
     * equal positions in the original list.
     */
    public CatalogFolderAdapter(FragmentManager fragmentManager, Context ctx, ArrayList<CommonData> itemsList, int Type, CatalogClickEvent catalogClickEvent ) {
        this.originalContentList=itemsList;
        this.filteredContentList=itemsList;
        this.ctx = ctx;
        this.Type=Type;
        this.vType=Type;
        this.fragmentManager=fragmentManager;
        checkBoxState = new boolean[itemsList.size()];
        // Mode 0 is Context.MODE_PRIVATE; the editor is created once and reused for every later
        // write.
        this.setting = ctx.getSharedPreferences("OnOffLineFlage", 0);
        this.settingEditor = setting.edit();
        this.catalogListener = catalogClickEvent;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 comes from a null entry and gets the progress layout; any other type gets
        // the list or grid card chosen by Type.
        ViewHolder viewHolder = null;
        View view;
        if (viewType == 0) {//progress
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_progress, viewGroup, false);

        }else {
            if(Type==0) {//list
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_lib_list_items, viewGroup, false);
            }else{//grid
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_lib_grid_items, viewGroup, false);
            }
        }
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public  boolean[] checkBoxState;


    /**
     * Each bind resets the row's state from the model, wires the checkbox, detail and row click
     * handlers, then decides which controls are visible from the organisation's offline access,
     * the local offline record, validity, offline days and document type.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Cleared on every bind so CatalogFragment can tell that the adapter has started drawing
        // rows.
        CatalogFragment.adapterFlag = false;

        // A null entry is a progress row, so all item binding is skipped for it.
        if(filteredContentList.get(viewHolder.getAdapterPosition()) != null) {
            if (filteredContentList != null && filteredContentList.size() > 0) {
                final CommonData selItem = filteredContentList.get(viewHolder.getAdapterPosition());
                doc_type=selItem.getType();
                // Cleared on each bind and set true again below only when a usable local offline
                // record exists, so the flag always reflects the latest check.
                selItem.setDownloaded(false);

                // Holders are recycled, so the checkbox and background must be set from the model
                // on every bind or a reused row would show the previous item's selection.
                if (selItem.getCatalogSelected()){
                    viewHolder.cb_select.setChecked(true);
                    viewHolder.mainlayoutrl.setBackgroundResource(R.drawable.layout_selector);
                } else {
                    viewHolder.cb_select.setChecked(false);
                    viewHolder.mainlayoutrl.setBackgroundColor(ctx.getResources().getColor(R.color.colorWhite));
                }
                viewHolder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                        // setChecked during a bind also fires the listener left on a recycled
                        // holder; the isPressed check makes only real user touches change the
                        // model and the database.
                        if (buttonView.isPressed()) {
                            try {
                                // The filtered entry is updated first, then every entry in the
                                // original list with the same id gets the same flag, so the choice
                                // is kept after the filter text changes.
                                selItem.setCatalogSelected(isChecked);
                                for(int i=0; i<originalContentList.size(); i++) {
                                    CommonData commItem = (CommonData) originalContentList.get(i);
                                    if (commItem.getId().equals(selItem.getId())){
                                        Log.e("onCheck: ", " status "+isChecked );
                                        Log.e("onCheck: ", " name "+selItem.getName() );
                                        Log.e("onCheck: ", " Entity "+commItem );

                                        commItem.setCatalogSelected(isChecked);
                                    }
                                }
                                for(int i=0; i<originalContentList.size(); i++) {
                                    CommonData commItem = (CommonData) originalContentList.get(i);
                                    if (commItem.getId().equals(selItem.getId())){
                                        Log.e("onCheck: ", " status "+isChecked );
                                        Log.e("onCheck: ", " name "+selItem.getName() );
                                        Log.e("onCheck: ", " Entity "+commItem );

                                        commItem.setCatalogSelected(isChecked);
                                    }
                                }
                                // A tick is recorded as a new database row. A folder stores its id
                                // with "false" in the document key slot, and a document stores its
                                // key with "false" in the folder slot. Both store the item size.
                                if (isChecked) {
                                    viewHolder.mainlayoutrl.setBackgroundResource(R.drawable.layout_selector);
                                    files_download_arrow = selItem.getSave();
                                    file_validity = selItem.getValidity();
                                    dockey_downloaded = selItem.getDockey();
                                    doc_type=selItem.getType();
                                    folder_id=selItem.getId();
                                    filesize=selItem.getSize();

                                    LoginDatabaseHandler obj=new LoginDatabaseHandler(ctx);
                                    if(doc_type.equalsIgnoreCase("FOLDER")){
                                        obj.insertOfflinecheckboxDeletedContent(Config.user_id,Config.org_id,"false","false",doc_type,folder_id,"true",filesize);

                                    }else{
                                        obj.insertOfflinecheckboxDeletedContent(Config.user_id,Config.org_id,dockey_downloaded,"true",doc_type,"false","false",filesize);

                                    }
                                    // The listener is called after the database write so it can
                                    // read the updated selection state.
                                    catalogListener.onListItemCheckSelect();


                                } else {
                                    Log.e("onCheck: ", " false");
                                    Log.e("onCheck: ", " name "+selItem.getName() );
                                    viewHolder.mainlayoutrl.setBackgroundColor(ctx.getResources().getColor(R.color.colorWhite));
                                    // The entry is read again at the holder's current position, so
                                    // an untick acts on whatever item the row shows now.
                                    CommonData obj = filteredContentList.get(viewHolder.getAdapterPosition());
                                    files_download_arrow = obj.getSave();
                                    file_validity = obj.getValidity();
                                    dockey_downloaded = obj.getDockey();
                                    doc_type=obj.getType();
                                    folder_id=obj.getId();
                                    LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ctx);
                                    // An untick does not delete the row; it sets the stored
                                    // checkbox flag to "false", looked up by folder id for folders
                                    // and by document key for documents.
                                    if(doc_type.equalsIgnoreCase("FOLDER")){
                                        loginDBHandler.updateFolderCheckBox(folder_id,"false");

                                    }else{
                                        loginDBHandler.updateCheckBox(dockey_downloaded,"false");

                                    }
                                    catalogListener.onListItemCheckSelect();
                                }

                            }catch (Exception e){
                                // Any failure in the checkbox handling is only printed, so the
                                // checkbox can stay ticked while the database disagrees.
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
                // Reset before the checks below because a recycled holder may still show the
                // update badge or the downloaded icon of its previous item.
                viewHolder.download.setImageResource(R.drawable.dtc_download_image_selector);
                viewHolder.contentName.setText(filteredContentList.get(position).getName());
                viewHolder.contentName.setEllipsize(TextUtils.TruncateAt.END);

                // This local type shadows the field of the same name, and the detail click handler
                // below captures this one, so it always sees the type of the row it was bound
                // with.
                String doc_type = filteredContentList.get(position).getType();

                String folderInnerContentSize = filteredContentList.get(position).getSubitemcount();

                // A missing type or the literal text "null" leaves the icon untouched; otherwise
                // Config picks the icon from the type.
                if(doc_type!=null&&!doc_type.equalsIgnoreCase("null"))
                    Config.setDocType(ctx,doc_type,viewHolder.icon);
                // The count text must be numeric when present, since parseInt throws otherwise.
                // "0" hides the count. Any other value, including a missing count, sets the folder
                // icon and shows the text, so "5" shows "5" over a folder icon.
                if(folderInnerContentSize!=null && Integer.parseInt(folderInnerContentSize)==0){
                    viewHolder.itemCount.setVisibility(View.GONE);
                }else{
                    viewHolder.icon.setImageResource(R.drawable.folder_empty);
                    viewHolder.itemCount.setText(folderInnerContentSize);
                    viewHolder.itemCount.setVisibility(View.VISIBLE);

                }
                viewHolder.detailView.setVisibility(View.VISIBLE);
                // Folder rows get no download, detail or checkbox controls; the type is compared
                // with the folder string resource rather than a constant.
                if(doc_type!=null && doc_type.equalsIgnoreCase(ctx.getResources().getString(R.string.folder))  ) {
                    viewHolder.download.setVisibility(View.INVISIBLE);
                    viewHolder.detailView.setVisibility(View.INVISIBLE);
                    viewHolder.cb_select.setVisibility(View.INVISIBLE);

                } else {
                    // For documents, an update status equal to the update_true_status resource
                    // swaps the download image for the update badge; the status must be non-null
                    // here.
                    if (filteredContentList.get(position).getIsUpdateAvailable().equalsIgnoreCase(ctx.getResources().getString(R.string.update_true_status))) {
                        viewHolder.download.setImageResource(R.drawable.newnew);
                        if(doc_type!=null&&!doc_type.equalsIgnoreCase("null"))
                            Config.setDocType(ctx,doc_type,viewHolder.icon);
                    }
                }
                String dockey = filteredContentList.get(position).getDockey();

                // Created once per bind and captured by the detail click handler so the handler
                // can repeat the offline lookup when tapped.
                final LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ctx);

                // When the selected organisation reports offline access "false", any stored copy
                // of this item is deleted every time it is bound and the download and checkbox
                // controls are hidden.
                if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() != 0 && LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOfflineaccess().equalsIgnoreCase("false")) {
                    deleteOnlineLocalStorage(position);
                    viewHolder.download.setVisibility(View.INVISIBLE);
                    viewHolder.cb_select.setVisibility(View.INVISIBLE);

                } else {
                    // With no offline record for the key, the download control is shown only for
                    // items whose save flag is "true".
                    if (!(loginDBHandler.getOfflineContentExist_withdockey(dockey))) {

                        if (filteredContentList.get(position).getSave().equals("true")) {
                            viewHolder.download.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String local_path = loginDBHandler.getOfflineLocalpath(Config.user_id, Config.org_id, filteredContentList.get(position).getDockey());
                        if (filteredContentList.get(position).getOfflineDays().equals("0") && local_path.length() == 0 && local_path.equalsIgnoreCase("null")) {
                            deleteOnlineLocalStorage(position);

                            viewHolder.download.setVisibility(View.INVISIBLE);
                            viewHolder.cb_select.setVisibility(View.INVISIBLE);

                        } else {
                            // A usable offline record marks the item downloaded, shows the pressed
                            // download icon and hides the checkbox so it cannot be ticked again.
                            selItem.setDownloaded(true);
                            viewHolder.download.setImageResource(R.drawable.dwld_pressed);
                            viewHolder.download.setVisibility(View.VISIBLE);
                            viewHolder.cb_select.setVisibility(View.INVISIBLE);

                        }
                    }
                    // An item whose validity equals the expired resource loses its stored copy and
                    // its download controls, even if it was downloaded earlier.
                    if(filteredContentList.get(position).getValidity().equalsIgnoreCase(ctx.getResources().getString(R.string.expired))){
                        viewHolder.download.setVisibility(View.INVISIBLE);
                        viewHolder.cb_select.setVisibility(View.INVISIBLE);
                        deleteOnlineLocalStorage(position);
                    }
                }

                // Opening details needs a network connection. The item, whether downloading is
                // allowed and whether a local copy already exists are passed to
                // CatalogInfoActivity, which is started for result with request code 5003.
                viewHolder.detailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Config.networkConnectionCheck(ctx)) {
                            CommonData obj = filteredContentList.get(viewHolder.getAdapterPosition());
                            boolean showDownload = showDownloadOption(doc_type, filteredContentList.get(position));
                            Intent infoIntent = new Intent(ctx, CatalogInfoActivity.class);
                            if (obj != null) {
                                infoIntent.putExtra("catalog_details", obj);
                            }
                            if(showDownload) {
                                infoIntent.putExtra("show_download", true);
                                String dockey = filteredContentList.get(position).getDockey();
                                boolean alreadyDownloaded=false;
                                // Repeats the offline-record check made during binding, so the
                                // flag reflects the database at tap time rather than at bind time.
                                if (!(loginDBHandler.getOfflineContentExist_withdockey(dockey))) {

                                    if (filteredContentList.get(position).getSave().equals("true")) {
                                        alreadyDownloaded=false;
                                    }
                                } else {
                                    String local_path = loginDBHandler.getOfflineLocalpath(Config.user_id, Config.org_id, filteredContentList.get(position).getDockey());
                                    if (filteredContentList.get(position).getOfflineDays().equals("0") && local_path.length() == 0 && local_path.equalsIgnoreCase("null")) {
                                        alreadyDownloaded=false;

                                    } else {
                                        alreadyDownloaded=true;

                                    }
                                }
                                infoIntent.putExtra("already_downloaded",alreadyDownloaded);

                            }else{
                                infoIntent.putExtra("show_download", false);

                            }
                            ((Activity) ctx).startActivityForResult(infoIntent, 5003);

                        } else {
                            // The flag stored in AppSharedPrefence stops a second network alert
                            // from being opened while one is already on screen.
                            if (!AppSharedPrefence.readBoolean(ctx,"nw_alert_activity_showing",false)) {
                                Intent i = new Intent(ctx, NetworkAlertActivity.class);
                                ctx.startActivity(i);
                            }
                        }
                    }
                });
                // A row tap needs a network connection. Folders are handed to the listener to
                // open, while documents are opened through oldViewContent unless a refresh is
                // running.
                viewHolder.mainlayoutrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        try {
                            if (Config.networkConnectionCheck(ctx)) {
                                // The Config mode values are set before either branch so that the
                                // content opened next sees them.
                                Config.disableAndEnableButton(view);
                                Config.contentMode = "1";
                                Config.iscrcontent="1";
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                    int permissionCheck = ActivityCompat.checkSelfPermission((Activity) ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                    // 0 is PackageManager.PERMISSION_GRANTED; without write
                                    // permission the tap only requests it, and the user has to tap
                                    // again once it is granted.
                                    if (permissionCheck != 0) {
                                        ActivityCompat.requestPermissions((Activity) ctx, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1); //1 can be another integer
                                    } else {
                                        if(filteredContentList.get(viewHolder.getAdapterPosition()).getType().equalsIgnoreCase("FOLDER")){
                                            // Passes the holder's position plus one, so the third
                                            // row sends 3.
                                            catalogListener.itemClicked(viewHolder.getAdapterPosition()+1,ctx);

                                        }else{
                                            if (refreshFlag == false) {

                                                // commit writes synchronously, so "StatusFlag" is
                                                // already false when oldViewContent runs.
                                                settingEditor.putBoolean("StatusFlag", false);
                                                settingEditor.commit();
                                                catalogListener.oldViewContent(selItem,ctx);

                                            } else {
                                                Toast.makeText(ctx, ctx.getResources().getString(R.string.refreshing_content_msg), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }

                                } else {

                                    // Below Android M the permission is granted at install time,
                                    // so the same folder or document handling runs directly.
                                    if(filteredContentList.get(viewHolder.getAdapterPosition()).getType().equalsIgnoreCase("FOLDER")){
                                        catalogListener.itemClicked(viewHolder.getAdapterPosition()+1,ctx);

                                    }else{
                                        if (refreshFlag == false) {

                                            settingEditor.putBoolean("StatusFlag", false);
                                            settingEditor.commit();
                                            catalogListener.oldViewContent(selItem,ctx);

                                        } else {
                                            Toast.makeText(ctx, ctx.getResources().getString(R.string.refreshing_content_msg), Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                }

                            } else {
                                if (!AppSharedPrefence.readBoolean(ctx,"nw_alert_activity_showing",false)) {
                                    Intent i = new Intent(ctx, NetworkAlertActivity.class);
                                    ctx.startActivity(i);
                                }
                            }
                        }catch (Exception e){
                            // Any failure while opening, including a bad cast of ctx, is only
                            // printed and the tap has no effect.
                            e.printStackTrace();
                        }

                    }
                });
                // Second visibility pass: no offline access, or an offline days value of "0",
                // hides the download control and the checkbox.
                if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size()!=0 && LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOfflineaccess().equalsIgnoreCase("false")) {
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
                // SCORM and SWF items never offer offline download, whatever the checks above
                // decided.
                if(doc_type.equalsIgnoreCase("SCORM")){
                    viewHolder.download.setVisibility(View.INVISIBLE);
                    viewHolder.cb_select.setVisibility(View.INVISIBLE);
                }
                if(doc_type.equalsIgnoreCase("SWF")){
                    viewHolder.download.setVisibility(View.INVISIBLE);
                    viewHolder.cb_select.setVisibility(View.INVISIBLE);
                }

                viewHolder.download.setVisibility(View.INVISIBLE);

                // Tags the name view with the bind position so other code can find which row it
                // belongs to.
                viewHolder.contentName.setTag(position);

            }
            viewHolder.cb_select.setVisibility(View.INVISIBLE);
        }

    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView draws nothing instead of failing.
        return filteredContentList == null ? 0 : filteredContentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries act as placeholders and map to the progress view type 0; every real item
        // maps to 1.
        return filteredContentList.get(position) == null ? 0 : 1;
    }

    /**
     * Inner, not static, because it reads the adapter's Type to pick the view ids. List and grid
     * cards use different ids except the main layout, which is clrrlmain in both.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView contentName;
        public ImageView detailView,download, icon;
        private TextView itemCount;
        CheckBox cb_select;
        RelativeLayout mainlayoutrl;

        public ViewHolder(View view) {
            super(view);
            if(Type==0) {
                contentName = (TextView) view.findViewById(R.id.lib_list_item_name);
                detailView = (ImageView) view.findViewById(R.id.lib_list_view);
                download = (ImageView) view.findViewById(R.id.lib_list_dowmload);
                icon = (ImageView) view.findViewById(R.id.lib_list_icon);
                cb_select = (CheckBox) view.findViewById(R.id.lib_list_checkboxdeletion);
                mainlayoutrl = (RelativeLayout) view.findViewById(R.id.clrrlmain);
                itemCount = (TextView) view.findViewById(R.id.lib_list_folder_count);
            }else{
                contentName = (TextView) view.findViewById(R.id.lib_grid_item_name);
                detailView = (ImageView) view.findViewById(R.id.lib_grid_view);
                download = (ImageView) view.findViewById(R.id.lib_grid_dowmload);
                icon = (ImageView) view.findViewById(R.id.lib_grid_icon);
                cb_select = (CheckBox) view.findViewById(R.id.lib_grid_checkboxdeletion);
                mainlayoutrl = (RelativeLayout) view.findViewById(R.id.clrrlmain);
                itemCount = (TextView) view.findViewById(R.id.lib_grid_folder_count);
            }

        }

    }

    /**
     * Stores the static vType and rebinds every row; the layouts come from the instance field
     * Type, which this method leaves as it is.
     */
    public void getViewType(int vType) {
        this.vType = vType;
        this.notifyDataSetChanged();

    }
    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, so filter state is not kept between queries.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the original list object. Otherwise the filter matches
                // names case-insensitively as substrings, and both sides of the OR test are the
                // same. performFiltering runs on a worker thread and only builds the result;
                // publishResults assigns filteredContentList on the UI thread.
                String charString = charSequence.toString();
                ArrayList<CommonData> resultList;
                if (charString.isEmpty()) {
                    resultList = originalContentList;
                } else {
                    ArrayList<CommonData> filteredList = new ArrayList<>();
                    for (CommonData lstSequel : originalContentList) {
                        if (lstSequel.getName().toLowerCase().contains(charString.toLowerCase())  || lstSequel.getName().toLowerCase().contains(charString.toLowerCase()) ) {
                            filteredList.add(lstSequel);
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
                // Replaces the static list that every bind reads, so positions change, and
                // notifyDataSetChanged rebinds every visible row.
                filteredContentList = (ArrayList<CommonData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Removes the offline copy of the entry at this position in the filtered list. The stored file
     * path is read before the database row is deleted, because the row holds that path. Then the
     * toggle state for the key and the file, if present, are removed. LoginHandler.arraylistdata
     * must not be null here, since its size is read.
     */
    public void deleteOnlineLocalStorage(int position) {

        LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ctx);

        String userid;
        String orgid;

        // When the login list is empty, the ids held in Config are used. A non-empty list uses the
        // selected organisation position.
        if(LoginHandler.arraylistdata.size()==0){
             userid = Config.user_id;
             orgid = Config.org_id;
        }else{
             userid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid();
             orgid = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId();
        }

        String local_path = loginDBHandler.getOfflineLocalpath(userid, orgid, filteredContentList.get(position).getDockey());
        loginDBHandler.deleteOfflineRow(userid, orgid, filteredContentList.get(position).getDockey());
        loginDBHandler.deleteOfflineToggleState(filteredContentList.get(position).getDockey());

        if (local_path != null) {
            File files = new File(local_path);
            if (files.exists()) {
                files.delete();
            }
        }
    }

    /**
     * Starts the offline download of one document, using the database row found for its key; at
     * least one row must exist, since the first is read without a check. Nothing happens without a
     * network (a toast is shown) or unless the row's update status equals the update_false_status
     * resource.
     */
    public static void downloadFileOffLineSelected(final String dockey,final Context ctx) {
        LoginDatabaseHandler db=new LoginDatabaseHandler(ctx);
        final List _lstitem=db.getdatabydockey(dockey);

        if (!Config.networkConnectionCheck(ctx)) {
            Toast.makeText(ctx, ctx.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            if(((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).isupdateavailable.equalsIgnoreCase(ctx.getResources().getString(R.string.update_false_status))) {

                // When the multiple-download count is above zero, the download starts at once with
                // no storage check or dialog; otherwise the storage and confirmation dialogs below
                // run first.
                if (Config.multipledownloadCount > 0) {
                    Config.getMultipleProgressDialog(ctx);
                    WebAPI obj = new WebAPI(ctx);
                    // The record's fields are copied into the static Config values before
                    // multipleCatalogDownload is called, since the download reads its parameters
                    // from there.
                    Config.documentKey = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).dockey;
                    Config.version = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).version;
                    Config.contentId = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).contentid;
                    Config.contId = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).contentid;
                    Config.fileType = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).type;
                    Config.fileName = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).name;
                    Config.streamingType = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).streamingtype;
                    Config.issetaccess = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).issetaccess;
                    obj.offline_download_flag = true;
                    obj.togglebtn = toggleBtn;
                    obj.waterMarkImgUrl = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).watermarkimageurl;
                    obj.trustedsharecount = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).allowtrustedshare;
                    Config.waterMarkImgUrl = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).watermarkimageurl;
                    Config.trustedShare = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).allowtrustedshare;
                    if (LoginHandler.arraylistdata.size() == 1) {
                        String userId = LoginHandler.arraylistdata.get(0).getUserid();
                        String orgId = LoginHandler.arraylistdata.get(0).getOrgId();
                    } else {
                        String userId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getUserid();
                        String orgId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
                    }
                    Config.videoWatermarkText = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).watermarkimageurl;

                    // The watermark image is fetched only when the stored value is not the text
                    // "null" and is a valid URL.
                    if (!Config.videoWatermarkText.equals("null") & URLUtil.isValidUrl(Config.videoWatermarkText)) {
                        Config.getWaterMarkBitMap(ctx, Config.videoWatermarkText.toString());
                    }
                    CatalogFragment.sortingFlag=true;
                    Config.multipleDownload = true;
                    Config.isoffline = "1";
                    ContentViewPresenterImpl obj1 = new ContentViewPresenterImpl(ctx);
                    obj1.multipleCatalogDownload(((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).dockey,((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).type,((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).issetaccess);

                } else {
                    CatalogFragment.sortingFlag=false;

                    // Without mounted external storage the download is refused; OK clears the
                    // multiple-download flag and asks the listener to clear the ticked checkboxes.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle(ctx.getString(R.string.app_name));
                        alertDialog.setMessage("SDCard Not Found...").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Config.multipleDownload = false;
                                catalogListener.multipleCheckboxtoRemove();
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        // The casts to long stop the block multiplication from overflowing int on
                        // large volumes; for example 4096-byte blocks with 262144 free give
                        // 1073741824 bytes, which divided by 1048576 is 1024 MB.
                        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

                        // free space in whole megabytes
                        long megAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks() / 1048576L;

                        try {
                            // Formatted to two decimals, so 12.5 becomes "12.50". If the query
                            // throws, both static fields keep the values left by the previous
                            // call, initially 0.0 and null.
                            offline_download_filesize = db.getTotalValuetoDownload();
                            offline_file_size = String.format("%.2f", offline_download_filesize);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The free megabytes are compared with the database total; when too small,
                        // the user sees the required size and OK clears the selection as in the
                        // missing-storage case.
                        if (megAvailable < offline_download_filesize) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle(ctx.getString(R.string.app_name));

                            String message_sr = String.format(ctx.getResources().getString(R.string.offline_no_enough_memory), offline_file_size);

                            alertDialog.setMessage(message_sr).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Config.multipleDownload = false;
                                    catalogListener.multipleCheckboxtoRemove();
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {

                            // Enough space leads to a confirmation showing the total size. OK runs
                            // the same setup and download as the immediate branch, while Cancel
                            // clears the multiple-download flag and the ticked checkboxes.
                            String message = String.format(ctx.getResources().getString(R.string.enabling_offline_msg_on_small_file_multi), offline_file_size);

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle(ctx.getString(R.string.download_btn));
                            alertDialog.setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Config.getMultipleProgressDialog(ctx);
                                    WebAPI obj = new WebAPI(ctx);
                                    Config.documentKey = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).dockey;
                                    Config.version = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).version;
                                    Config.contentId = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).contentid;
                                    Config.contId = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).contentid;
                                    Config.fileType = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).type;
                                    Config.fileName = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).name;
                                    Config.streamingType = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).streamingtype;
                                    Config.issetaccess = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).issetaccess;
                                    obj.offline_download_flag = true;
                                    obj.togglebtn = toggleBtn;
                                    obj.waterMarkImgUrl = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).watermarkimageurl;
                                    obj.trustedsharecount = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).allowtrustedshare;
                                    Config.waterMarkImgUrl = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).watermarkimageurl;
                                    Config.trustedShare = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).allowtrustedshare;
                                    if (LoginHandler.arraylistdata.size() == 1) {
                                        String userId = LoginHandler.arraylistdata.get(0).getUserid();
                                        String orgId = LoginHandler.arraylistdata.get(0).getOrgId();
                                    } else {
                                        String userId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getUserid();
                                        String orgId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
                                    }
                                    Config.videoWatermarkText = ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).watermarkimageurl;

                                    if (!Config.videoWatermarkText.equals("null") & URLUtil.isValidUrl(Config.videoWatermarkText)) {
                                        Config.getWaterMarkBitMap(ctx, Config.videoWatermarkText.toString());
                                    }
                                    Config.multipleDownload = true;
                                    Config.isoffline = "1";
                                    ContentViewPresenterImpl obj1 = new ContentViewPresenterImpl(ctx);
                                    obj1.multipleCatalogDownload(((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).dockey, ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).type, ((LoginDatabaseHandler.contentsFromDB) _lstitem.get(0)).issetaccess);

                                    dialog.dismiss();
                                }
                            });
                            alertDialog.setNegativeButton(ctx.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Config.multipleDownload = false;
                                    catalogListener.multipleCheckboxtoRemove();
                                    dialog.dismiss();

                                }
                            });
                            alertDialog.show();
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns false when the selected organisation has offline access "false", the item's offline
     * days is "0", or the type is SCORM or SWF, and true otherwise. doc_type and the item's
     * offline days must be non-null; for example a non-folder document with offline days "30"
     * under an organisation with offline access gives true.
     */
    private boolean showDownloadOption(String doc_type,CommonData obj){
        boolean flag = true;
        if ((LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() != 0 && LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOfflineaccess().equalsIgnoreCase("false")) || obj.getOfflineDays().equalsIgnoreCase("0")) {
            flag = false;
        }
        if(doc_type.equalsIgnoreCase("SCORM")){
            flag = false;
        }
        if(doc_type.equalsIgnoreCase("SWF")){
            flag = false;
        }
        return flag;
    }
}
