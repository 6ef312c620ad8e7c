/*
 * Lists tag entries, where a null entry in the list is drawn as a progress row and every other
 * entry is drawn as a tag row. getItemViewType reports whether an entry is null,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only tag rows. Each
 * tag row shows its tag name next to a fixed tag icon. A tap passes the row's current adapter
 * position to the listener, and the caller must map that position back to its entry.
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
import com.utils.OnItemClickListener;

import java.util.ArrayList;

public class TagDetailListAdapter extends RecyclerView.Adapter<TagDetailListAdapter.ViewHolder> {

    Context ctxt;
    ArrayList<ContentDetailModel> tagDetailModelArrayList;
    OnItemClickListener onItemClickListener;

    public TagDetailListAdapter(Context ctxt, ArrayList<ContentDetailModel> tagDetailModelArrayList, OnItemClickListener onItemClickListener) {
        this.ctxt = ctxt;
        this.tagDetailModelArrayList = tagDetailModelArrayList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 0 comes from a null entry in getItemViewType, so a caller can append null to
        // the list to show a loading row at that place.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_detail_list_items, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int pos) {
        // Binding reads the name, icon and layout views, which may be absent in the progress
        // layout, so a null entry returns before they are read.
        if (holder.getItemViewType() == 0) {
            return;
        }
        // The name is limited to two lines so that long tag names keep the rows at an even height.
        holder.name.setMaxLines(2);
        holder.icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.tags));
        // The holder's current adapter position is read here rather than the pos argument.
        holder.name.setText(tagDetailModelArrayList.get(holder.getAdapterPosition()).getTagName());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it reflects any inserts or
                // removals made after the row was bound.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before any data has
        // loaded.
        return tagDetailModelArrayList == null ? 0 : tagDetailModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return tagDetailModelArrayList.get(position) == null ? 0 : 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, download;
        TextView name;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.content_icon);
            name = (TextView) itemView.findViewById(R.id.content_name);
            download = (ImageView) itemView.findViewById(R.id.content_download);
            layout = (RelativeLayout) itemView.findViewById(R.id.content_clrrlmain);

        }
    }
}
