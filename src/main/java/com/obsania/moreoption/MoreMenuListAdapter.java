/*
 * Binds each MoreOption to a row showing its name and icon and forwards row taps to an
 * OptionListener. The list is held by reference, not copied, so a caller that changes it must
 * notify the adapter or replace it, as the fragment's refresh does.
 */
package com.obsania.moreoption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.dto.MoreOption;
import com.utils.Config;

import java.util.List;

public class MoreMenuListAdapter extends RecyclerView.Adapter<MoreMenuListAdapter.ViewHolder> {

    private List<MoreOption> optionList;
    private OptionListener listener;
    private Context ctx;
    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 300;

    public MoreMenuListAdapter(Context ctx, OptionListener listener, List<MoreOption> optionList) {
        this.ctx = ctx;
        this.optionList = optionList;
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches row views itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.more_list_items_row, viewGroup, false);
        return new MoreMenuListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The click listener captures this bind-time index, so a tap reports the option that sat
        // at that position when the row was last bound.
        int position = i;
        viewHolder.name.setText(optionList.get(i).getName());
        viewHolder.icon.setImageResource(optionList.get(i).getImg_id());
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped row's layout goes through Config.disableAndEnableButton before the
                // listener receives the option.
                Config.disableAndEnableButton(viewHolder.layout);
                listener.selectedOption(optionList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built before the list exists renders
        // empty instead of throwing.
        return optionList == null ? 0 : optionList.size();
    }

    /**
     * Caches the icon, label and clickable container of one row, looked up once per inflated view
     * and reused on each rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView  icon;
        private TextView name;
        private LinearLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_icon);
            name = itemView.findViewById(R.id.option_name_txt);
            layout = itemView.findViewById(R.id.more_option_layout);
        }
    }

}
