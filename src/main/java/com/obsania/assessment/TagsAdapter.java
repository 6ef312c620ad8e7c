/*
 * Shows category tags as chips, where only the selected tag uses a blue background with white
 * text. A tap, debounced and gated by a connection check, clears every tag's flag, selects the
 * tapped one, redraws and reports its category id through ChangeTag. updateAssessmentAdapter
 * replaces the contents of the held list object in place instead of swapping in a new list.
 */
package com.obsania.assessment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.utils.Config;

import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder> {

    public List<TagDto> tagDtoList;
    private Context ctx;
    private ChangeTag listener;
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Starts at construction time and is shared by all rows, so any tap within 500 ms of the last
     * accepted one, or of creating the adapter, is dropped.
     */
    private long mLastClickTime = System.currentTimeMillis();

    public TagsAdapter(Context ctx, ChangeTag listener, List<TagDto> tagDtoList) {
        this.tagDtoList = tagDtoList;
        this.ctx = ctx;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Captured so the click listener changes this exact tag object.
        final TagDto tagDto = tagDtoList.get(position);
        holder.txtTagName.setText(tagDto.getCategoryName());
        if (tagDto.isSelected()) {
            holder.txtTagName.setBackgroundResource(R.drawable.blue_corner_bg);
            holder.txtTagName.setTextColor(ctx.getResources().getColor(R.color.white));
        } else {
            holder.txtTagName.setBackgroundResource(R.drawable.gray_corner_bg);
            holder.txtTagName.setTextColor(ctx.getResources().getColor(R.color.mild_black));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentClickTime = System.currentTimeMillis();
                if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }

                // preventing double, using threshold of CLICK_TIME_INTERVAL ms
                mLastClickTime = currentClickTime;


                if (Config.InternetConnectionCheck(ctx)) {

                    // Clearing every flag first keeps at most one tag selected.
                    for (TagDto tagDtoItem : tagDtoList) {
                        tagDtoItem.setSelected(false);
                    }
                    tagDto.setSelected(true);
                    // Redraws before notifying the listener, so the chips already show the new
                    // choice when tagChanged runs.
                    notifyDataSetChanged();
                    listener.tagChanged(tagDto.getCategoryId());

                } else {
                    Config.showNetworkAlert(ctx);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return tagDtoList.size();
    }

    /**
     * Clears and refills the list given to the constructor, so the caller holding that list sees
     * the new contents too.
     */
    public void updateAssessmentAdapter(List<TagDto> tagDtoList) {
        this.tagDtoList.clear();
        this.tagDtoList.addAll(tagDtoList);
        notifyDataSetChanged();
    }

    /**
     * Receives the category id of the tag the user just selected.
     */
    public interface ChangeTag {
        void tagChanged(String categoryId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTagName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtTagName = itemView.findViewById(R.id.txt_tag);
        }
    }
}
