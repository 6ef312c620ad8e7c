/*
 * Shows each MenuTagsDto as a row with its title, and opens AdvSearchActivity with that row's tag
 * id when the row is tapped. The list passed to the constructor or to updateMenuTagsAdapter is
 * held by reference and read on every bind and every tap. Taps across all rows share one 500 ms
 * debounce clock, so a quick second tap on any row is ignored.
 */
package com.obsania.assessment.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.obsania.advancedsearch.AdvSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuTagsAdapter extends RecyclerView.Adapter<MenuTagsAdapter.ViewHolder> {
    /**
     * Time of the last accepted tap, shared by every row. Because it starts at construction time,
     * a tap within 500 ms of the adapter being built is ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();

    private static final long CLICK_TIME_INTERVAL = 500;
    public List<MenuTagsDto> menuTagsDtoList;
    private Context ctx;
    /**
     * tagId and title are overwritten on each bind and each accepted tap, so they hold whichever
     * row was handled last rather than the values of any one row.
     */
    private String tagId;
    private String title;

    public MenuTagsAdapter(Context ctx, List<MenuTagsDto> itemsData){
        this.menuTagsDtoList = itemsData;
        this.ctx       = ctx;
    }


    @Override
    public MenuTagsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tags_adapter, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(MenuTagsAdapter.ViewHolder holder, int position) {


        MenuTagsDto menuTagsDto = menuTagsDtoList.get(position);
        // A null entry still counts toward getItemCount but binds nothing here, so its row keeps
        // the text and click listener its recycled holder already had.
        if(menuTagsDto != null) {
            title = menuTagsDto.getTitle();
            holder.title.setText(title);

            tagId = menuTagsDto.getTagId();


        holder.lltags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                long currentClickTime = System.currentTimeMillis();
                // Example: a tap at 10,300 ms after one accepted at 10,000 gives 300, which is
                // below 500, so it is dropped without moving the clock. A tap at 10,600 gives 600
                // and goes through.
                long elapsedTime = currentClickTime - mLastClickTime;

                // if less than threshold, skip onClick
                if (elapsedTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentClickTime;

                // The tag id is read again from the list at the bound position, so the extra
                // reflects the list as it stands when the row is tapped.
                tagId = menuTagsDtoList.get(position).getTagId();

                Intent intent = new Intent(ctx, AdvSearchActivity.class);
                // AdvSearchActivity receives the tag id under "TagId" and the fixed marker
                // "TagAdapter" under "class".
                intent.putExtra("TagId",tagId);
                intent.putExtra("class","TagAdapter");
                ctx.startActivity(intent);

            }
        });

        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (menuTagsDtoList != null) ? menuTagsDtoList.size(): 0;
    }

    /**
     * Looks up the title text and the clickable row container once per inflated row, so binding
     * does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private LinearLayout lltags;

        public ViewHolder(View view) {
            super(view);
            title    = (TextView) view.findViewById(R.id.txttitle);
            lltags  = (LinearLayout) view.findViewById(R.id.ll_tags);

        }
    }


    /**
     * Takes the caller's list by reference and redraws every row, so later changes the caller
     * makes to that list show up on the next bind.
     */
    public void updateMenuTagsAdapter(List<MenuTagsDto> menuTagsDto) {
        menuTagsDtoList = new ArrayList<MenuTagsDto>();
        menuTagsDtoList= menuTagsDto;
        notifyDataSetChanged();
    }
}
