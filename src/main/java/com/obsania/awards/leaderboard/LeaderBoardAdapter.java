/*
 * RecyclerView adapter that renders leaderboard rows from a list in which null entries stand for a
 * loading-progress row. getItemViewType maps null to type 0 and data to type 1, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills rank, name and formatted
 * points, and shows either a circle-cropped avatar or an initials drawable. Tapping a row opens
 * UserDetailsActivity for that user, and the row matching the fragment's userId is tinted.
 */
package com.obsania.awards.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dto.LeaderBoardDto;
import com.utils.Utils;

import java.util.List;

/**
 * Displays leader board list
 *
 */
public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.LeaderBoardViewHolder>{

    /**
     * May contain null placeholders; getItemCount counts them, so a progress row takes a position
     * like any data row.
     */
    private List<LeaderBoardDto> leaderBoardDtoList;
    private Context context;
    private LeaderBoardFragment leaderBoardFragment;
    private int row_index = -1;

    /**
     * Constructor for LeaderBoardAdapter
     * @param context Context of activity
     * @param leaderBoardDtoList List of leader board data
     * @param leaderBoardFragment Instance of LeaderBoardFragment
     */
    public LeaderBoardAdapter(Context context, List<LeaderBoardDto> leaderBoardDtoList, LeaderBoardFragment leaderBoardFragment) {
        this.context = context;
        this.leaderBoardDtoList = leaderBoardDtoList;
        this.leaderBoardFragment = leaderBoardFragment;

    }

    @NonNull
    @Override
    public LeaderBoardAdapter.LeaderBoardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if(viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nested_scroll_adapter_progress, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.leader_board_item_row, parent, false);
        }
        return new LeaderBoardViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get type 0, the progress layout; every other entry gets type 1, the data
        // row layout.
        return leaderBoardDtoList.get(position) == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final LeaderBoardViewHolder holder, final int position) {
        // Progress rows need no binding, so null entries are skipped entirely.
        if(leaderBoardDtoList.get(position) != null) {

            LeaderBoardDto leaderBoardDto = leaderBoardDtoList.get(position);
            holder.txtRank.setText(leaderBoardDto.getRank());
            holder.txtFirstName.setText(leaderBoardDto.getFirstName() + " " + leaderBoardDto.getLastName());
            String strPoints = "0";
            // Null or empty points fall back to "0"; any other value must be an integer string,
            // since Integer.valueOf throws NumberFormatException otherwise.
            if(leaderBoardDto.getTotalPoints() != null && !leaderBoardDto.getTotalPoints().equals("")){
                strPoints = leaderBoardDto.getTotalPoints();
            }
            holder.txtTotalPoints.setText(Utils.getFormatedAmount(Integer.valueOf(strPoints)));
            if (leaderBoardDto.getImgUrl() != null && leaderBoardDto.getImgUrl().length() > 0) {

                Glide.with(context)
                        .load(leaderBoardDto.getImgUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.imgView);

                holder.imgView.setVisibility(View.VISIBLE);
                holder.imgViewFirstLetter.setVisibility(View.GONE);
            } else {
                String strFirstName = leaderBoardDto.getFirstName();
                // Capitalises only the first character and keeps the rest, e.g. "ab" becomes "Ab";
                // null or empty names pass through unchanged.
                strFirstName = strFirstName != null && strFirstName.length() > 0 ? (strFirstName.substring(0, 1).toUpperCase() + strFirstName.substring(1)) : strFirstName;
                String strLastName = leaderBoardDto.getLastName();
                strLastName = strLastName != null && strLastName.length() > 0 ? (strLastName.substring(0, 1).toUpperCase() + strLastName.substring(1)) : strLastName;
                // Without an avatar URL the initials are drawn into imgView itself, which
                // setProfileName also makes visible.
                setProfileName(strFirstName, strLastName, holder.imgView);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound; notifyDataSetChanged
                    // rebinds every visible row.
                    row_index = position;
                    notifyDataSetChanged();

                    Intent intent = new Intent(context, UserDetailsActivity.class);
                    intent.putExtra("UserId", leaderBoardDtoList.get(position).getUserId());
                    context.startActivity(intent);
                }
            });
            // Both branches set a colour because holders are recycled; without the else, a reused
            // view would keep the current user's highlight. The tint has alpha 0x15, so it is a
            // faint wash. The fragment's userId must be non-null here because equals is called on
            // it.
            if (leaderBoardFragment.userId.equals(leaderBoardDtoList.get(position).getUserId())) {

                holder.itemView.setBackgroundColor(Color.parseColor("#158196a6"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Builds a round drawable of up to two uppercase initials, e.g. first "ab" and last "cd" give
     * "AC". With only a first name it uses one letter, and with an empty or null first name the
     * image is left as it was.
     */
    private void setProfileName(String strFirstName, String strLastName, ImageView imageView){
        if (strFirstName != null && strFirstName.length()>0) {
            String firstLetter = strFirstName.substring(0, 1);
            String secondLetter = "";
            if(strLastName != null && strLastName.length()>0){
                secondLetter = strLastName.substring(0, 1);
                firstLetter += secondLetter;
            }
            TextDrawable drawable = TextDrawable
                    .builder()
                    .buildRound(firstLetter.toUpperCase(), Color.parseColor("#259DD0"));
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void updateRowIndex(){

    }
    @Override
    public int getItemCount() {
        return leaderBoardDtoList.size();
    }

    public class LeaderBoardViewHolder extends RecyclerView.ViewHolder{
        private ImageView imgView, imgViewFirstLetter;
        private TextView txtRank, txtFirstName, txtUserName, txtTotalPoints;

        /**
         * Looks up the row's views once per inflated view; for progress rows these fields are
         * never read because binding skips null items.
         */
        public LeaderBoardViewHolder(@NonNull View itemView) {
            super(itemView);
            txtRank = (TextView) itemView.findViewById(R.id.txt_rank);
            txtFirstName = (TextView) itemView.findViewById(R.id.first_name_txt);
            txtUserName = (TextView)itemView.findViewById(R.id.last_name_txt);
            txtTotalPoints = (TextView) itemView.findViewById(R.id.total_points_txt);
            imgView = (ImageView) itemView.findViewById(R.id.profile_image);
            imgViewFirstLetter = (ImageView) itemView.findViewById(R.id.profile_image_firstname);

        }
    }

}
