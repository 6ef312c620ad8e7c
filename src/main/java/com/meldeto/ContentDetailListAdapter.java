/*
 * Lists content entries in a RecyclerView, where a null entry stands for a progress row and
 * non-null entries are channels or tags. The view type, the layout choice and the binding all key
 * off that null check. Tapping a row passes its current model to the InfoTagChannelListener given
 * to the constructor.
 */
package com.meldeto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.model.ContentDetailModel;
import com.obsania.contentinfo.InfoTagChannelListener;

import java.util.List;

public class ContentDetailListAdapter extends RecyclerView.Adapter<ContentDetailListAdapter.ViewHolder> {

    List<ContentDetailModel> contentDetailList;
    Context ctxt;
    InfoTagChannelListener onItemClickListener;

    public ContentDetailListAdapter(Context ctxt, List<ContentDetailModel> contentDetailModelList, InfoTagChannelListener onItemClickListener) {
        this.ctxt = ctxt;
        this.contentDetailList = contentDetailModelList;
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon, download;
        RelativeLayout layout;

        public ViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.content_icon);
            name = (TextView) v.findViewById(R.id.content_name);
            download = (ImageView) v.findViewById(R.id.content_download);
            layout = (RelativeLayout) v.findViewById(R.id.content_clrrlmain);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 0 comes from a null entry and inflates the progress layout. If that layout lacks
        // the row ids, the holder's fields are null, and binding returns early for such rows
        // without touching them.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_detail_list_items, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    /**
     * A null placeholder (progress row) is skipped; real entries are bound from isChannelEntry.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (contentDetailList.get(position) == null) {
            return;
        }
        // Caps the name at two lines on every bind.
        holder.name.setMaxLines(2);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The position is read at click time, so the listener gets the model currently at
                // that row even after inserts or removals shift it.
                onItemClickListener.onItemClick(contentDetailList.get(holder.getAdapterPosition()));
            }
        });
        // Channel entries show their title with a folder icon; the others show their tag name with
        // a tags icon.
        if (contentDetailList.get(position).isChannelEntry) {
            holder.name.setText(contentDetailList.get(holder.getAdapterPosition()).getTitle());
            holder.icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.single_folder));
        } else {
            holder.name.setText(contentDetailList.get(holder.getAdapterPosition()).getTagName());
            holder.icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.tags));
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing indexes it.
        return contentDetailList == null ? 0 : contentDetailList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder, where 0 selects the progress layout and 1 the
        // content row.
        return (contentDetailList.get(position) == null) ? 0 : 1;
    }
}
