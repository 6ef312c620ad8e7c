/*
 * Holds one learning-path list entry as package-private String fields reached through getters and
 * setters, so code outside com.model can reach the values only through the accessors. Like the
 * other model classes it is Serializable, and with no serialVersionUID the stream version follows
 * the class shape.
 */
package com.model;

import java.io.Serializable;

public class LearningPathDetails implements Serializable{
    /**
     * RowNum through IsSubscribe start as null, so a call like getRating().length() on an unset
     * entry throws NullPointerException. Numeric-looking values such as RowNum and TotalViews are
     * text and need parsing before arithmetic or sorting.
     */
    String RowNum = null;
    String LearningPathId = null;
    String LearningPathName = null;
    String Cost = null;
    String Rating = null;
    String TotalViews = null;
    String DisplayOrder = null;
    String BannerURL = null;
    String IsSubscribe = null;

    /**
     * DemoAccess and the four fields after it start as empty text, so their getters return ""
     * rather than null until a setter stores null.
     */
    String DemoAccess = "";

    /**
     * dueDate is the one lower-case field here; getDueDate and setDueDate read and write it.
     */
    String dueDate = "";
    String SubscribedCount = "";
    String UserCount = "";
    String IsFavorite = "";

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDemoAccess() {
        return DemoAccess;
    }

    public void setDemoAccess(String demoAccess) {
        DemoAccess = demoAccess;
    }

    public String getSubscribedCount() {
        return SubscribedCount;
    }

    public void setSubscribedCount(String subscribedCount) {
        SubscribedCount = subscribedCount;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    public String getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        IsFavorite = isFavorite;
    }

    public String getRowNum() {
        return RowNum;
    }

    public void setRowNum(String rowNum) {
        RowNum = rowNum;
    }

    public String getLearningPathId() {
        return LearningPathId;
    }

    public void setLearningPathId(String learningPathId) {
        LearningPathId = learningPathId;
    }

    public String getLearningPathName() {
        return LearningPathName;
    }

    public void setLearningPathName(String learningPathName) {
        LearningPathName = learningPathName;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String cost) {
        Cost = cost;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getTotalViews() {
        return TotalViews;
    }

    public void setTotalViews(String totalViews) {
        TotalViews = totalViews;
    }

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getBannerURL() {
        return BannerURL;
    }

    public void setBannerURL(String bannerURL) {
        BannerURL = bannerURL;
    }

    public String getIsSubscribe() {
        return IsSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        IsSubscribe = isSubscribe;
    }
}
