/*
 * Operations a screen requests from the assessment presenter. Learner and grader lists each come
 * in three forms: first load, tag change and load-more. The interface also covers a notification
 * count, a notification-enabled flag and launching an assigned medium. The list methods share one
 * set of paging, category, search, sort and filter parameters, and the tag-changed variants take
 * no request tag. In AssessmentPresenterImpl, the void methods only send requests, and results
 * arrive later through view callbacks.
 */
package com.obsania.assessment;

public interface AssessmentPresenter {

    public void getTakeAssessmentList(int pageSize, int pageIndex, String categoryId, String searchtext,
                                      int sortdirection, int filterby, int sortby, String tag);

    public void afterTagChanged(int pageSize, int pageIndex, String categoryId, String searchtext,
                                int sortdirection, int filterby, int sortby);

    public void loadMoreAssessmentList(int pageSize, int pageIndex, String categoryId, String searchtext,
                                int sortdirection, int filterby, int sortby, String tag);

    public void getGradeAssessmentList(int pageSize, int pageIndex, String categoryId, String searchtext,
                                      int sortdirection, int filterby, int sortby, String tag);

    public void afterGraderTagChanged(int pageSize, int pageIndex, String categoryId, String searchtext,
                                int sortdirection, int filterby, int sortby);

    public void loadMoreGraderAssessmentList(int pageSize, int pageIndex, String categoryId, String searchtext,
                                      int sortdirection, int filterby, int sortby, String tag);

    public void getNotificationCount();

    public boolean getNotificationStatus();

    public void launchContent(AssignedMediumDto assignedMediumDto);
}
