/*
 * Shows a question's answer options as a list of radio buttons and records which rows are checked
 * in a list of adapter positions. Each bind sets a row's checked state from that list, and picks
 * the round or square button and the single- or multi-select mode from the static QuestionActivity
 * answer count. A click edits the list according to that mode, reports the position to the
 * listener and then rebinds every row. The mode is held in a static field, so the last bound row
 * sets it for all rows and adapters.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.QuestionActivity;
import com.R;
import com.model.OptionModel;
import com.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class OptionListAdapter extends RecyclerView.Adapter<OptionListAdapter.OptionItemViewHolder> {

    private List<OptionModel> mData;
    /**
     * Holds adapter positions, not option objects; a list passed to the constructor is kept by
     * reference, so clicks change the caller's list directly.
     */
    private List<Integer> mSelectedPosition;
    private com.utils.OnItemClickListener mListener;

    public static boolean isMultiSelect = true;

    public OptionListAdapter(List<OptionModel> data, List<Integer> selectedPosition, com.utils.OnItemClickListener listener) {
        mData = data;
        if (selectedPosition == null) {
            mSelectedPosition = new ArrayList<>();
        } else {
            mSelectedPosition = selectedPosition;
        }
        mListener = listener;
    }

    @Override
    public OptionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionItemViewHolder holder, final int position) {
        // Both branches set the state because a recycled holder still shows the checked state of
        // the row it displayed before.
        if (mSelectedPosition.contains(position)) {
            holder.mItemOptionView.setChecked(true);
        } else {
            holder.mItemOptionView.setChecked(false);
        }
        String getcurrentText = mData.get(position).getAnswer();
        if (getcurrentText.equalsIgnoreCase("True") || getcurrentText.equalsIgnoreCase("False")) {
            holder.mItemOptionView.setButtonDrawable(R.drawable.btn_radio);
            isMultiSelect = false;
        } else {
            holder.mItemOptionView.setButtonDrawable(R.drawable.btn_radio_rect);
            isMultiSelect = true;
        }
        // This check runs after the True/False check and sets both the drawable and the mode, so
        // an answer count of 2 or more gives square buttons with multi-select and anything lower
        // gives round buttons with single-select.
        if (QuestionActivity.isCorrecrAnaswerCount >= 2) {

            holder.mItemOptionView.setButtonDrawable(R.drawable.btn_radio_rect);
            isMultiSelect = true;
        } else {
            holder.mItemOptionView.setButtonDrawable(R.drawable.btn_radio);
            isMultiSelect = false;

        }

        holder.mItemOptionView.setText(mData.get(position).getAnswer());
        holder.mItemOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single-select mode the list is emptied first, so a tap always leaves only the
                // tapped row selected: with [2], tapping 2 clears the list and then adds 2 back.
                if (!isMultiSelect) {
                    mSelectedPosition.clear();
                }


                if (mSelectedPosition.contains(holder.getAdapterPosition())) {
                    // The element is removed by index through indexOf because remove(int) would
                    // treat the position as an index: with [1, 3], tapping 3 removes index 1 and
                    // leaves [1].
                    mSelectedPosition.remove(mSelectedPosition.indexOf(holder.getAdapterPosition()));
                } else {
                    mSelectedPosition.add(holder.getAdapterPosition());
                }
                mListener.onItemClick(holder.getAdapterPosition());
                // A full rebind is needed because clearing the list in single-select mode changes
                // rows other than the one tapped.
                notifyDataSetChanged();
            }
        });
        if(!QuestionActivity.isPrevious) {
            holder.mItemOptionView.setEnabled(true);
        }
        else{
            holder.mItemOptionView.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    class OptionItemViewHolder extends RecyclerView.ViewHolder {
        private RadioButton mItemOptionView;

        OptionItemViewHolder(View itemView) {
            super(itemView);
            mItemOptionView = (RadioButton) itemView.findViewById(R.id.item_option);
        }
    }
}
