/*
 * Shows downloaded library files from two lists: the full list given at construction and the list
 * currently on screen, which start as the same object. The Filter built by getFilter always
 * searches the full list and swaps in a new on-screen list, then reports whether it is empty. A
 * tap writes the content id and launch source into shared Config fields, then asks
 * LibraryDownloadFragment to open the item by its 1-based place in the full list. The layout
 * choice is fixed by the constructor's viewType and is read by both onCreateViewHolder and
 * ViewHolder.
 */
package com.meldeto;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.dalletia.LoginDatabaseHandler;
import com.enums.ContentFrom;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.zalnevan.LibraryDownloadFragment;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the library files downloaded to this device, in the list (viewType 0)
 * or grid card. Each row shows the name and type icon with the downloaded marker; a tap opens the
 * stored copy. The search filter matches names and tells the listener whether anything matched.
 */
public class OfflineLibraryAdapter extends RecyclerView.Adapter<OfflineLibraryAdapter.ViewHolder> implements Filterable {

    Context ctx;
    FragmentManager fragmentManager;
    /**
     * Fixed at construction. 0 selects the list layout and its view ids, and any other value
     * selects the grid ones. The viewType that RecyclerView passes in is ignored.
     */
    private int vType;
    /**
     * Every downloaded item in the order given. Filtering always searches this list, never the
     * narrowed one, so each new search starts from all items.
     */
    private ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineContentList;
    /**
     * Rows on screen. Every position RecyclerView passes in indexes this list, and each filter
     * pass replaces it.
     */
    private ArrayList<LoginDatabaseHandler.offlineContentsFromDB> filteredContentList;
    private SearchListener searchListener;

    /**
     * Called after each filter pass with false when no row is left, including when the full list
     * itself is empty.
     */
    public interface SearchListener {
        void afterSearch(boolean isSearchResultAvailable);
    }

    public OfflineLibraryAdapter(FragmentManager fragmentManager, Context context, ArrayList<LoginDatabaseHandler.offlineContentsFromDB> itemsList, int viewType, SearchListener listener) {
        this.fragmentManager = fragmentManager;
        ctx = context;
        offlineContentList = itemsList;
        // Both fields refer to the same list until the first filter result is published.
        filteredContentList = itemsList;
        vType = viewType;
        searchListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The layout depends only on vType, so every row of one adapter has the same shape.
        if (vType == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_lib_list_items, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_lib_grid_items, parent, false);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LoginDatabaseHandler.offlineContentsFromDB item = filteredContentList.get(position);
        holder.contentName.setText(item.name);
        holder.contentName.setEllipsize(TextUtils.TruncateAt.END);
        // Only a real type sets the icon. A null type, or the literal text "null" in any case,
        // skips Config.setDocType.
        if (item.type != null && !item.type.equalsIgnoreCase("null")) {
            Config.setDocType(ctx, item.type, holder.icon);
        }
        // Every row is a stored copy: the marker shows it as downloaded, and the folder count,
        // details button and selection box of the catalog card do not apply.
        holder.download.setImageResource(R.drawable.dwld_pressed);
        holder.download.setVisibility(View.VISIBLE);
        holder.itemCount.setVisibility(View.GONE);
        holder.detailView.setVisibility(View.INVISIBLE);
        holder.cb_select.setVisibility(View.INVISIBLE);
        // Example: with the search narrowed to one row that is third in the full list, position is
        // 0, but indexOf returns 2 and the fragment is given 3.
        holder.mainlayoutrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.disableAndEnableButton(v);
                // The launch source and content id are written to shared Config fields before the
                // open call below.
                Config.contentFrom = ContentFrom.DOWNLOAD_CONTENT_CATALOG;
                Config.contentId = item.contentid;
                Config.contId = item.contentid;
                AppPreferenceManager.getInstance().setDownloadFrgmnt("LDF");
                // The fragment reads the row at position - 1 of the full download list (in the
                // database's order), so the item's place there is passed, not its filtered one.
                LibraryDownloadFragment.oldofflineViewContent(offlineContentList.indexOf(item) + 1, ctx);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredContentList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query keeps the full list itself as the result, so every item shows
                // again.
                String search = charSequence.toString();
                ArrayList<LoginDatabaseHandler.offlineContentsFromDB> filteredList = offlineContentList;
                if (!search.isEmpty()) {
                    filteredList = new ArrayList<>();
                    for (LoginDatabaseHandler.offlineContentsFromDB rowItem : offlineContentList) {
                        // Case-insensitive substring match: the query "pdf" matches a name such as
                        // "Guide.PDF". Both sides are lowered with the default locale.
                        if (rowItem.name.toLowerCase().contains(search.toLowerCase())) {
                            filteredList.add(rowItem);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast holds because performFiltering always stores an ArrayList of
                // these rows in values.
                filteredContentList = (ArrayList<LoginDatabaseHandler.offlineContentsFromDB>) filterResults.values;
                // The listener is told before the list is redrawn.
                searchListener.afterSearch(filteredContentList.size() > 0);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Not static, so the holder reads the adapter's vType to pick the view ids that match the
     * inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView contentName;
        private TextView itemCount;
        public ImageView detailView, download, icon;
        CheckBox cb_select;
        RelativeLayout mainlayoutrl;

        public ViewHolder(View view) {
            super(view);
            if (vType == 0) {
                contentName = (TextView) view.findViewById(R.id.lib_list_item_name);
                detailView = (ImageView) view.findViewById(R.id.lib_list_view);
                download = (ImageView) view.findViewById(R.id.lib_list_dowmload);
                icon = (ImageView) view.findViewById(R.id.lib_list_icon);
                cb_select = (CheckBox) view.findViewById(R.id.lib_list_checkboxdeletion);
                itemCount = (TextView) view.findViewById(R.id.lib_list_folder_count);
            } else {
                contentName = (TextView) view.findViewById(R.id.lib_grid_item_name);
                detailView = (ImageView) view.findViewById(R.id.lib_grid_view);
                download = (ImageView) view.findViewById(R.id.lib_grid_dowmload);
                icon = (ImageView) view.findViewById(R.id.lib_grid_icon);
                cb_select = (CheckBox) view.findViewById(R.id.lib_grid_checkboxdeletion);
                itemCount = (TextView) view.findViewById(R.id.lib_grid_folder_count);
            }
            // The row container uses the same id in both layouts, so it is looked up outside the
            // branch.
            mainlayoutrl = (RelativeLayout) view.findViewById(R.id.clrrlmain);
        }
    }
}
