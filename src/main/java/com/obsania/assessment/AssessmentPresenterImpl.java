/*
 * Builds and posts JSON requests for learner and grader assessment lists, the notification count
 * and content launch, then turns each response into view calls. Every request passes this object
 * as the RestListener together with a restIdentifier, and successResponse and errorResponse switch
 * on that identifier to choose a handler. First-load replies update the counts, the assessment
 * list and the category tags, while tag-change and load-more replies update only the assessment
 * list. One instance reports to either an AssessmentView or an AssessmentLandingView, depending on
 * the constructor used. launchContent stores the chosen assessment's id and name for the later
 * launch reply.
 */
package com.obsania.assessment;

import android.content.Context;
import android.content.DialogInterface;

import com.LoginActivity;
import com.android.volley.VolleyError;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.obsania.awards.overview.AwardModel;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.utils.Config;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentPresenterImpl implements AssessmentPresenter, RestListener {

    private Context context;
    private AssessmentView assessmentView;
    /**
     * Written by launchContent and read only in handleContentLaunchResponse, so they always
     * describe the most recent launch request.
     */
    private String assessmentId, assessmentName;

    // For Notification
    private AssessmentLandingView assessmentLandingView;

    /**
     * Constructor for list screens: it leaves assessmentLandingView unset, which
     * handleNotificationResponse needs.
     */
    public AssessmentPresenterImpl(Context context, AssessmentView assessmentView) {
        this.context = context;
        this.assessmentView = assessmentView;
    }

    /**
     * Constructor for the landing screen: it leaves assessmentView unset, which every list, launch
     * and error handler reports to.
     */
    public AssessmentPresenterImpl(Context context, AssessmentLandingView assessmentLandingView) {
        this.context = context;
        this.assessmentLandingView = assessmentLandingView;
    }

    /**
     * Numeric arguments are sent as strings; for example, pageSize 10 and pageIndex 1 become "10"
     * and "1". The LEARNER_ASSESSMENT_LIST identifier routes the reply to handleTakeAssessmentList
     * with isLearner true.
     */
    @Override
    public void getTakeAssessmentList(int pageSize, int pageIndex, String categoryId,
                                      String searchtext, int sortdirection, int filterby, int sortby, String tag) {

        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("PageSize", String.valueOf(pageSize));
            requestObj.put("PageIndex", String.valueOf(pageIndex));
            requestObj.put("CategoryId", categoryId);
            requestObj.put("SearchText", searchtext);
            requestObj.put("SortDirection", String.valueOf(sortdirection));
            requestObj.put("FilterBy", String.valueOf(filterby));
            requestObj.put("SortBy", String.valueOf(sortby));

            RequestCreator.getInstance().postRequest(context, Config.LEARNER_ASSESSMENT_LIST, requestObj, this,
                    Config.restIdentifier.LEARNER_ASSESSMENT_LIST, tag);

        } catch (JSONException e) {
            // When building the body fails, nothing is posted and the view receives no callback.
            e.printStackTrace();
        }
    }

    /**
     * Same body and endpoint as getTakeAssessmentList, but with the TAG_CHANGED identifier and a
     * fixed request tag. The reply therefore goes to handleTagChangedResponse, which updates only
     * the assessment list and leaves counts and tags as they were.
     */
    @Override
    public void afterTagChanged(int pageSize, int pageIndex, String categoryId, String searchtext, int sortdirection, int filterby, int sortby) {

        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("PageSize", String.valueOf(pageSize));
            requestObj.put("PageIndex", String.valueOf(pageIndex));
            requestObj.put("CategoryId", categoryId);
            requestObj.put("SearchText", searchtext);
            requestObj.put("SortDirection", String.valueOf(sortdirection));
            requestObj.put("FilterBy", String.valueOf(filterby));
            requestObj.put("SortBy", String.valueOf(sortby));

            RequestCreator.getInstance().postRequest(context, Config.LEARNER_ASSESSMENT_LIST, requestObj, this,
                    Config.restIdentifier.TAG_CHANGED, "jobj_req");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as the first load, but ASSESSMENT_LOAD_MORE also routes the reply to
     * handleTagChangedResponse, so the view receives only the assessments of the requested page.
     */
    @Override
    public void loadMoreAssessmentList(int pageSize, int pageIndex, String categoryId, String searchtext, int sortdirection, int filterby, int sortby, String tag) {

        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("PageSize", String.valueOf(pageSize));
            requestObj.put("PageIndex", String.valueOf(pageIndex));
            requestObj.put("CategoryId", categoryId);
            requestObj.put("SearchText", searchtext);
            requestObj.put("SortDirection", String.valueOf(sortdirection));
            requestObj.put("FilterBy", String.valueOf(filterby));
            requestObj.put("SortBy", String.valueOf(sortby));

            RequestCreator.getInstance().postRequest(context, Config.LEARNER_ASSESSMENT_LIST, requestObj, this,
                    Config.restIdentifier.ASSESSMENT_LOAD_MORE, tag);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Grader counterpart of getTakeAssessmentList, posted to GRADER_ASSESSMENT_LIST. The reply is
     * parsed with isLearner false, so counts come from ToGrade and Graded and no assigned media
     * are read.
     */
    @Override
    public void getGradeAssessmentList(int pageSize, int pageIndex, String categoryId, String searchtext, int sortdirection, int filterby, int sortby, String tag) {

        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("PageSize", String.valueOf(pageSize));
            requestObj.put("PageIndex", String.valueOf(pageIndex));
            requestObj.put("CategoryId", categoryId);
            requestObj.put("SearchText", searchtext);
            requestObj.put("SortDirection", String.valueOf(sortdirection));
            requestObj.put("FilterBy", String.valueOf(filterby));
            requestObj.put("SortBy", String.valueOf(sortby));

            RequestCreator.getInstance().postRequest(context, Config.GRADER_ASSESSMENT_LIST, requestObj, this,
                    Config.restIdentifier.GRADER_ASSESSMENT_LIST, tag);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Grader form of afterTagChanged: its reply goes to handleTagChangedResponse with isLearner
     * false.
     */
    @Override
    public void afterGraderTagChanged(int pageSize, int pageIndex, String categoryId, String searchtext, int sortdirection, int filterby, int sortby) {

        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("PageSize", String.valueOf(pageSize));
            requestObj.put("PageIndex", String.valueOf(pageIndex));
            requestObj.put("CategoryId", categoryId);
            requestObj.put("SearchText", searchtext);
            requestObj.put("SortDirection", String.valueOf(sortdirection));
            requestObj.put("FilterBy", String.valueOf(filterby));
            requestObj.put("SortBy", String.valueOf(sortby));

            RequestCreator.getInstance().postRequest(context, Config.GRADER_ASSESSMENT_LIST, requestObj, this,
                    Config.restIdentifier.GRADER_TAG_CHANGED, "jobj_req");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Grader form of loadMoreAssessmentList, with the GRADER_ASSESSMENT_LOAD_MORE identifier.
     */
    @Override
    public void loadMoreGraderAssessmentList(int pageSize, int pageIndex, String categoryId, String searchtext, int sortdirection, int filterby, int sortby, String tag) {

        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("PageSize", String.valueOf(pageSize));
            requestObj.put("PageIndex", String.valueOf(pageIndex));
            requestObj.put("CategoryId", categoryId);
            requestObj.put("SearchText", searchtext);
            requestObj.put("SortDirection", String.valueOf(sortdirection));
            requestObj.put("FilterBy", String.valueOf(filterby));
            requestObj.put("SortBy", String.valueOf(sortby));

            RequestCreator.getInstance().postRequest(context, Config.GRADER_ASSESSMENT_LIST, requestObj, this,
                    Config.restIdentifier.GRADER_ASSESSMENT_LOAD_MORE, tag);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty JSON body. The reply reaches handleNotificationResponse, which reports to
     * assessmentLandingView, so this needs the landing-view constructor.
     */
    @Override
    public void getNotificationCount() {

        try {
            JSONObject requestObj = new JSONObject();
            RequestCreator.getInstance().postRequest(context, Config.GET_NOTIFICATION_COUNT_API, requestObj, this, Config.restIdentifier.GET_NOTIFICATION_COUNT, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answered synchronously from a new AwardModel, unlike the other presenter methods, which
     * report through callbacks.
     */
    @Override
    public boolean getNotificationStatus() {

        return new AwardModel().getNotificationEnabledStatus(context);
    }

    /**
     * The progress dialog is shown before sending. It is dismissed in handleContentLaunchResponse,
     * in errorResponse, or in the catch below if building the request fails.
     */
    @Override
    public void launchContent(AssignedMediumDto assignedMediumDto) {

        //start progress
        Config.getProgressDialog(context);

        try {
            JSONObject requestObj = new JSONObject();

            // Kept in fields because handleContentLaunchResponse receives only the response JSON
            // but needs these values to open the content screen.
            assessmentId = assignedMediumDto.getAssessmentId();
            assessmentName = assignedMediumDto.getChannelName();

            requestObj.put("ProductId", assignedMediumDto.getAssessmentId());
            requestObj.put("Deviceid", Config.device_id);
            requestObj.put("FileExtension", "");
            requestObj.put("IsCrContent", "7");
            requestObj.put("contentmode", "7");
            requestObj.put("learningpathid", "0");
            requestObj.put("IsDemo", "0");
            requestObj.put("IsOffline", "0");
            // Config.device_os is split on '-', and its first two pieces are joined with a space;
            // for example, "Android-13" gives "Android 13". The value therefore needs at least one
            // '-'.
            String[] splited = Config.device_os.split("-");
            // One pipe-separated string: height x width twice, the literal nill, the OS text, the
            // bit type followed by " bits", the time zone, then False and True. For example,
            // height 1920 and width 1080 give a string starting "1920x1080|1920x1080|nill|".
            requestObj.put("DeviceParameter", Config.screenheight + "x" + Config.screenWidth + "|" + Config.screenheight + "x" + Config.screenWidth + "|nill|" + splited[0] + " " + splited[1] + "|" + Config.bitType + " bits|" + Config.timeZone + "|False|True");

            RequestCreator.getInstance().postRequest(context, Config.LAUNCH_ASSESSMENT_CONTENT, requestObj, this, Config.restIdentifier.LAUNCH_ASSESSMENT_CONTENT, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
            Config.getProgressDialogDismiss(context);
        }

    }

    /**
     * Routes by the identifier given when the request was posted. First loads go to
     * handleTakeAssessmentList, tag-change and load-more replies share handleTagChangedResponse,
     * and the boolean selects learner or grader parsing. An identifier not listed here is ignored.
     */
    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject result) {

        switch (identifier) {

            case LEARNER_ASSESSMENT_LIST:

                handleTakeAssessmentList(result, true);
                break;

            case TAG_CHANGED:

                handleTagChangedResponse(result, true);
                break;

            case ASSESSMENT_LOAD_MORE:

                handleTagChangedResponse(result, true);
                break;

            case GET_NOTIFICATION_COUNT:

                handleNotificationResponse(result);
                break;

            case GRADER_ASSESSMENT_LIST:

                handleTakeAssessmentList(result, false);
                break;

            case GRADER_TAG_CHANGED:

                handleTagChangedResponse(result, false);
                break;

            case GRADER_ASSESSMENT_LOAD_MORE:

                handleTagChangedResponse(result, false);
                break;

            case LAUNCH_ASSESSMENT_CONTENT:

                handleContentLaunchResponse(result);
                break;

        }
    }

    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError error) {

        // Dismissed for any failed request, including a notification count, which gets no other
        // handling below.
        Config.getProgressDialogDismiss(context);

        // Every list and launch identifier reports the same serverError, so the view cannot tell
        // which request failed.
        switch (identifier){

            case LEARNER_ASSESSMENT_LIST:

                assessmentView.serverError();
                break;

            case TAG_CHANGED:

                assessmentView.serverError();
                break;

            case ASSESSMENT_LOAD_MORE:

                assessmentView.serverError();
                break;

            case GRADER_ASSESSMENT_LIST:

                assessmentView.serverError();
                break;

            case GRADER_TAG_CHANGED:

                assessmentView.serverError();
                break;

            case GRADER_ASSESSMENT_LOAD_MORE:

                assessmentView.serverError();
                break;

            case LAUNCH_ASSESSMENT_CONTENT:

                assessmentView.serverError();
                break;
        }

    }

    // To form Assessment Dto based on learner or grader call
    private void handleTakeAssessmentList(JSONObject result, boolean isLearner){

        // On a JSONException from any step, the view updates already made stay and the remaining
        // ones are skipped; only hideProgress is called.
        try {
            // The reply nests two Result objects: the outer one holds TotalCount, and the inner
            // one holds the counts, Assessments and Categories.
            JSONObject objResult = result.getJSONObject("Result");
            String stringTotalCount = objResult.getString("TotalCount");

            JSONObject jsonCounts = objResult.getJSONObject("Result");

            String toComplete, completed, overdue, averagescore;

            // Grader replies carry no AverageScore, so "0" takes its place, and ToGrade and Graded
            // fill the to-complete and completed slots.
            if(isLearner) {

                toComplete = jsonCounts.getString("ToComplete");
                overdue = jsonCounts.getString("OverDue");
                completed = jsonCounts.getString("Completed");
                averagescore = jsonCounts.getString("AverageScore");

            } else {

                toComplete = jsonCounts.getString("ToGrade");
                overdue = jsonCounts.getString("OverDue");
                completed = jsonCounts.getString("Graded");
                averagescore = "0";
            }

            JSONArray assessments = jsonCounts.getJSONArray("Assessments");
            List<AssessmentDto> assessmentDtoList = new ArrayList<>();
            for (int i = 0; i < assessments.length(); i++) {

                JSONObject objAssessment = assessments.getJSONObject(i);

                String assessmentId = objAssessment.getString("AssessmentId");
                String assessmentVersionId = objAssessment.getString("AssessmentVersionId");
                String title = objAssessment.getString("Title");
                String thumbNail = objAssessment.getString("ThumbnailImage");
                String totalGrade = objAssessment.getString("TotalGrade");
                String graded = objAssessment.getString("Graded");
                // Both dates are converted with Utils.formatDateForDisplay before being stored, so
                // the DTO holds display text rather than the server value.
                String date = Utils.formatDateForDisplay(objAssessment.getString("Date"));
                String contentMode = objAssessment.getString("ContentMode");
                String packageExpired = objAssessment.getString("PackageExpired");
                String assigneddate = Utils.formatDateForDisplay(objAssessment.getString("AssignedDate"));

                // Graders keep an empty list rather than null, so every AssessmentDto holds a
                // list.
                List<AssignedMediumDto> assignedMediumDtoList = new ArrayList<>();
                if(isLearner) {
                    // Form List of Assigned Medium
                    assignedMediumDtoList = formAssignedDtoList(objAssessment);
                }

                AssessmentDto assessmentDto = new AssessmentDto();
                assessmentDto.setAssessmentId(assessmentId);
                assessmentDto.setAssessmentVid(assessmentVersionId);
                assessmentDto.setTitle(title);
                assessmentDto.setThumbUrl(thumbNail);
                assessmentDto.setTotalGrade(totalGrade);
                assessmentDto.setGraded(graded);
                assessmentDto.setDate(date);
                assessmentDto.setContentMode(contentMode);
                assessmentDto.setPackageExpired(packageExpired);
                assessmentDto.setAssignedDate(assigneddate);
                assessmentDto.setAssignedMediumDtoList(assignedMediumDtoList);

                assessmentDtoList.add(assessmentDto);
            }

            // To show Tab Items and overal count
            assessmentView.updateAssessmentCount(toComplete, overdue, completed, averagescore, stringTotalCount);

            // With no assessments, the adapter is left unchanged and only progress is hidden; the
            // counts sent above are still shown.
            if(assessmentDtoList.size() > 0) {
                // To update Take Assessment Adapter
                assessmentView.updateTakeAssessmentAdapter(assessmentDtoList);
            } else {
                assessmentView.hideProgress();
            }

            // Update Tag related Adapter
            JSONArray arrayCategory = jsonCounts.getJSONArray("Categories");
            List<TagDto> tagDtoList = new ArrayList<>();
            // A preselected "All" tag with id "0" is placed first, but only when the server sent
            // at least one category, so an empty Categories array yields an empty tag list.
            if(arrayCategory.length() > 0) {

                TagDto dto = new TagDto();
                dto.setCategoryName("All");
                dto.setCategoryId("0");
                dto.setSelected(true);
                tagDtoList.add(dto);
            }

            // Server categories follow in server order and are not marked as selected.
            for(int i = 0; i < arrayCategory.length(); i++){

                JSONObject jsonCat = arrayCategory.getJSONObject(i);

                String categoryId = jsonCat.getString("CategoryId");
                String categoryName = jsonCat.getString("CategoryName");

                TagDto tagDto = new TagDto();
                tagDto.setCategoryId(categoryId);
                tagDto.setCategoryName(categoryName);

                tagDtoList.add(tagDto);
            }

            // To update adapter
            assessmentView.updateTagAdapter(tagDtoList);

        } catch (JSONException e) {
            e.printStackTrace();
            assessmentView.hideProgress();
        }
    }

    /**
     * Returns learning paths first, then channels, each in server order and flagged so the launch
     * list adapter can choose title and icon. A JSONException is swallowed and the items built so
     * far are returned; for example, a missing Channel array still yields all learning paths.
     */
    private List<AssignedMediumDto> formAssignedDtoList(JSONObject objAssessment) {

        List<AssignedMediumDto> listTemp = new ArrayList<>();
        try {
            // Form LP part first
            JSONArray jsonarrLp = objAssessment.getJSONArray("LearningPath");
            for(int j = 0; j < jsonarrLp.length(); j++){

                JSONObject objLp = jsonarrLp.getJSONObject(j);

                String packageId = objLp.getString("PackageId");
                String lpId = objLp.getString("LearningPathId");
                String lpTitle = objLp.getString("LearningPathTitle");
                String contentCount = objLp.getString("ContentCount");
                // Each medium carries its own AssessmentId, which launchContent later sends as
                // ProductId.
                String assessmentId = objLp.getString("AssessmentId");

                AssignedMediumDto dtoLp = new AssignedMediumDto();
                dtoLp.setIsLearningPath(true);
                dtoLp.setPackageId(packageId);
                dtoLp.setLearningPathId(lpId);
                dtoLp.setLearningPathTitle(lpTitle);
                dtoLp.setContentCount(contentCount);
                dtoLp.setAssessmentId(assessmentId);

                listTemp.add(dtoLp);
            }

            // Form channel part second
            JSONArray jsonarrChannel = objAssessment.getJSONArray("Channel");
            for(int k = 0; k < jsonarrChannel.length(); k++){

                JSONObject objChannel = jsonarrChannel.getJSONObject(k);

                String packageId = objChannel.getString("PackageId");
                String channelId = objChannel.getString("ChannelId");
                String channelName = objChannel.getString("ChannelName");
                String contentCount = objChannel.getString("ContentCount");
                String assessmentId = objChannel.getString("AssessmentId");

                AssignedMediumDto dtoChannel = new AssignedMediumDto();
                dtoChannel.setIsLearningPath(false);
                dtoChannel.setPackageId(packageId);
                dtoChannel.setChannelId(channelId);
                dtoChannel.setChannelName(channelName);
                dtoChannel.setContentCount(contentCount);
                dtoChannel.setAssessmentId(assessmentId);

                listTemp.add(dtoChannel);
            }
        } catch (JSONException e) {

        }

        return listTemp;
    }

    // To form Assessment Dto based on learner or grader call
    private void handleTagChangedResponse(JSONObject result, boolean isLearner){

        // Reads only the Assessments array from the same nested Result shape as a first load;
        // TotalCount, counts and Categories are not read.
        try {
            JSONObject objResult = result.getJSONObject("Result");

            JSONObject jsonCounts = objResult.getJSONObject("Result");

            JSONArray assessments = jsonCounts.getJSONArray("Assessments");
            List<AssessmentDto> assessmentDtoList = new ArrayList<>();
            for (int i = 0; i < assessments.length(); i++) {

                JSONObject objAssessment = assessments.getJSONObject(i);

                String assessmentId = objAssessment.getString("AssessmentId");
                String assessmentVersionId = objAssessment.getString("AssessmentVersionId");
                String title = objAssessment.getString("Title");
                String thumbNail = objAssessment.getString("ThumbnailImage");
                String totalGrade = objAssessment.getString("TotalGrade");
                String graded = objAssessment.getString("Graded");
                String date = Utils.formatDateForDisplay(objAssessment.getString("Date"));
                String contentMode = objAssessment.getString("ContentMode");
                String packageExpired = objAssessment.getString("PackageExpired");
                String assigneddate = Utils.formatDateForDisplay(objAssessment.getString("AssignedDate"));

                List<AssignedMediumDto> assignedMediumDtoList = new ArrayList<>();
                if(isLearner) {
                    // Form List of Assigned Medium
                    assignedMediumDtoList = formAssignedDtoList(objAssessment);
                }

                AssessmentDto assessmentDto = new AssessmentDto();
                assessmentDto.setAssessmentId(assessmentId);
                assessmentDto.setAssessmentVid(assessmentVersionId);
                assessmentDto.setTitle(title);
                assessmentDto.setThumbUrl(thumbNail);
                assessmentDto.setTotalGrade(totalGrade);
                assessmentDto.setGraded(graded);
                assessmentDto.setDate(date);
                assessmentDto.setContentMode(contentMode);
                assessmentDto.setPackageExpired(packageExpired);
                assessmentDto.setAssignedDate(assigneddate);
                assessmentDto.setAssignedMediumDtoList(assignedMediumDtoList);

                assessmentDtoList.add(assessmentDto);
            }

            // An empty page only hides progress, leaving the adapter's current items in place.
            if(assessmentDtoList.size() > 0) {
                // To update Take Assessment Adapter
                assessmentView.updateTakeAssessmentAdapter(assessmentDtoList);
            } else {
                assessmentView.hideProgress();
            }

        } catch (JSONException e) {
            // A parse error reaches the view with no callback.
            e.printStackTrace();
        }
    }

    private void handleNotificationResponse(JSONObject result) {

        try {
            // The count arrives as a string under Result; for example, "5" shows 5.
            String jsonResult = result.getString("Result");
            // A missing or non-numeric "Result" falls back to 0.
            assessmentLandingView.updateNotificationCount(Integer.valueOf(jsonResult));
        } catch (JSONException | NumberFormatException e) {
            assessmentLandingView.updateNotificationCount(0);
        }
    }

    private void handleContentLaunchResponse(JSONObject result){

        // Dismissed before parsing, so every outcome, including a parse error, closes the progress
        // dialog.
        Config.getProgressDialogDismiss(context);

        try {

            // Status, Message and DeviceActivation are all read before branching, so a reply
            // missing any of them ends in the catch with no dialog or navigation.
            JSONObject jsonResult = result.getJSONObject("Result");
            String status = jsonResult.getString("Status");
            String message = jsonResult.getString("Message");
            String devActivation = jsonResult.getString("DeviceActivation");

            // Statuses are compared case-insensitively. Only "allow" reads Records, whose
            // filepathurl and EnableSeekBar go to the content screen with the stored name and id.
            // A status matching no branch, or "failed" with a DeviceActivation other than "1" or
            // "0", does nothing.
            if(status.equalsIgnoreCase("allow")){

                JSONObject jsonRecords = jsonResult.getJSONObject("Records");

                String filePathUrl = jsonRecords.getString("filepathurl");
                String enableseekbar = jsonRecords.getString("EnableSeekBar");

                // To launch assessment
                assessmentView.goToContentLaunchScreen(assessmentName, assessmentId, filePathUrl, enableseekbar);

            }else if(status.equalsIgnoreCase("No Content")){

                assessmentView.displayInstruction();

            }else if(status.equalsIgnoreCase("failed") && devActivation.equalsIgnoreCase("1")){

                // Only a failed launch with DeviceActivation "1" offers an activation request; the
                // positive button dismisses the alert and then calls sendDeviceActivation with
                // this presenter's context.
                DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        sendDeviceActivation(context);
                    }
                };

                DialogInterface.OnClickListener negativeButton = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                };

                Config.showAlertDialog(context, "Alert!", message, 0, true,
                        true, "Send Request", positiveListener, "Cancel", negativeButton);

            }else if(status.equalsIgnoreCase("failed") && devActivation.equalsIgnoreCase("0")){

                // A failed launch without the activation option and unsupported content both show
                // the server's message with a single Ok listener that only dismisses.
                DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                };

                Config.showAlertDialog(context, "Alert", message, 0, true,
                        true, "Ok", ok, "", null);

            }else if(status.equalsIgnoreCase("Unsupported Content")){

                DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                };

                Config.showAlertDialog(context, "Alert", message, 0, true,
                        true, "Ok", ok, "", null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // To Send Device Activation
    public void sendDeviceActivation(Context ctx){

        // The request is built from static values in Config and LoginActivity, and here
        // DeviceParameter carries only Config.device_id rather than the composite string built in
        // launchContent. A put failure is only logged, and the object is still passed on.
        JSONObject jsonRequest = new JSONObject();

        try {
            jsonRequest.put("ContentId", Config.cId);
            jsonRequest.put("IsCrContent", Config.iscrcontent);
            jsonRequest.put("ContentMode", 0);
            jsonRequest.put("DeviceParameter", Config.device_id);
            jsonRequest.put("EmailId", LoginActivity.username);
            jsonRequest.put("EncryptedOrgId", "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sending is delegated to a new ContentViewPresenterImpl, so its reply is handled there
        // rather than in this class's callbacks.
        ContentViewPresenterImpl contentViewPresenter = new ContentViewPresenterImpl(ctx);
        contentViewPresenter.sendDeviceActivation(jsonRequest);
    }
}
