/*
 * Binds a list of LpCommentsDto items to comment rows in a RecyclerView and wires each row's
 * reply, edit and delete actions. Reply and edit open EditReplyCommentsActivity for a result with
 * LpCommentsFragment.LP_COMMENTS_REQUEST_CODE, passing the comment's ids, text and the adapter's
 * content mode, with type 2 for reply and 3 for edit. Delete asks for confirmation and then calls
 * the presenter's deleteComment with the comment id. Each action checks the network and shows an
 * alert when it is down.
 */
package com.obsania.lpdetails.comments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.utils.Config;

import java.util.List;

public class LpCommentsAdapter extends RecyclerView.Adapter<LpCommentsAdapter.LeaderBoardViewHolder> {
    /**
     * Stored as given, not copied; it must not be null because getItemCount reads its size, and
     * changes to it appear only after the adapter is notified.
     */
    private List<LpCommentsDto> lpCommentsDtoList;
    /**
     * Must be an Activity: reply and edit cast it to start the edit screen for a result, and any
     * other Context throws ClassCastException.
     */
    private Context context;
    private LpCommentsPresenter lpCommentsPresenter;
    /**
     * Passed unchanged to the edit screen as the content_mode extra.
     */
    private String contentMode;

    public LpCommentsAdapter(Context context, List<LpCommentsDto> lpCommentsDtoList, LpCommentsPresenter lpCommentsPresenter, String contentMode) {
        this.context = context;
        this.lpCommentsDtoList = lpCommentsDtoList;
        this.lpCommentsPresenter = lpCommentsPresenter;
        this.contentMode= contentMode;
    }


