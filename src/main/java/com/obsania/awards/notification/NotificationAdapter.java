/*
 * Shows notifications in a RecyclerView and routes a tapped row to another screen according to its
 * event id and action id. A null list entry is drawn as a progress row and has no data or click
 * handler. Two lists are kept: the full list, which the search filter always reads, and a filtered
 * list, which binding, item count and every click path index by position. Before navigating, most
 * click paths report an unread item to the read-status listener. They then either start a screen
 * or return a result, casting the context to NotificationViewActivity, so the adapter must be
 * created with that activity.
 */
package com.obsania.awards.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.HomeActivtiy;
import com.R;
import com.obsania.assessment.AssessmentLandingActivity;
import com.obsania.assessment.review.LearnerSubmittedListActivity;
import com.obsania.assessment.review.ReviewAssessmentActivity;
import com.obsania.awards.AwardsActivity;
import com.utils.AppPreferenceManager;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

/* CLASS DESCRIPTION -- Notifications are listed in this adapter, with
  search filtering on their messages.*/
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.LeaderBoardViewHolder> implements Filterable {
    /**
     * Receives the notification id when an unread item is opened; the adapter itself never changes
     * an item's read flag.
     */
    private UpdateReadStatusListener updateReadStatusListener;
    private Context context;
    /**
     * The full list as given; each search starts from this list, so an earlier query never narrows
     * a later one.
     */
    private List<NotificationDto> notificationDtoList;
    /**
     * The list actually shown; it starts as the same object as the full list and is replaced by
     * the filter's results.
     */
    private List<NotificationDto> notificationDtoFilterList;
    /**
     * When set, the matching navigation returns a result to the screen that opened this list
     * instead of starting a new screen.
     */
    private boolean fromAwardsScreen, fromAssessmentScreen;
    private SurveyListener surveyListener;
    /**
     * Minimum gap in milliseconds between accepted taps; a tap within 500 ms of the last accepted
     * one is ignored.
     */
    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it appear
     * here.
     */
    public NotificationAdapter(Context context, SurveyListener surveyListener, UpdateReadStatusListener updateReadStatusListener, boolean fromAwardsScreen, boolean fromAssessmentScreen, List<NotificationDto> notificationDtoList) {
        this.context = context;
        this.notificationDtoList = notificationDtoList;
        this.notificationDtoFilterList = notificationDtoList;
        this.fromAwardsScreen = fromAwardsScreen;
        this.fromAssessmentScreen = fromAssessmentScreen;
        this.surveyListener = surveyListener;
        this.updateReadStatusListener = updateReadStatusListener;
    }

    @Override
    public NotificationAdapter.LeaderBoardViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = null;
        // Type 0 comes from a null entry and gets the progress layout; every other entry gets the
        // notification row. Both layouts use the same holder class.
        switch (type) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_progress, viewGroup, false);
                break;
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_item_row, viewGroup, false);
                break;
        }

        return new NotificationAdapter.LeaderBoardViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (notificationDtoFilterList.get(position) == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.LeaderBoardViewHolder leaderBoardViewHolder, final int position) {
        // Null entries are progress rows and get neither text nor a click handler.
        if (notificationDtoFilterList.get(position) != null) {
            final NotificationDto notificationDto = notificationDtoFilterList.get(position);
            // The short, long and date texts are trimmed, and the date gets " ago." appended, so
            // "3 days " is shown as "3 days ago.".
            leaderBoardViewHolder.txtMessage.setText(notificationDto.getShortMessage().trim());
            leaderBoardViewHolder.txtDesc.setText(notificationDto.getLongMessage().trim());
            leaderBoardViewHolder.txtDate.setText(notificationDto.getDateText().trim() + " ago.");
            String actionId= notificationDto.getActionId();
            String moduleId = notificationDto.getModuleId();
            // Module ids 9 and 11 get fixed icons; every other module takes its icon from setIcon,
            // based on the event and action ids.
            if(moduleId.equals("9")){
                leaderBoardViewHolder.btnView.setVisibility(View.INVISIBLE);
                leaderBoardViewHolder.imgView.setImageResource(R.drawable.mail_icon);
            }else if(moduleId.equals("11")) {
                leaderBoardViewHolder.btnView.setVisibility(View.INVISIBLE);
                leaderBoardViewHolder.imgView.setImageResource(R.drawable.ic_shopping_cart_black_48dp);
            }else {
                leaderBoardViewHolder.btnView.setVisibility(View.INVISIBLE);
                leaderBoardViewHolder.imgView.setImageResource(setIcon(notificationDto));
            }
            // The view button stays hidden on every row, so the whole card is the tap target.
            leaderBoardViewHolder.btnView.setVisibility(View.INVISIBLE);
            // Boolean.valueOf on a string is true only for "true", ignoring case, so null or any
            // other text styles the row as unread, with a bold title and darker colours.
            if (Boolean.valueOf(notificationDto.getReadMessage())) {
                leaderBoardViewHolder.txtMessage.setTextColor(context.getResources().getColor(R.color.mild_black));
                leaderBoardViewHolder.txtDesc.setTextColor(context.getResources().getColor(R.color.dark_gray));
                leaderBoardViewHolder.txtMessage.setTypeface(Typeface.DEFAULT);
            } else {
                leaderBoardViewHolder.txtMessage.setTextColor(context.getResources().getColor(R.color.black));
                leaderBoardViewHolder.txtDesc.setTextColor(context.getResources().getColor(R.color.mild_black));
                leaderBoardViewHolder.txtMessage.setTypeface(Typeface.DEFAULT_BOLD);

            }
            // A new listener is set on each bind and captures this row's item and its position in
            // the filtered list at bind time.
            leaderBoardViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The last-click time is shared by all rows, so any two taps within 500 ms
                    // keep only the first; for example, taps at 1000 ms and 1300 ms open one
                    // screen.
                    long currentClickTime= System.currentTimeMillis();
                    long elapsedTime=currentClickTime-mLastClickTime;
                    if(elapsedTime<CLICK_TIME_INTERVAL){
                        return;
                    }
                    mLastClickTime=currentClickTime;
                    String moduleId= notificationDto.getModuleId();
                    // Modules 9 and 11 are never routed and only show an unsupported-feature
                    // message, matching the fixed icons chosen above.
                    if(moduleId.equals("9")||moduleId.equals("11")){
                        Toast.makeText(context, "This feature not supported in the mobile application, please check with web application.", Toast.LENGTH_SHORT).show();
                    }else{
                        viewButtonClicked(notificationDto, position);
                    }
                }
            });
        }


    }

    /**
     * Routes a tapped notification by its event type, and often by its action id as well. A
     * matching event with a different action id does nothing. getActionName never returns null;
     * an unknown event id gives DEFAULT.
     */
    private void viewButtonClicked(NotificationDto notificationDto, int position) {
        String actionId = notificationDto.getActionId();
        String moduleId = notificationDto.getModuleId();
        Config.NotificationEvent notificationEvent = Config.NotificationEvent.getActionName(notificationDto.getEventId());
        // An event with no case here, such as PACKAGEEXPIRY, does nothing on tap, even though
        // setIcon gives it an icon.
        switch (notificationEvent) {
            // goToAssessmentScreen takes a tab index and a button index and passes them on as
            // extras; action "1" gives tab 0 and button 0.
            case NEWASSESSMENT:
                if (actionId.equals("1")) {
                    goToAssessmentScreen(position, 0, 0);
                }
                break;
            case LEARNERSUBMISSION:
                // Action "4" opens the assessment screen, and "5" opens the learner list only when
                // CTA data is present. Any other action opens the review page, also only when CTA
                // data is present.
                if (actionId.equals("4")) {
                    goToAssessmentScreen(position, 1, 0);
                } else if (actionId.equals("5")) {
                    if (notificationDto.getCtaActionDto() != null)
                        goToLearnerListScreen(position,notificationDto.getCtaActionDto());
                } else if (notificationDto.getCtaActionDto() != null) {
                    goToReviewAssessmentPage(position, notificationDto.getCtaActionDto());
                }
                break;
            // A grader submission opens tab 0 with button 2, and only for action "7".
            case GRADERSUBMISSION:
                if (actionId.equals("7")) {
                    goToAssessmentScreen(position, 0, 2);
                }
                break;
            case RESUBMISSIONREQUEST:
                if (actionId.equals("8")) {
                    goToAssessmentScreen(position, 0, 0);
                }
                break;
            // Grading-deadline and overdue events navigate for any action id, to tab 1 with button
            // 0 and button 1 respectively.
            case GRADINGDEADLINE:
                goToAssessmentScreen(position, 1, 0);
                break;
            case OVERDUE:
                goToAssessmentScreen(position, 1, 1);
                break;
            // Level, badge and bonus events open the awards tabs "0", "2" and "1" respectively,
            // each only for its own action id.
            case LEVEL:
                if (actionId.equals("9")) {
                    goToAwards("0", position);
                }
                break;
            case BADGE:
                if (actionId.equals("10")) {
                    goToAwards("2", position);
                }
                break;
            case BONUS:
                if (actionId.equals("11")) {
                    goToAwards("1", position);
                }
                break;
            // Channel content needs both action "14" and CTA data, because goToChannelPage reads
            // the channel id from that data.
            case NEW_CHANNEL_CONTENT:
                if (actionId.equals("14") && notificationDto.getCtaActionDto() != null) {
                    goToChannelPage(position, notificationDto.getCtaActionDto());
                }
                break;
            // Learning-path content navigates for action "15" even without CTA data, because
            // goToLearningPathPage does not read it.
            case NEWLEARNINGPATHCONTENT:
                if (actionId.equals("15")) {
                    goToLearningPathPage(position, notificationDto.getCtaActionDto());
                }
                break;
            // Only action "16" opens home; action "20", which setIcon shows as a cart, does
            // nothing on tap.
            case PACKAGEASSIGNED:
                if (actionId.equals("16")) {
                    goToHomePage(position, notificationDto.getCtaActionDto());
                }
                break;
            // Any action id opens the learning-path section here.
            case LEARNINGPATHADDEDTOPACKAGE:
                  goToLearningPathPage(position, notificationDto.getCtaActionDto());
                break;
            case CHANNELADDEDTOPACKAGE:
                if (notificationDto.getCtaActionDto() != null)
                    goToChannelPage(position, notificationDto.getCtaActionDto());
                break;
            // Both survey events mark the item read and then open the survey only when CTA data is
            // present.
            case SURVEY:
                goToSurveyPage(position, notificationDto.getCtaActionDto(), notificationDto.getShortMessage());
                break;
            case SURVEY_SCHEDULE:
                goToSurveyPage(position, notificationDto.getCtaActionDto(), notificationDto.getShortMessage());
                break;
            // Read-only surveys only mark the item read and show its short message as a toast; no
            // screen opens.
            case SURVEY_READ_ONLY:
                if (!Boolean.valueOf(notificationDtoFilterList.get(position).getReadMessage())) {
                    updateReadStatusListener.updateReadStatus(notificationDtoFilterList.get(position).getNotificationId());
                }
                Toast.makeText(context,notificationDto.getShortMessage(),Toast.LENGTH_SHORT).show();
                break;
            // Unrecognised events show the same unsupported-feature message as modules 9 and 11.
            case DEFAULT:
                Toast.makeText(context,"This feature not supported in the mobile application, please check with web application.",Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * Marks the item read only if it is still unread, so repeated taps do not send repeated
     * updates, then hands navigation to the survey listener when CTA data is present.
     */
    private void goToSurveyPage(int position, CtaActionDto ctaActionDto, String Message) {
        if (!Boolean.valueOf(notificationDtoFilterList.get(position).getReadMessage())) {
            updateReadStatusListener.updateReadStatus(notificationDtoFilterList.get(position).getNotificationId());
        }
        if (ctaActionDto != null)
            surveyListener.callSurveyPage(ctaActionDto, Message);
    }

    /**
     * Chooses a drawable from the event and action ids. A null event, an unlisted event such as
     * DEFAULT, or an action id that does not match its event falls back to the mail icon.
     */
    private int setIcon(NotificationDto notificationDto) {
        int iconId = R.drawable.mail_icon;
        String actionId = notificationDto.getActionId();
        Config.NotificationEvent notificationEvent = Config.NotificationEvent.getActionName(notificationDto.getEventId());
        if (notificationEvent == null) {
            return iconId;
        }
        switch (notificationEvent) {
            case NEWASSESSMENT:
                iconId = actionId.equals("1") ? R.drawable.vassessment : R.drawable.mail_icon;
                break;
            case LEARNERSUBMISSION:
            case GRADINGDEADLINE:
            case OVERDUE:
                iconId = R.drawable.vassessment;
                break;
            case GRADERSUBMISSION:
                iconId = actionId.equals("7") ? R.drawable.vassessment : R.drawable.mail_icon;
                break;
            case RESUBMISSIONREQUEST:
                iconId = actionId.equals("8") ? R.drawable.vassessment : R.drawable.mail_icon;
                break;
            case LEVEL:
                iconId = actionId.equals("9") ? R.drawable.ic_tropy_grey : R.drawable.mail_icon;
                break;
            case BADGE:
                iconId = actionId.equals("10") ? R.drawable.vassessment : R.drawable.mail_icon;
                break;
            case BONUS:
                iconId = actionId.equals("11") ? R.drawable.vassessment : R.drawable.mail_icon;
                break;
            case NEW_CHANNEL_CONTENT:
                iconId = actionId.equals("14") ? R.drawable.single_folder : R.drawable.mail_icon;
                break;
            case NEWLEARNINGPATHCONTENT:
                iconId = actionId.equals("15") ? R.drawable.lp_pressed : R.drawable.mail_icon;
                break;
            case PACKAGEASSIGNED:
                // For PACKAGEASSIGNED, action "16" gives the gift card and action "20" the cart;
                // any other action gives the mail icon.
                if (actionId.equals("16"))
                    iconId = R.drawable.ic_card_giftcard_blue_800_48dp;
                else if (actionId.equals("20"))
                    iconId = R.drawable.ic_shopping_cart_black_48dp;
                else
                    iconId = R.drawable.mail_icon;
                break;
            case LEARNINGPATHADDEDTOPACKAGE:
                iconId = R.drawable.lp_pressed;
                break;
            case CHANNELADDEDTOPACKAGE:
                iconId = R.drawable.single_folder;
                break;
            case PACKAGEEXPIRY:
                if (actionId.equals("19"))
                    iconId = R.drawable.ic_card_giftcard_blue_800_48dp;
                else
                    iconId = R.drawable.mail_icon;
                break;
            case SURVEY:
            case SURVEY_SCHEDULE:
            case SURVEY_READ_ONLY:
                iconId = R.drawable.survey_icon;
                break;
        }
        return iconId;
    }

    /**
     * Marks the item read if it is unread, then brings the home screen forward with extras asking
     * for the learning-path section; the CTA argument is not read.
     */
    private void goToLearningPathPage(int position, CtaActionDto ctaActionDto) {

        if (!Boolean.valueOf(notificationDtoFilterList.get(position).getReadMessage())) {
            updateReadStatusListener.updateReadStatus(notificationDtoFilterList.get(position).getNotificationId());
        }
        Intent intent = new Intent(context, HomeActivtiy.class);
        // REORDER_TO_FRONT brings an existing home instance in this task to the front instead of
        // stacking a new one. Unlike the assessment paths, the notification screen is not finished
        // here.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("from_notification", true);
        intent.putExtra("go_to", "learning_path");
        context.startActivity(intent);

    }

    /**
     * Works like goToLearningPathPage but asks for the channel section and also passes the channel
     * id.
     */
    private void goToChannelPage(int position, CtaActionDto ctaActionDto) {
        if (!Boolean.valueOf(notificationDtoFilterList.get(position).getReadMessage())) {
            updateReadStatusListener.updateReadStatus(notificationDtoFilterList.get(position).getNotificationId());
        }
        Intent intent = new Intent(context, HomeActivtiy.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("from_notification", true);
        intent.putExtra("go_to", "channel");
        // ctaActionDto must be non-null here; both callers check it before this call.
        intent.putExtra("channelId", ctaActionDto.getChannelId());
        context.startActivity(intent);

    }

    /**
     * Opens the home section with no id; the CTA argument is not read.
     */
    private void goToHomePage(int position, CtaActionDto ctaActionDto) {
        if (!Boolean.valueOf(notificationDtoFilterList.get(position).getReadMessage())) {
            updateReadStatusListener.updateReadStatus(notificationDtoFilterList.get(position).getNotificationId());
        }
        Intent intent = new Intent(context, HomeActivtiy.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("from_notification", true);
        intent.putExtra("go_to", "home");
        context.startActivity(intent);

    }

    /**
     * Runs only while HomeActivtiy.showAssessment is set; otherwise it shows a disabled message
     * and leaves the item unread.
     */
    private void goToReviewAssessmentPage(int position, CtaActionDto ctaActionDto) {
        if (HomeActivtiy.showAssessment) {
            if (!Boolean.valueOf(notificationDtoFilterList.get(position).getReadMessage())) {
                updateReadStatusListener.updateReadStatus(notificationDtoFilterList.get(position).getNotificationId());
            }
            Intent intent = new Intent(context, ReviewAssessmentActivity.class);
            // The name extra is a fixed label, not the assessment's title, and the ids come from
            // the CTA data.
            intent.putExtra("assessment_name", "Assessment Name");
            intent.putExtra("assessment_id", ctaActionDto.getContentId());
            intent.putExtra("assessment_vid", ctaActionDto.getAsssessmentVersionId());
            intent.putExtra("learner_id",ctaActionDto.getLearnerId());
            intent.putExtra("submission_id",ctaActionDto.getUserSubmissionId());
            intent.putExtra("from_completed", false);
            // After the review screen starts, the notification screen is finished through the
            // NotificationViewActivity cast.
            context.startActivity(intent);
            ((NotificationViewActivity) context).finish();
        } else {
            Toast.makeText(context, "This feature is disabled, please contact your administrator", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Unlike the review path, this one does not check the assessment flag, and it passes the
     * content and version ids but no learner or submission id.
     */
    private void goToLearnerListScreen(int position, CtaActionDto ctaActionDto) {
        if (!Boolean.valueOf(notificationDtoFilterList.get(position).getReadMessage())) {
            updateReadStatusListener.updateReadStatus(notificationDtoFilterList.get(position).getNotificationId());
        }
        Intent intent = new Intent(context, LearnerSubmittedListActivity.class);
        intent.putExtra("assessment_name", "Assessment Name");
        intent.putExtra("assessment_id", ctaActionDto.getContentId());
        intent.putExtra("assessment_vid", ctaActionDto.getAsssessmentVersionId());
        intent.putExtra("from_completed", false);
        context.startActivity(intent);
        ((NotificationViewActivity) context).finish();
    }

    /**
     * When the assessment flag is set, marks the item read and stores tab position 4 and tab value
     * "Assessment" in preferences. It then either returns the tab and button indexes to the
     * assessment screen that opened this list, or starts the assessment landing screen with them.
     */
    private void goToAssessmentScreen(int position, int selectedTab, int selectedButton) {
        if (HomeActivtiy.showAssessment) {
            if (!Boolean.valueOf(notificationDtoFilterList.get(position).getReadMessage())) {
                updateReadStatusListener.updateReadStatus(notificationDtoFilterList.get(position).getNotificationId());
            }
            AppPreferenceManager.getInstance().setTabPosition(4);
            AppPreferenceManager.getInstance().setTabValue("Assessment");
            if (fromAssessmentScreen) {
                // An empty intent carries only the extras back through setResult.
                Intent intent = new Intent();
                intent.putExtra("selected_tab", selectedTab);
                intent.putExtra("selected_button", selectedButton);
                ((NotificationViewActivity) context).setResult(Activity.RESULT_OK, intent);
                ((NotificationViewActivity) context).finish();
            } else {
                Intent intent = new Intent(context, AssessmentLandingActivity.class);
                intent.putExtra("selected_tab", selectedTab);
                intent.putExtra("selected_button", selectedButton);
                context.startActivity(intent);
                ((NotificationViewActivity) context).finish();
            }
        } else {
            Toast.makeText(context, "This feature is disabled, please contact your administrator", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * s is the awards tab index as text, "0" to "2" from viewButtonClicked, and the whole path
     * depends on HomeActivtiy.isAward.
     */
    private void goToAwards(String s, int position) {
        if (HomeActivtiy.isAward) {
            if (!Boolean.valueOf(notificationDtoFilterList.get(position).getReadMessage())) {
                updateReadStatusListener.updateReadStatus(notificationDtoFilterList.get(position).getNotificationId());
            }
            if (fromAwardsScreen) {
                Intent intent = new Intent();
                // When returning to the awards screen, the same value is sent as both the pager
                // selection and the tab selection.
                intent.putExtra("viewPagerSelection", s);
                intent.putExtra("tabSelection", s);
                ((NotificationViewActivity) context).setResult(Activity.RESULT_OK, intent);
                ((NotificationViewActivity) context).finish();
            } else {
                // The awards screen is started for result with request code 5000, and the
                // notification screen then finishes.
                Intent intent = new Intent(context, AwardsActivity.class);
                intent.putExtra("tabSelection", s);
                ((NotificationViewActivity) context).startActivityForResult(intent, 5000);
                ((NotificationViewActivity) context).finish();
            }
        } else {
            Toast.makeText(context, "This feature is disabled, please contact your administrator", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so null placeholders count as rows.
        return notificationDtoFilterList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; matching runs in performFiltering and the shown list
        // is swapped only in publishResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence searchString) {
                // An empty query restores the full list, placeholders included.
                String charString = searchString.toString();
                List<NotificationDto> results;
                if (charString.isEmpty()) {
                    // performFiltering runs on a worker thread, so the field is left for
                    // publishResults to assign on the UI thread.
                    results = notificationDtoList;
                } else {
                    ArrayList<NotificationDto> filteredList = new ArrayList<>();
                    // Matching is a case-insensitive substring test on the short or long message.
                    // Null placeholders in the full list are skipped.
                    for (NotificationDto notificationDto : notificationDtoList) {

                        // Both sides are lowercased, so the query "Badge" matches a short message
                        // "New badge earned".
                        if (notificationDto != null && (notificationDto.getShortMessage().toLowerCase().contains(charString.toLowerCase()) || notificationDto.getLongMessage().toLowerCase().contains(charString.toLowerCase()))) {
                            filteredList.add(notificationDto);
                        }
                    }
                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing the list and calling notifyDataSetChanged rebinds every row, so each
                // click listener gets its position in the new list.
                notificationDtoFilterList = (ArrayList<NotificationDto>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Shared by all rows and set at construction, so taps in the first 500 ms after the adapter is
     * created are also ignored.
     */
    private long mLastClickTime=System.currentTimeMillis();
    /**
     * Holds one row's views; on progress rows these lookups are never used, because null items are
     * not bound.
     */
    public class LeaderBoardViewHolder extends RecyclerView.ViewHolder {
        private TextView txtMessage;
        private TextView txtDesc;
        private TextView txtDate;
        private ImageView imgView;
        private CardView cardView;
        private WebView webView;
        private Button btnView;

        public LeaderBoardViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.card);
            txtMessage = (TextView) view.findViewById(R.id.txt_message);
            txtDesc = (TextView) view.findViewById(R.id.txt_desc);
            txtDate = (TextView) view.findViewById(R.id.txt_date_ago);
            imgView = (ImageView) view.findViewById(R.id.img_award);
            btnView = (Button) view.findViewById(R.id.btn_view);
        }
    }
}
