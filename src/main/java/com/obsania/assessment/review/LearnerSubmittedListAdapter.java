/*
 * Fills a RecyclerView with a submission history, one row per entry, and shows each row as a
 * grader block or a learner block depending on the entry's grader flag. A null entry gets a
 * progress layout and is not bound. Each bound row shows a name, a submitted-on text, and an
 * initials avatar that Glide replaces when an avatar URL exists. It can also show a nested
 * horizontal document list, a comment with a "Show more" dialog, grade points, and resubmission,
 * review and video-comment actions. Row taps go to the host activity or to ReSubmissionListener,
 * and document taps from the nested adapters come back through itemClicked. The fields firstName,
 * lastName, submissionDocumentDtoList and timeStampCommentsDtoList are shared by all rows and
 * rewritten on every bind, and one mLastClickTime debounces every row's click handlers.
 */
package com.obsania.assessment.review;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obsania.assessment.learnersubmission.FeedBackContentAdapter;
import com.obsania.assessment.learnersubmission.GradingPointsDto;
import com.obsania.assessment.learnersubmission.ResultFeedbackActivity;
import com.obsania.assessment.learnersubmission.SubmissionDocumentDto;
import com.obsania.assessment.learnersubmission.TimeStampCommentsDto;
import com.utils.Config;

import java.util.List;

/**
 * Also serves as the item click listener for every nested FeedBackContentAdapter it creates, so
 * document taps from any row arrive at itemClicked.
 */
public class LearnerSubmittedListAdapter extends RecyclerView.Adapter<LearnerSubmittedListAdapter.ViewHolder> implements FeedBackContentAdapter.ItemClickListener {

    private Context ctx;
    /**
     * A click that comes less than this many milliseconds after the last accepted click is
     * dropped. The window is shared across all rows and all click handlers.
     */
    private static final long CLICK_TIME_INTERVAL = 500;
    public List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList;
    public List<TimeStampCommentsDto> timeStampCommentsDtoList;
    public List<SubmissionDocumentDto> submissionDocumentDtoList;
    /**
     * Starts at construction time, so a click within 500 ms of creating the adapter is also
     * dropped.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private ReSubmissionListener listener;
    private UploadFileClickListener uploadFileClickListener;
    private String assessmentId;
    private boolean fromCompleted, isExpiryContent;
    /**
     * Overwritten with the capitalised names of whichever row was bound last, and read again by
     * setProfileName and by the Glide failure callbacks.
     */
    private String firstName = "", lastName = "";

    /**
     * Keeps a reference to the list passed in rather than a copy, and updateAdapter later clears
     * and refills that same object. fromCompleted and isExpiryContent only decide whether the
     * review, waiting and resubmission actions appear.
     */
    public LearnerSubmittedListAdapter(Context context, ReSubmissionListener reSubmissionListener,UploadFileClickListener uploadFileClickListener, List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList, String assessmentId, boolean fromCompleted, boolean isExpiryContent) {
        this.learnerSubmittedHistoryDtoList = learnerSubmittedHistoryDtoList;
        this.uploadFileClickListener = uploadFileClickListener;
        this.ctx = context;
        this.listener = reSubmissionListener;
        this.assessmentId = assessmentId;
        this.fromCompleted = fromCompleted;
        this.isExpiryContent = isExpiryContent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;
        // View type 0 comes from getItemViewType for null entries. Those rows get the progress
        // layout and are skipped by onBindViewHolder.
        if (viewType == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_progress, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.learner_submitted_list_item_row, viewGroup, false);
        }

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final LearnerSubmittedHistoryDto currentDto = learnerSubmittedHistoryDtoList.get(position);

