package com.obsania.catalog;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.HomeActivtiy;
import com.R;
import com.dalletia.LoginDatabaseHandler;
import com.dortara.MultipleViewContentHandler;
import com.dortara.UserContentHandler;
import com.dto.CatalogDto;
import com.jalvifen.GridViewLayoutManager;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.meldeto.CatalogAdapter;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.utils.AppPreferenceManager;
import com.utils.CommonData;
import com.utils.Config;
import com.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Library tab of HomeActivtiy (tag "2"): the root list of the catalog, page by page. A folder
 * opens in CatalogActivity; a document opens through the catalog view call.
 */
public class CatalogFragment extends Fragment implements View.OnClickListener, CatalogView, CatalogClickEvent {
    /**
     * loadPage sets isLoadMoreInProgress, and the arrival of the page or an error clears it. While
     * it is set, scrolling, refresh and the layout switch start no other load.
     */
    public static boolean adapterFlag, sortingFlag, refreshFlag, isLoadMoreInProgress;
    private ArrayList<CommonData> contentList = new ArrayList<>();
    private CatalogAdapter catalogAdapter;
    private CatalogPresenter catalogPresenter;
    private RecyclerView libRecyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageButton viewType;
    private RelativeLayout rlMultiSelect, rlHeader;
    private TextView tvSelectedCount, tvError;
    /**
     * One-based. It advances only when a page brings rows, so after an error the same page is
     * asked for again.
     */
    private int pageCount = 1;
    private int pageSize = 16;
    private int recycleViewType = 1;
    /**
     * True while more pages may exist. An empty page clears it, and only a refresh sets it again.
     */
    private boolean isLoading = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog, container, false);
        libRecyclerView = (RecyclerView) view.findViewById(R.id.lib_recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.libray_swipe_list);
        viewType = (ImageButton) view.findViewById(R.id.lib_view_type);
        rlMultiSelect = (RelativeLayout) view.findViewById(R.id.lib_multiselection);
        rlHeader = (RelativeLayout) view.findViewById(R.id.lib_header);
        tvSelectedCount = (TextView) view.findViewById(R.id.selectedcounttextview);
        tvError = (TextView) view.findViewById(R.id.lbr_error);
        viewType.setOnClickListener(this);
        ((ImageView) view.findViewById(R.id.actionbar_filesdownload)).setOnClickListener(this);
        rlMultiSelect.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
        // 28 rows per page on tablets, 16 on phones.
        pageSize = Utils.isTablet(getActivity()) ? 28 : 16;
        AppPreferenceManager.getInstance().setTabPosition(1);
        Config.libraryflag = true;
        UserContentHandler.usercontentlist = new ArrayList<>();
        catalogPresenter = new CatalogPresenterImpl(getActivity(), this);
        // Must run before the first loadPage, which uses the adapter made here. Type 1 starts the
        // list as a grid.
        setLayout(1);
        libRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page on a downward scroll once the last row is on screen. With 16
                // rows, first visible 10 and 6 shown, 10 + 6 >= 16 loads.
                if (dy > 0 && isLoading && !isLoadMoreInProgress
                        && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    loadPage();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is refused while a page is loading; the spinner is stopped instead.
                if (!isLoadMoreInProgress && Config.networkConnectionCheck(getActivity())) {
                    pageCount = 1;
                    isLoading = true;
                    // Starts again from page 1 with an empty list.
                    contentList.clear();
                    catalogAdapter.notifyDataSetChanged();
                    loadPage();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        if (Config.networkConnectionCheck(getActivity())) {
            loadPage();
        } else {
            // Without a network nothing is requested. A pull to refresh tries again.
            tvError.setText(R.string.no_internet_connection);
            tvError.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Type 0 is a list, anything else a grid. The button shows the icon of the other layout. The
     * new adapter wraps the same contentList, so loaded rows and a pending progress row stay.
     */
    private void setLayout(int type) {
        recycleViewType = type;
        if (type == 0) {
            viewType.setImageResource(R.drawable.grid);
            layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        } else {
            viewType.setImageResource(R.drawable.list);
            layoutManager = new GridViewLayoutManager(getActivity(), Utils.getColumnWidth(getActivity(), getActivity().getWindowManager()));
        }
        libRecyclerView.setLayoutManager(layoutManager);
        catalogAdapter = new CatalogAdapter(getParentFragmentManager(), getActivity(), contentList, type, this);
        libRecyclerView.setAdapter(catalogAdapter);
    }

    /**
     * Requests the next page; a null row shows the spinner until the page arrives.
     */
    private void loadPage() {
        isLoadMoreInProgress = true;
        // A null row stands for the loading spinner. Every loop over contentList skips nulls.
        contentList.add(null);
        catalogAdapter.notifyDataSetChanged();
        catalogPresenter.getCatalogList(pageCount, pageSize);
    }

    private void removeProgressRow() {
        isLoadMoreInProgress = false;
        swipeRefreshLayout.setRefreshing(false);
        // Only a trailing null is removed, so rows already shown are kept.
        if (contentList.size() > 0 && contentList.get(contentList.size() - 1) == null) {
            contentList.remove(contentList.size() - 1);
        }
    }

    @Override
    public void updateCatalogPage(ArrayList<CommonData> commonDatas) {
        // The progress row must go before the page is appended, or it would stay between rows.
        removeProgressRow();
        contentList.addAll(commonDatas);
        if (commonDatas.size() > 0) {
            pageCount++;
        } else {
            // An empty page ends the paging until a refresh
            isLoading = false;
        }
        catalogAdapter.notifyDataSetChanged();
        if (contentList.size() == 0) {
            noDataFound();
        } else {
            showFilterResult();
        }
    }

    @Override
    public void onCatalogError() {
        // pageCount and isLoading are left as they were, so the next scroll asks for the same
        // page.
        removeProgressRow();
        catalogAdapter.notifyDataSetChanged();
        if (contentList.size() == 0) {
            noDataFound();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lib_view_type:
                if (!isLoadMoreInProgress) {
                    setLayout(recycleViewType == 0 ? 1 : 0);
                } else {
                    Config.customToast(getActivity(), "Please wait, loading content in progress...");
                }
                break;
            case R.id.actionbar_filesdownload:
                multipletoDownload();
                break;
        }
    }

    /**
     * Opens a folder in CatalogActivity; the position is one-based.
     */
    @Override
    public void itemClicked(int position, Context cntx) {
        // Position is one-based: position 1 is contentList index 0. A progress row is ignored.
        CommonData folder = contentList.get(position - 1);
        if (folder == null || !Config.networkConnectionCheck(cntx)) {
            return;
        }
        CatalogDto catalogDto = new CatalogDto();
        catalogDto.setFolderId(folder.getId());
        catalogDto.setFolderName(folder.getName());
        catalogDto.setIsSetAccess(folder.getIssetaccess());
        // The selection then holds only the opened folder.
        Config.catalogSelectedList.clear();
        Config.catalogSelectedList.put(folder.getId(), catalogDto);
        Intent intent = new Intent(cntx, CatalogActivity.class);
        intent.putExtra("orgId", Config.org_id);
        intent.putExtra("userId", Config.user_id);
        intent.putExtra("orgName", HomeActivtiy.orgName);
        intent.putExtra("folder_id", folder.getId());
        intent.putExtra("is_set_access", folder.getIssetaccess());
        startActivity(intent);
    }

    @Override
    public void viewContent(String dockey, Context cntx) {
    }

    @Override
    public void viewContentArrow(CommonData commonData) {
        Intent intent = new Intent(getActivity(), CatalogInfoActivity.class);
        intent.putExtra("catalog_details", commonData);
        startActivity(intent);
    }

    /**
     * Asks the server how to open the document; ContentViewPresenterImpl opens the viewer.
     */
    @Override
    public void oldViewContent(final CommonData commonData, final Context context) {
        Config.streamingType = commonData.getStreamingtype();
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the whole
        // string is used: "a.WMV" and "WMV" both give "WMV".
        String contentFileExt = Config.streamingType.substring(Config.streamingType.lastIndexOf(".") + 1);
        String type = commonData.getType();
        // A matching type or extension alone refuses the document, before the network is checked.
        if (type.equalsIgnoreCase(context.getResources().getString(R.string.swf)) || type.equalsIgnoreCase(context.getResources().getString(R.string.wmv))
                || type.equalsIgnoreCase(context.getResources().getString(R.string.avi)) || contentFileExt.equalsIgnoreCase(context.getResources().getString(R.string.wmv))
                || contentFileExt.equalsIgnoreCase(context.getResources().getString(R.string.avi)) || type.equalsIgnoreCase(context.getResources().getString(R.string.ziparchived))) {
            Config.showAlertDialog(context, context.getResources().getString(R.string.file_format), context.getResources().getString(R.string.file_format_not_supported), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
            return;
        }
        if (!Config.networkConnectionCheck(context)) {
            Config.customToast(context, context.getResources().getString(R.string.no_internet_connection));
            return;
        }
        Utils.viewcontentflag = true;
        Config.videoWatermarkText = commonData.getWatermarkimageurl();
        // The watermark bitmap is fetched on a background thread, only when the text holds the
        // http or https resource string.
        if (Config.videoWatermarkText.contains(context.getResources().getString(R.string.http)) || Config.videoWatermarkText.contains(context.getResources().getString(R.string.https))) {
            new Thread(new Runnable() {
                public void run() {
                    CatalogActivity.setWaterMarkBitMap(commonData.getDockey(), context);
                }
            }).start();
        }
        Config.trustedShare = commonData.getAllowtrustedshare();
        Config.selected_filename = commonData.getFilepathurl();
        Config.fileName = commonData.getName();
        Config.fileType = type;
        Config.contentId = commonData.getId();
        Config.contId = commonData.getId();
        Config.version = commonData.getVersion();
        Config.documentKey = commonData.getDockey();
        Config.issetaccess = commonData.getIssetaccess();
        // These document types are requested as ".XOD", dot included. Every other type is sent as
        // it is.
        if (type.equalsIgnoreCase("PDF") || type.equalsIgnoreCase("Doc") || type.equalsIgnoreCase("PPT") || type.equalsIgnoreCase("XLS")
                || type.equalsIgnoreCase("Word") || type.equalsIgnoreCase("ODT")) {
            contentFileExt = ".XOD";
        } else {
            contentFileExt = type;
        }
        try {
            JSONObject jsonDetails = new JSONObject();
            jsonDetails.put("AppVersion", Config.app_version);
            jsonDetails.put("FolderId", 0);
            jsonDetails.put("IsSetAccess", Config.issetaccess);
            jsonDetails.put("IsOfflineAccess", Config.isoffline);
            jsonDetails.put("DeviceId", Config.device_id);
            jsonDetails.put("DocumentKey", commonData.getDockey());
            jsonDetails.put("DeviceName", Config.device_name);
            jsonDetails.put("DeviceOS", Config.device_os);
            jsonDetails.put("FileExtension", contentFileExt);
            AppPreferenceManager.getInstance().setShowOfflineContentStatus(false);
            new ContentViewPresenterImpl(context).viewCatalogContent(jsonDetails, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void noDataFound() {
        tvError.setText("No Records found");
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFilterResult() {
        tvError.setVisibility(View.GONE);
    }

    /**
     * Shows the selection bar with the count of checked items, or the header when none is checked.
     */
    @Override
    public void onListItemCheckSelect() {
        // The count comes from the selection stored in the database, not from contentList.
        Config.checkboxCount = new LoginDatabaseHandler(getActivity()).checkboxSelectionCount();
        if (Config.checkboxCount > 0) {
            rlMultiSelect.setVisibility(View.VISIBLE);
            rlHeader.setVisibility(View.GONE);
            tvSelectedCount.setText(Config.checkboxCount + " selected");
        } else {
            rlMultiSelect.setVisibility(View.GONE);
            rlHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void multipleCheckboxtoRemove() {
        // Clears the marks held in the rows. Nulls are progress rows.
        for (CommonData catalogData : contentList) {
            if (catalogData != null) {
                catalogData.setCatalogSelected(false);
            }
        }
        // The stored selection is still read while a multiple download runs
        if (!Config.multipleDownload) {
            new LoginDatabaseHandler(getActivity()).deleteCheckBoxState();
        }
        rlMultiSelect.setVisibility(View.GONE);
        rlHeader.setVisibility(View.VISIBLE);
        catalogAdapter.notifyDataSetChanged();
    }

    /**
     * Downloads the checked documents one after the other. Folders, SWF files and documents that
     * may not be saved are refused.
     */
    private void multipletoDownload() {
        // Checks run in this order: network, refused items, storage permission, then at least one
        // checked item.
        if (!Config.networkConnectionCheck(getActivity())) {
            return;
        }
        LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(getActivity());
        String[] selectedDockeys = loginDBHandler.getSelectedCheckbox();
        // Any checked folder refuses the whole download.
        boolean notForDownload = loginDBHandler.getSelectedFolderCheckbox().length > 0;
        for (String dockey : selectedDockeys) {
            for (CommonData item : contentList) {
                // A checked document is refused unless its Save field is "true" in any case. Only
                // documents in the loaded list are checked this way.
                if (item != null && item.getDockey().equalsIgnoreCase(dockey) && !"true".equalsIgnoreCase(item.getSave())) {
                    notForDownload = true;
                }
            }
        }
        if (loginDBHandler.getSWFSelectedCheckbox() > 0 || notForDownload) {
            // Confirming the refusal clears the whole selection.
            new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(loginDBHandler.getSWFSelectedCheckbox() > 0 ? R.string.SWFfile_format_not_supported : R.string.contents_notfor_download))
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            multipleCheckboxtoRemove();
                            dialog.dismiss();
                        }
                    }).show();
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission only an explanation is shown. Nothing is requested here.
            Utils.showMDAlert(getActivity(), getString(R.string.storage_permission_title), getString(R.string.storage_permission_dialog_message));
        } else if (selectedDockeys.length > 0) {
            // Only the first document is started here. The count begins at 0 for the chain of
            // downloads.
            Config.multipleDownload = true;
            Config.multipledownloadCount = 0;
            MultipleViewContentHandler.multipleviewcontentlist.clear();
            CatalogAdapter.downloadFileOffLineSelected(selectedDockeys[0], getActivity());
        }
    }

    /**
     * Redraws the rows after a download, so their download marks follow the database.
     */
    public void updateAfterDownload() {
        // May be called before onCreateView has made the adapter.
        if (catalogAdapter != null) {
            catalogAdapter.notifyDataSetChanged();
        }
    }
}
