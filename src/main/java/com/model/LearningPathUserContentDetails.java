/*
 * Holds a learning-path summary with per-user progress and rating figures as public String fields,
 * each also reachable through a getter and setter over the same storage. Unlike the other three
 * model classes it does not implement Serializable, so ObjectOutputStream.writeObject on an
 * instance throws NotSerializableException. Every field starts as "" except viewedStatus, which
 * starts as "0", and forceOrder, which starts as null.
 */
package com.model;

public class LearningPathUserContentDetails {

    /**
     * Defaulting to "" means getters on an untouched instance return empty text, so equals and
     * length calls don't throw NullPointerException until a setter stores null. Counts such as
     * Subscribers, ViewerCount and Count are still text, and Integer.parseInt on "" throws
     * NumberFormatException.
     */
    public String LearningPathId = "";
    public String LearningPathTitle = "";
    public String Cost = "";
    public String PublishedBy = "";
    public String ShortDescription = "";
    public String LongDescription = "";
    public String DifficultyName = "";
    public String CreatedDate = "";
    public String Subscribers = "";
    public String EstimatedTime = "";
    public String BannerUrl = "";
    public String IsSubscribed = "";
    /**
     * Rating and the lower-case ratings further down are distinct fields: getRating and setRating
     * reach Rating, while getRatings and setRatings reach ratings.
     */
    public String Rating = "";
    public String ViewerCount = "";
    public String IsCertification = "";
    public String IsContentViewed = "";
    public String IsCertificationComplete = "";
    public String IsTrophy = "";
    public String LPCountList = "";
    public String averagerating = "";
    public String totalviews = "";
    public String ratings = "";
    public String IsFavorite = "";
    public String ContentType = "";
    public String Duration = "";
    public String Count = "";
    public String CertificateCount = "";
    /**
     * viewedStatus starts as "0" instead of "", so parsing it as a number on an untouched instance
     * gives 0 rather than throwing, unlike the empty-text fields above.
     */
    public String viewedStatus="0";
    public String totalrated="";

    /**
     * forceOrder has no initializer, so it is the one field here whose getter returns null on an
     * untouched instance; check for null before calling methods on it.
     */
    public String forceOrder;

    /**
     * Like every accessor in this class, it returns or stores the field as is with no conversion,
     * so a null passed to a setter comes back from the getter.
     */
    public String getViewedStatus() {
        return viewedStatus;
    }

    public void setViewedStatus(String viewedStatus) {
        this.viewedStatus = viewedStatus;
    }

    public String getForceOrder() {
        return forceOrder;
    }

    public void setForceOrder(String forceOrder) {
        this.forceOrder = forceOrder;
    }

    public String getCertificateCount() {
        return CertificateCount;
    }

    public void setCertificateCount(String certificateCount) {
        CertificateCount = certificateCount;
    }

    public String getLPCountList() {
        return LPCountList;
    }

    /**
     * The parameter shares the field's name, so this. is needed for the value to reach the field
     * rather than the parameter being assigned to itself.
     */
    public void setLPCountList(String LPCountList) {
        this.LPCountList = LPCountList;
    }

    public String getTotalrated() {
        return totalrated;
    }

    public void setTotalrated(String totalrated) {
        this.totalrated = totalrated;
    }

    public String getAveragerating() {
        return averagerating;
    }

    public void setAveragerating(String averagerating) {
        this.averagerating = averagerating;
    }

    public String getTotalviews() {
        return totalviews;
    }

    public void setTotalviews(String totalviews) {
        this.totalviews = totalviews;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        IsFavorite = isFavorite;
    }

    public String getLearningPathTitle() {
        return LearningPathTitle;
    }

    public void setLearningPathTitle(String learningPathTitle) {
        LearningPathTitle = learningPathTitle;
    }

    public String getLearningPathId() {
        return LearningPathId;
    }

    public void setLearningPathId(String learningPathId) {
        LearningPathId = learningPathId;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String cost) {
        Cost = cost;
    }

    public String getPublishedBy() {
        return PublishedBy;
    }

    public void setPublishedBy(String publishedBy) {
        PublishedBy = publishedBy;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String shortDescription) {
        ShortDescription = shortDescription;
    }

    public String getLongDescription() {
        return LongDescription;
    }

    public void setLongDescription(String longDescription) {
        LongDescription = longDescription;
    }

    public String getDifficultyName() {
        return DifficultyName;
    }

    public void setDifficultyName(String difficultyName) {
        DifficultyName = difficultyName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getSubscribers() {
        return Subscribers;
    }

    public void setSubscribers(String subscribers) {
        Subscribers = subscribers;
    }

    public String getEstimatedTime() {
        return EstimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        EstimatedTime = estimatedTime;
    }

    public String getBannerUrl() {
        return BannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        BannerUrl = bannerUrl;
    }

    public String getIsSubscribed() {
        return IsSubscribed;
    }

    public void setIsSubscribed(String isSubscribed) {
        IsSubscribed = isSubscribed;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getViewerCount() {
        return ViewerCount;
    }

    public void setViewerCount(String viewerCount) {
        ViewerCount = viewerCount;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getIsCertification() {
        return IsCertification;
    }

    public void setIsCertification(String isCertification) {
        IsCertification = isCertification;
    }

    public String getIsContentViewed() {
        return IsContentViewed;
    }

    public void setIsContentViewed(String isContentViewed) {
        IsContentViewed = isContentViewed;
    }

    public String getIsCertificationComplete() {
        return IsCertificationComplete;
    }

    public void setIsCertificationComplete(String isCertificationComplete) {
        IsCertificationComplete = isCertificationComplete;
    }

    public String getIsTrophy() {
        return IsTrophy;
    }

    public void setIsTrophy(String isTrophy) {
        IsTrophy = isTrophy;
    }
}