        // A null entry is a progress row, so there is nothing to bind.
        if (currentDto != null) {

            submissionDocumentDtoList = learnerSubmittedHistoryDtoList.get(position).getSubmissionDocumentDtoList();

            // Read once and used later to decide whether the resubmission block is shown.
            Boolean isReSubmitRequested = Boolean.valueOf(currentDto.getRequestForReSubmit());

            Boolean isGrader = Boolean.valueOf(currentDto.getGraderFlag());

            // A recycled holder may still carry the row-click listener from its earlier row. Only
            // the review branch and the resubmission branch set a new one, so every other row must
            // start with none.
            holder.itemView.setOnClickListener(null);

            // Both blocks are in the same layout. One is made visible and the other GONE, so a
            // recycled holder never shows both.
            if (isGrader) {

                holder.llGrader.setVisibility(View.VISIBLE);
                holder.llLearner.setVisibility(View.GONE);

                LearnerProfileDto profileDto = currentDto.getLearnerProfileDto();

                // Upper-cases only the first character and leaves the rest as it is, so "anna"
                // becomes "Anna". Null or empty names are left unchanged.
                firstName = profileDto.getFirstName();
                if (firstName != null && firstName.length() > 0)
                    firstName = firstName.substring(0, 1).toUpperCase() + firstName.substring(1);
                lastName = profileDto.getLastName();
                if (lastName != null && lastName.length() > 0)
                    lastName = lastName.substring(0, 1).toUpperCase() + lastName.substring(1);

                holder.txtGraderName.setText(firstName + " " + lastName);

                // Each '-' becomes '/', so a value shaped like "dd-mm-yyyy" is shown as
                // "dd/mm/yyyy".
                String timeString = currentDto.getSubmittedOn().replaceAll("-", "/");
                holder.txtGraderSubmittedOn.setText("Submitted " + timeString);

                // Cancels any Glide load still pending for this recycled ImageView, so an earlier
                // row's avatar cannot land here. The initials are then drawn at once as a
                // placeholder.
                Glide.with(ctx).clear(holder.imgGraderThumb);
                setProfileName( firstName, lastName, holder.imgGraderThumb);

                // The label appears only on the last row, only inside ReviewAssessmentActivity,
                // and only when a resubmission was requested.
                if (Boolean.valueOf(currentDto.getRequestForReSubmit()) && position == (getItemCount() - 1) && ctx instanceof ReviewAssessmentActivity) {
                    holder.txtResubmissionRequestedLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.txtResubmissionRequestedLabel.setVisibility(View.GONE);
                }

                final String imgUrl = currentDto.getLearnerProfileDto().getAvatarUrl();

                // A null, empty or whitespace-only URL skips Glide and keeps the initials.
                if (imgUrl != null && !imgUrl.trim().equals("")) {

                    // No fade-in is used, and the memory cache is bypassed, so the avatar is
                    // fetched fresh instead of reusing an in-memory copy.
                    Glide.with(ctx)
                            .load(imgUrl)
                            .apply(new RequestOptions().dontAnimate().skipMemoryCache(true))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Draws the initials again on failure. Returning false lets
                                    // Glide carry on with its own failure handling for the target.
                                    setProfileName(firstName, lastName, holder.imgGraderThumb);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false lets Glide put the loaded drawable into the
                                    // ImageView as usual.
                                    return false;
                                }
                            })
                            .into(holder.imgGraderThumb);
                } else {

                    setProfileName(firstName, lastName, holder.imgGraderThumb );
                }

                // With no documents the nested adapter is cleared, so a recycled holder does not
                // show another row's documents.
                if (submissionDocumentDtoList != null && submissionDocumentDtoList.size() > 0) {
                    // A new nested adapter is built on every bind, with this adapter passed in as
                    // its click listener.
                    FeedBackContentAdapter adapter = new FeedBackContentAdapter(ctx, this, assessmentId, submissionDocumentDtoList);
                    holder.recyclerViewGraderContent.setHasFixedSize(true);
                    // The grader list uses reverseLayout true, so it fills from the right. The
                    // learner list below uses false.
                    holder.recyclerViewGraderContent.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, true));
                    holder.recyclerViewGraderContent.setAdapter(adapter);
                    holder.recyclerViewGraderContent.setNestedScrollingEnabled(false);
                } else {
                    holder.recyclerViewGraderContent.setAdapter(null);
                }

            } else {

                holder.llGrader.setVisibility(View.GONE);
                holder.llLearner.setVisibility(View.VISIBLE);

                LearnerProfileDto profileDto = currentDto.getLearnerProfileDto();

                firstName = profileDto.getFirstName();
                if (firstName != null && firstName.length() > 0)
                    firstName = firstName.substring(0, 1).toUpperCase() + firstName.substring(1);
                lastName = profileDto.getLastName();
                if (lastName != null && lastName.length() > 0)
                    lastName = lastName.substring(0, 1).toUpperCase() + lastName.substring(1);

                holder.txtLearnerName.setText(firstName + " " + lastName);

                String timeString = currentDto.getSubmittedOn().replaceAll("-", "/");
                holder.txtLearnerSubmittedOn.setText("Submitted " + timeString);

                Glide.with(ctx).clear(holder.imgLearnerThumb);
                setProfileName(firstName, lastName, holder.imgLearnerThumb);

                final String imgUrl = currentDto.getLearnerProfileDto().getAvatarUrl();

                if (imgUrl != null && !imgUrl.trim().equals("")) {

                    Glide.with(ctx)
                            .load(imgUrl)
                            .apply(new RequestOptions().dontAnimate().skipMemoryCache(true))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    setProfileName(firstName, lastName, holder.imgLearnerThumb);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(holder.imgLearnerThumb);
                } else {
                    setProfileName(firstName, lastName, holder.imgLearnerThumb);
                }

                // The review action appears only when the screen is not the completed view, the
                // content has not expired, the row is the last one and the host is
                // ReviewAssessmentActivity. For example, with 3 rows only position 2 can qualify.
                if (!(fromCompleted || isExpiryContent) && (position == getItemCount() - 1)&& ctx instanceof ReviewAssessmentActivity) {

                    holder.llReviewAssessment.setVisibility(View.VISIBLE);

                    holder.llReviewAssessment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Forwards the tap to the row's own listener, so the debounce and the
                            // network check run once, in one place.
                            holder.itemView.callOnClick();
                        }
                    });

                    holder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Debounce, worked through: with mLastClickTime at 1000, a click at
                            // 1300 gives 300 < 500 and is ignored. A click at 1600 gives 600, so
                            // it is accepted and 1600 is stored.
                            long currentClickTime = System.currentTimeMillis();
                            long elapsedTime = currentClickTime - mLastClickTime;
                            if (elapsedTime < CLICK_TIME_INTERVAL)
                                return;
                            mLastClickTime = currentClickTime;

                            // When the device is offline, a network alert is shown instead of
                            // moving on to the grading screen.
                            boolean isConnected = Config.InternetConnectionCheck(ctx);
                            if (isConnected) {
                                ((ReviewAssessmentActivity) ctx).goToGradeAssessmentScreen();
                            } else
                                Config.showNetworkAlert(ctx);
                        }
                    });
                } else {
                    holder.llReviewAssessment.setVisibility(View.GONE);

                    // Reached on the last row when any review condition fails, including when the
                    // host is not ReviewAssessmentActivity. The waiting label is hidden only for
                    // expired content or rows before the last.
                    if (!isExpiryContent && (position == getItemCount() - 1)) {
                        holder.txtWaitingForReview.setVisibility(View.VISIBLE);
                    }else{
                        holder.txtWaitingForReview.setVisibility(View.GONE);
                    }
                }

                if (submissionDocumentDtoList != null && submissionDocumentDtoList.size() > 0) {
                    FeedBackContentAdapter adapter = new FeedBackContentAdapter(ctx, this, assessmentId, submissionDocumentDtoList);
                    holder.recyclerViewContent.setHasFixedSize(true);
                    holder.recyclerViewContent.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
                    holder.recyclerViewContent.setAdapter(adapter);
                    holder.recyclerViewContent.setNestedScrollingEnabled(false);
                } else {
                    // Cleared for the same reason as the grader list, so a recycled row does not
                    // show another row's documents.
                    holder.recyclerViewContent.setAdapter(null);
                }
            }

            timeStampCommentsDtoList = learnerSubmittedHistoryDtoList.get(position).getTimeStampCommentsDtoList();

            final List<GradingPointsDto> gradingPointsDtoList = learnerSubmittedHistoryDtoList.get(position).getGradingPointsDtoList();

            // Both comment blocks start hidden so a recycled holder does not keep an earlier
            // comment. At most one is shown again below.
            holder.llGraderDesc.setVisibility(View.GONE);
            holder.llDescription.setVisibility(View.GONE);

            // A comment is shown only when it is non-null, non-empty and not the literal text
            // "null".
            if (currentDto.getComments() != null && !currentDto.getComments().equalsIgnoreCase("") && !currentDto.getComments().equals("null")) {

                if (Boolean.valueOf(currentDto.getGraderFlag())) {

                    holder.llGraderDesc.setVisibility(View.VISIBLE);

                    // HTML tags are stripped here only for display and for measuring length. The
                    // dialog still receives the raw comment.
                    String text = Html.fromHtml(currentDto.getComments()).toString().trim();
                    holder.txtGraderDesc.setText(text.trim());

                    // Measured after stripping and trimming: 151 characters shows the "Show more"
                    // link and clamps the text to 2 lines, while 150 shows the full text with no
                    // link.
                    boolean isShowMore = text.length() > 150;
                    if (isShowMore) {
                        holder.txtGraderDescMore.setVisibility(View.VISIBLE);
                        holder.txtGraderDescMore.setText(Html.fromHtml("<font color='#259DD0'><u>Show more</u></font>"));
                        // A zero-duration ObjectAnimator on the "maxLines" property applies
                        // setMaxLines(2) straight away through the property setter.
                        ObjectAnimator ann = ObjectAnimator.ofInt(holder.txtGraderDesc, "maxLines", 2);
                        ann.setDuration(0).start();
                    } else {
                        holder.txtGraderDescMore.setVisibility(View.GONE);
                    }

                    // The listener is attached even when the link is hidden. It can only be
                    // reached while the link is visible.
                    holder.txtGraderDescMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Opens a dialog with the full comment as stored, HTML included, not
                            // the trimmed text.
                            DescriptionDialog pointsDialog = new DescriptionDialog(v.getContext(), currentDto.getComments());
                            pointsDialog.show();

                        }
                    });

                } else {

                    holder.llDescription.setVisibility(View.VISIBLE);

                    String text = Html.fromHtml(currentDto.getComments()).toString().trim();

                    holder.txtDesc.setText(text.trim());

                    boolean isShowMore = text.length() > 150;
                    if (isShowMore) {
                        // Only the learner description gets an end ellipsis when it is clamped.
                        holder.txtDesc.setEllipsize(TextUtils.TruncateAt.END);
                        holder.txtMore.setVisibility(View.VISIBLE);
                        holder.txtMore.setText(Html.fromHtml("<font color='#259DD0'><u>Show more</u></font>"));
                        ObjectAnimator ann = ObjectAnimator.ofInt(holder.txtDesc, "maxLines", 2);
                        ann.setDuration(0).start();
                    } else {
                        holder.txtMore.setVisibility(View.GONE);
                    }

                    holder.txtMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            DescriptionDialog pointsDialog = new DescriptionDialog(v.getContext(), currentDto.getComments());
                            pointsDialog.show();
                        }
                    });
                }
            }

            // Points are shown only when a grading breakdown list exists; an empty list still
            // counts. Otherwise the points are cleared, so a recycled holder does not keep the
            // points of an earlier row.
            if (gradingPointsDtoList != null) {
                holder.imgGraderPoints.setVisibility(View.VISIBLE);

                // Captured as finals so the dialog opened later uses this row's values. With 8 of
                // 10, the label reads "Grade : 8/10 Points".
                final int gradePoints = currentDto.getGradePoints();
                final int totalPoints = currentDto.getTotalPoints();

                holder.txtGraderPoints.setText("Grade : " + gradePoints + "/" + totalPoints + " Points");

                // Tapping the points icon opens PointsDialog with this row's breakdown list and
                // totals.
                holder.imgGraderPoints.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PointsDialog pointsDialog = new PointsDialog(v.getContext(), gradingPointsDtoList, gradePoints, totalPoints);
                        pointsDialog.show();
                    }
                });
            } else {
                holder.imgGraderPoints.setVisibility(View.GONE);
                holder.txtGraderPoints.setText("");
            }

            // The resubmission action appears only inside ResultFeedbackActivity, only when a
            // resubmission was requested, and only for content that has not expired.
            if (isReSubmitRequested && ctx instanceof ResultFeedbackActivity) {

                if (!isExpiryContent) {

                    holder.fl_resubmission.setVisibility(View.VISIBLE);

                    // Replaces the cleared row listener. The whole row then leads, after the
                    // debounce and the network check, to listener.goToReSubmissionPage.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            long currentClickTime = System.currentTimeMillis();
                            long elapsedTime = currentClickTime - mLastClickTime;
                            if (elapsedTime < CLICK_TIME_INTERVAL)
                                return;
                            mLastClickTime = currentClickTime;

                            boolean isConnected = Config.InternetConnectionCheck(ctx);
                            if (isConnected) {
                                listener.goToReSubmissionPage();
                            } else
                                Config.showNetworkAlert(ctx);
                        }
                    });

                    // The label and the icon both forward to the row's listener, so all three taps
                    // share one debounce and one check.
                    holder.txtResubmission.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.itemView.callOnClick();
                        }
                    });

                    holder.imgResubmisison.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.itemView.callOnClick();
                        }
                    });

                } else {
                    holder.fl_resubmission.setVisibility(View.GONE);
                }
            } else {
                holder.fl_resubmission.setVisibility(View.GONE);
            }

            // The video-comment link appears only when the entry has at least one timestamped
            // comment. A tap is debounced and network-checked, then passes this row's entry to
            // listener.viewVideoComments.
            if (currentDto.getTimeStampCommentsDtoList().size() > 0) {
                holder.llViewVideo.setVisibility(View.VISIBLE);
                holder.llViewVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        long currentClickTime = System.currentTimeMillis();
                        long elapsedTime = currentClickTime - mLastClickTime;
                        if (elapsedTime < CLICK_TIME_INTERVAL)
                            return;
                        mLastClickTime = currentClickTime;

                        boolean isConnected = Config.InternetConnectionCheck(ctx);
                        if (isConnected) {
                            listener.viewVideoComments(currentDto);
                        } else
                            Config.showNetworkAlert(ctx);
                    }
                });

                // OR-ing the flag keeps the existing paint flags, and binding again leaves the
                // underline unchanged.
                holder.txtVideocmt.setPaintFlags(holder.txtVideocmt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            else {
                holder.llViewVideo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws a round initials badge in the blue also used for "Show more". For "anna" and "lee" it
     * gives "AL", and for "anna" with no last name it gives "A". With a null or empty first name
     * it does nothing, so the ImageView keeps whatever it showed.
     */
    private void setProfileName(String firstName, String lastName, ImageView profileName) {
        if (firstName != null && firstName.length() > 0) {
            firstName = firstName.substring(0, 1);

            if (lastName != null && lastName.length() > 0) {
                lastName = lastName.substring(0, 1);
                firstName = firstName.concat(lastName);
            }
            TextDrawable drawable = TextDrawable.builder().buildRound(firstName.toUpperCase(), Color.parseColor("#259DD0"));
            profileName.setImageDrawable(drawable);
            profileName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null entries map to 0, the progress layout, and every other entry maps to 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (learnerSubmittedHistoryDtoList.get(position) == null)
            return 0;

        return 1;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        if (learnerSubmittedHistoryDtoList != null)
            return learnerSubmittedHistoryDtoList.size();

        return 0;
    }


    /**
     * Looks up every child view once, when the holder is created, so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llGrader;
        private LinearLayout llLearner;
        private TextView txtGraderName;
        private TextView txtGraderSubmittedOn;
        private ImageView imgGraderThumb;
        private TextView txtLearnerName;
        private ImageView imgLearnerThumb;
        private TextView txtLearnerSubmittedOn;
        private LinearLayout llViewVideo;
        private LinearLayout llDescription;
        private TextView txtDesc;
        private TextView txtMore;
        private RecyclerView recyclerViewContent;
        private RecyclerView recyclerViewGraderContent;
        private ImageView imgGraderPoints;
        private TextView txtGraderPoints;
        private TextView txtResubmission;
        private FrameLayout fl_resubmission;
        private ImageView imgResubmisison;
        private LinearLayout llReviewAssessment;
        private TextView txtResubmissionRequestedLabel;
        private LinearLayout llGraderDesc;
        private TextView txtGraderDesc;
        private TextView txtGraderDescMore;
        private TextView txtVideocmt;
        private TextView txtWaitingForReview;

        public ViewHolder(View itemView) {
            super(itemView);

            llLearner = (LinearLayout) itemView.findViewById(R.id.ll_learner_submitted);
            txtLearnerName = (TextView) itemView.findViewById(R.id.txt_learner_name);
            txtLearnerSubmittedOn = (TextView) itemView.findViewById(R.id.txt_learner_submitted_on);
            imgLearnerThumb = (ImageView) itemView.findViewById(R.id.img_learner_thumb);
            llGrader= (LinearLayout) itemView.findViewById(R.id.ll_grader_submitted);
            txtGraderName = (TextView) itemView.findViewById(R.id.txt_grader_name);
            txtGraderSubmittedOn = (TextView) itemView.findViewById(R.id.txt_grader_submitted_on);
            imgGraderThumb = (ImageView) itemView.findViewById(R.id.img_grader_thumb);
            llViewVideo = (LinearLayout) itemView.findViewById(R.id.ll_view_video);
            llDescription = (LinearLayout) itemView.findViewById(R.id.layout_desc);
            txtDesc = (TextView) itemView.findViewById(R.id.txt_desc);
            txtMore = (TextView) itemView.findViewById(R.id.txt_more);
            recyclerViewContent = (RecyclerView) itemView.findViewById(R.id.recyclerView_content);
            recyclerViewGraderContent = (RecyclerView) itemView.findViewById(R.id.recyclerView_grader_content);
            imgGraderPoints = (ImageView) itemView.findViewById(R.id.img_grader_points);
            txtGraderPoints = (TextView) itemView.findViewById(R.id.txt_grader_points);
            txtResubmission = (TextView) itemView.findViewById(R.id.txt_resubmission);
            fl_resubmission = (FrameLayout) itemView.findViewById(R.id.fl_resubmission);
            imgResubmisison = (ImageView) itemView.findViewById(R.id.img_resubmission);
            llReviewAssessment = (LinearLayout) itemView.findViewById(R.id.ll_review_assessment);
            txtResubmissionRequestedLabel = (TextView) itemView.findViewById(R.id.txt_re_submission_requested);
            llGraderDesc = (LinearLayout) itemView.findViewById(R.id.ll_grader_desc);
            txtGraderDesc = (TextView) itemView.findViewById(R.id.txt_grader_desc);
            txtGraderDescMore = (TextView) itemView.findViewById(R.id.txt_grader_show_more);
            txtVideocmt = (TextView) itemView.findViewById(R.id.txt_videocmt);
             txtWaitingForReview = (TextView) itemView.findViewById(R.id.txt_waiting_for_review);
        }
    }

    /**
     * Implemented by the host screen. Each method is called only from row taps that pass the
     * debounce and the connectivity check.
     */
    public interface ReSubmissionListener {
        void goToReSubmissionPage();
        void viewVideoComments(LearnerSubmittedHistoryDto currentDto);
    }

    /**
     * Receives document taps from any nested FeedBackContentAdapter and passes the DTO on
     * unchanged to UploadFileClickListener.
     */
    @Override
    public void itemClicked(SubmissionDocumentDto dto) {
        uploadFileClickListener.uploadFileClicked(dto);
    }

    /**
     * Clears and refills the list held since construction, so the caller's original list object is
     * changed. If the argument is that same list, clear() empties it first and addAll adds
     * nothing. notifyDataSetChanged then rebinds every row, which also recomputes which row counts
     * as the last.
     */
    public void updateAdapter(List<LearnerSubmittedHistoryDto> learnerSubmittedHistoryDtoList) {
        this.learnerSubmittedHistoryDtoList.clear();
        this.learnerSubmittedHistoryDtoList.addAll(learnerSubmittedHistoryDtoList);
        notifyDataSetChanged();
    }

    public interface UploadFileClickListener{
        void uploadFileClicked(SubmissionDocumentDto dto);
    }
}