    @Override
    public LeaderBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lp_comments_item_row, parent, false);
        return new LeaderBoardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LeaderBoardViewHolder holder, final int position) {

        final LpCommentsDto lpCommentsDto = lpCommentsDtoList.get(position);

        // Set on every bind because holders are reused; each visibility below is set in both
        // branches for the same reason, so a recycled row never keeps a previous item's image,
        // buttons or indent.
        holder.ll_left_layout.setVisibility(View.VISIBLE);

        holder.txtUserName.setText(lpCommentsDto.getUserName());
        // getComment() must not be null, since it is trimmed here.
        holder.txtComment.setText(lpCommentsDto.getComment().trim());
        holder.txtDateTime.setText(lpCommentsDto.getDateTime());

        // image download
        if (lpCommentsDto.getProfileImgUrl() != null && lpCommentsDto.getProfileImgUrl().length() > 0) {

            // Avatar precedence: a non-empty profile URL loads the image; otherwise a non-empty
            // user name shows a round badge with its first letter upper-cased; otherwise the badge
            // has empty text. Example: no URL and user name "xyz" gives a badge reading "X". Glide
            // uses the application context and bypasses the memory cache.
            Glide.with(context.getApplicationContext()).load(lpCommentsDto.getProfileImgUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.user).dontAnimate()
                    .skipMemoryCache(true))
                    .into(holder.imgProfile);
            holder.imgProfile.setVisibility(View.VISIBLE);
            holder.imgViewFirstLetter.setVisibility(View.GONE);
        } else if (lpCommentsDto.getUserName() != null && lpCommentsDto.getUserName().length() > 0) {
            String firstLetter = lpCommentsDto.getUserName().substring(0, 1);

            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(firstLetter.toUpperCase(), Color.parseColor("#259DD0"));

            holder.imgViewFirstLetter.setImageDrawable(drawable);
            holder.imgViewFirstLetter.setVisibility(View.VISIBLE);
            holder.imgProfile.setVisibility(View.GONE);
        } else {
            // Same color as the letter badge, but with no letter.
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound("".toUpperCase(), Color.parseColor("#259DD0"));

            holder.imgViewFirstLetter.setImageDrawable(drawable);
            holder.imgViewFirstLetter.setVisibility(View.VISIBLE);

            holder.imgProfile.setVisibility(View.GONE);
        }

        // Sub-comments show the indent spacer and no Reply action, so only top-level comments can
        // be replied to from this list.
        if(lpCommentsDto.isSubComment()){
            holder.viewEmptySpace.setVisibility(View.VISIBLE);
            holder.txt_reply.setVisibility(View.GONE);
        }
        else {
            holder.txt_reply.setVisibility(View.VISIBLE);
            holder.viewEmptySpace.setVisibility(View.GONE);
        }
        // getIsEditable() must not be null; only the value "1" shows Edit and Delete, and any
        // other value hides both.
        if(lpCommentsDto.getIsEditable().equalsIgnoreCase("1")){
            holder.txt_delete.setVisibility(View.VISIBLE);
            holder.txt_edit.setVisibility(View.VISIBLE);

        }else {
            holder.txt_delete.setVisibility(View.GONE);
            holder.txt_edit.setVisibility(View.GONE);

        }

        // Listeners are rebuilt on each bind and capture this row's lpCommentsDto, so a click acts
        // on the item bound last to the holder.
        holder.txt_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only a dismissible alert appears and the edit screen is not opened.
                if (!Config.networkConnectionCheck(context)) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    Config.showAlertDialog(context, "Alert", "Check Network Connection.",
                            0, true, true, "Ok", dialogClickListener , "", null);

                } else {
                    // Reply sends type 2 and also the old comment, which the edit screen prefills
                    // only for type 3; the result returns to the hosting activity through the cast
                    // to Activity.
                    Intent intent = new Intent(context, EditReplyCommentsActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("lp_id", lpCommentsDto.getLearningPathId());
                    intent.putExtra("comment_id", lpCommentsDto.getCommentId());
                    intent.putExtra("content_mode", contentMode);
                    intent.putExtra("old_comment", lpCommentsDto.getComment());

                    ((Activity)context).startActivityForResult(intent, LpCommentsFragment.LP_COMMENTS_REQUEST_CODE);

                }

            }
        });

        holder.txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config.networkConnectionCheck(context)) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    Config.showAlertDialog(context, "Alert", "Check Network Connection.",
                            0, true, true, "Ok", dialogClickListener , "", null);

                } else {
                    Intent intent = new Intent(context, EditReplyCommentsActivity.class);
                    // Type 3 opens the same screen in edit mode, prefilled with the current
                    // comment.
                    intent.putExtra("type", 3);
                    intent.putExtra("lp_id", lpCommentsDto.getLearningPathId());
                    intent.putExtra("comment_id", lpCommentsDto.getCommentId());
                    intent.putExtra("content_mode", contentMode);
                    intent.putExtra("old_comment", lpCommentsDto.getComment());

                    ((Activity)context).startActivityForResult(intent, LpCommentsFragment.LP_COMMENTS_REQUEST_CODE);

                }
            }
        });

        holder.txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only after Yes, so the network is checked at this point rather than before
                // the confirmation is shown.
                DialogInterface.OnClickListener yesClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (!Config.networkConnectionCheck(context)) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            Config.showAlertDialog(context, "Alert", "Check Network Connection.",
                                    0, true, true, "Ok", dialogClickListener , "", null);

                        } else {

                            // Only the comment id is passed to the presenter.
                            lpCommentsPresenter.deleteComment(lpCommentsDto.getCommentId());

                        }
                        // Dismisses the confirmation whether the delete was sent or the offline
                        // alert was shown.
                        dialog.dismiss();

                    }
                };

                DialogInterface.OnClickListener noClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                Config.showAlertDialog(context, "Alert", "Are you sure want to delete this comment?",
                        0, true, true, "Yes", yesClickListener,
                        "No", noClickListener);
            }
        });



    }
    @Override
    public int getItemCount() {
        // Row count always equals the current list size.
        return lpCommentsDtoList.size();
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only updates them.
     */
    public class LeaderBoardViewHolder extends RecyclerView.ViewHolder{

        private TextView txtUserName;
        private TextView txtComment;
        private TextView txtDateTime;
        private ImageView imgViewFirstLetter;
        private LinearLayout ll_left_layout;
        private View viewEmptySpace;
        private ImageView imgProfile;
        private TextView txt_reply;
        private TextView txt_edit;
        private TextView txt_delete;

        public LeaderBoardViewHolder(View itemView) {
            super(itemView);

            ll_left_layout = itemView.findViewById(R.id.ll_left);
            txtUserName = itemView.findViewById(R.id.txt_user_name);
            txtComment = itemView.findViewById(R.id.txt_comment);
            txtDateTime = itemView.findViewById(R.id.txt_date_time);
            imgViewFirstLetter = itemView.findViewById(R.id.img_first_name);
            viewEmptySpace = itemView.findViewById(R.id.view_empty_space);
            imgProfile = itemView.findViewById(R.id.img_profile);
            txt_reply =  itemView.findViewById(R.id.txt_reply);
            txt_edit =  itemView.findViewById(R.id.txt_edit);
            txt_delete =  itemView.findViewById(R.id.txt_delete);


        }
    }

}
