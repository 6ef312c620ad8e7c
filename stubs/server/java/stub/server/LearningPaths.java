/*
 * Part of the stand-in server (see StandInServer): learning paths and surveys, computed from the data file and kept
 * as the app sends it. A path's items are content of the data file or surveys; each user's progress on them is kept
 * per path ("progress"), a submitted survey completes its item in the path it was assigned from, and a content
 * item is complete once the user closed its viewer. Comments and
 * ratings are kept per content id and content mode ("comments", "userRatings").
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class LearningPaths {

    static void register(StandInServer s) {
        String api = Logins.API;
        s.endpoints.put(api + "learningpath/getlearningpathdetails", r -> list(s, r));
        s.endpoints.put(api + "learningpath/getlearningpathuserdetailsbylearningpathid", r -> userDetails(s, r));
        s.endpoints.put(api + "content/getcontentinformation", r -> information(s, r));
        s.endpoints.put(api + "learningpath/getcontentdetailsbylearningpathid", r -> overview(s, r));
        s.endpoints.put(api + "learningpath/addcertificatelearningpath", r -> certificate(s, r));
        s.endpoints.put(api + "content/getcomments", r -> comments(s, r));
        s.endpoints.put(api + "content/savecomments", r -> saveComment(s, r, StandInServer.text(r.body, "CommentId"), "0"));
        s.endpoints.put(api + "content/replycomments", r -> saveComment(s, r, "0", StandInServer.text(r.body, "ParentId")));
        s.endpoints.put(api + "content/deletecomment", r -> deleteComment(s, r));
        s.endpoints.put(api + "content/getuserrating", r -> userRating(s, r));
        s.endpoints.put(api + "content/getratingbreakdown", r -> ratingBreakdown(s, r));
        s.endpoints.put(api + "content/rating", r -> rate(s, r));
        s.endpoints.put(api + "content/getrelatedcontent", r -> related(s, r));
        s.endpoints.put(api + "surveys/assignsurvey/v1", r -> assignSurvey(s, r));
        s.endpoints.put(api + "surveys/getsurveydetails/v1", r -> surveyDetails(s, r));
        s.endpoints.put(api + "surveys/surveysubmission/v1", r -> submitSurvey(s, r));
    }

    // ---- learning paths ----

    /** The organisation's paths whose title holds the search text, one page of them. */
    static Object list(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        String org = StandInServer.text(s.organisationOf(user, null), "id");
        String search = String.valueOf(r.query.getOrDefault("searchtext", "")).toLowerCase();
        List<JsonObject> paths = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("learningPaths")) {
            JsonObject lp = e.getAsJsonObject();
            if (StandInServer.text(lp, "org").equals(org) && StandInServer.text(lp, "title").toLowerCase().contains(search)) {
                paths.add(lp);
            }
        }
        int index = Math.max(1, number(r.query.get("pageindex"), 1));
        int size = Math.max(1, number(r.query.get("pagesize"), 16));
        JsonArray records = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(paths.size(), index * size); i++) {
            JsonObject lp = paths.get(i);
            JsonObject record = new JsonObject();
            record.addProperty("@row_num", String.valueOf(i + 1));
            record.addProperty("@learningpath_id", StandInServer.text(lp, "id"));
            record.addProperty("@learningpath_name", StandInServer.text(lp, "title"));
            record.addProperty("@cost", "0");
            record.addProperty("@rating", String.valueOf(average(s, StandInServer.text(lp, "id"), "3")));
            record.addProperty("@total_views", String.valueOf(lp.getAsJsonObject("progress").size()));
            record.addProperty("@display_order", String.valueOf(i + 1));
            record.addProperty("@banner_url", StandInServer.text(lp, "banner"));
            record.addProperty("@is_subscribe", "1");
            record.addProperty("@is_favorite", lp.getAsJsonArray("favourites").contains(user.get("id")) ? "1" : "0");
            record.addProperty("@demo_access", "0");
            record.addProperty("@user_count", String.valueOf(lp.getAsJsonObject("progress").size()));
            record.addProperty("SubscribedCount", String.valueOf(lp.getAsJsonObject("progress").size()));
            record.addProperty("DueDate", "");
            records.add(record);
        }
        JsonObject pager = new JsonObject();
        pager.addProperty("TotalRows", String.valueOf(paths.size()));
        pager.addProperty("PageIndex", String.valueOf(index));
        pager.addProperty("PageSize", String.valueOf(size));
        JsonArray pagers = new JsonArray();
        pagers.add(pager);
        JsonObject result = new JsonObject();
        result.add("PagerInfo", pagers);
        result.add("Records", records);
        return StandInServer.ok(result);
    }

    /** The user's standing in a path: its progress and whether the certificate is earned. */
    static Object userDetails(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject lp = path(s, user, r.query.get("learningpathid"));
        JsonObject result = new JsonObject();
        result.addProperty("LearningPathId", StandInServer.text(lp, "id"));
        result.addProperty("Progress", String.valueOf(progress(lp, user)));
        result.addProperty("Completed", progress(lp, user) == 100);
        return StandInServer.ok(result);
    }

    /** A path's header (content mode 3). */
    static Object information(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject lp = path(s, user, StandInServer.text(r.body, "contentId"));
        String id = StandInServer.text(lp, "id");
        int minutes = 0;
        for (JsonObject item : items(lp)) {
            JsonObject c = Launches.content(s, StandInServer.text(item, "content"));
            minutes += c == null ? 0 : c.get("minutes").getAsInt();
        }
        boolean viewed = lp.getAsJsonObject("progress").has(StandInServer.text(user, "id"));
        JsonObject content = new JsonObject();
        content.addProperty("ContentId", id);
        content.addProperty("Title", StandInServer.text(lp, "title"));
        content.addProperty("ContentType", "LearningPath");
        content.addProperty("Duration", duration(minutes));
        content.addProperty("ThumbnailUrl", StandInServer.text(lp, "banner"));
        content.addProperty("CreatedDate", StandInServer.text(lp, "created"));
        content.addProperty("Difficulty", StandInServer.text(lp, "difficulty"));
        content.addProperty("Rating", String.valueOf(average(s, id, "3")));
        content.addProperty("ViewCount", String.valueOf(lp.getAsJsonObject("progress").size()));
        content.addProperty("ShortDescription", StandInServer.text(lp, "shortDescription"));
        content.addProperty("LongDescription", StandInServer.text(lp, "longDescription"));
        content.addProperty("Subscriptions", String.valueOf(lp.getAsJsonObject("progress").size()));
        content.addProperty("HasCertificate", StandInServer.text(lp, "certificate"));
        content.addProperty("HasViewed", viewed ? "1" : "0");
        content.addProperty("Favourite", lp.getAsJsonArray("favourites").contains(user.get("id")) ? "1" : "0");
        content.addProperty("ForceOrder", String.valueOf(lp.get("forceOrder").getAsBoolean()));
        content.addProperty("ViewedStatus", progress(lp, user) == 100 ? "2" : "1");
        JsonObject result = new JsonObject();
        result.add("Content", content);
        return StandInServer.ok(result);
    }

    /** The path's sections with their items and the user's progress on each. */
    static Object overview(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject lp = path(s, user, r.query.get("learningpathid"));
        JsonArray sections = new JsonArray();
        int order = 0;
        for (JsonElement e : lp.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            JsonArray records = new JsonArray();
            for (JsonElement i : section.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                JsonObject survey = survey(s, StandInServer.text(item, "survey"));
                JsonObject c = survey == null ? Launches.content(s, StandInServer.text(item, "content")) : null;
                String id = survey != null ? StandInServer.text(survey, "id") : StandInServer.text(c, "id");
                String type = survey != null ? "Survey" : StandInServer.text(c, "fileType");
                int percent = percent(lp, user, id);
                boolean offline = "true".equals(StandInServer.text(s.organisation(StandInServer.text(lp, "org")), "offlineAccess"))
                        && ("PDF".equals(type) || "STREAMING".equals(type));
                JsonObject record = new JsonObject();
                record.addProperty("LearningPathId", StandInServer.text(lp, "id"));
                record.addProperty("ContentId", id);
                record.addProperty("ContentName", StandInServer.text(survey != null ? survey : c, "title"));
                record.addProperty("ContentType", type);
                record.addProperty("ContentMode", survey != null ? "15" : "ASSESSMENTS".equals(type) ? "4" : "1");
                record.addProperty("DisplayOrder", String.valueOf(++order));
                record.addProperty("IsLocked", String.valueOf(item.get("required").getAsBoolean()));
                record.addProperty("OrgId", StandInServer.text(lp, "org"));
                record.addProperty("IsViewed", percent > 0 ? "1" : "0");
                record.addProperty("ContentDuration", survey != null ? "0" : duration(c.get("minutes").getAsInt()));
                record.addProperty("IsCertification", StandInServer.text(lp, "certificate"));
                record.addProperty("LastViewedContent", "0");
                record.addProperty("ViewedPercentage", String.valueOf(percent));
                record.addProperty("IsOffline", offline ? "1" : "0");
                record.addProperty("OfflineDays", offline ? "7" : "");
                record.addProperty("ServerDate", StandInServer.serverDate());
                record.addProperty("Size", offline ? "2" : "0");
                record.addProperty("IsUpdateAvailable", "0");
                record.addProperty("AccessStatus", "1");
                record.addProperty("ThumbnailUrl", survey != null ? "" : StandInServer.text(c, "thumbnail"));
                record.addProperty("ShortDescription", survey != null ? StandInServer.text(survey, "description") : "");
                record.addProperty("LongDescription", "");
                record.addProperty("IsFree", survey != null || c.get("free").getAsBoolean() ? "1" : "0");
                record.addProperty("IsDemo", "0");
                records.add(record);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("SectionName", StandInServer.text(section, "name"));
            reply.addProperty("SectionId", StandInServer.text(section, "id"));
            reply.addProperty("SectionDisplayOrder", String.valueOf(sections.size() + 1));
            reply.add("Records", records);
            sections.add(reply);
        }
        return StandInServer.ok(sections);
    }

    /** Sends the certificate when every required item is complete. */
    static Object certificate(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject lp = path(s, user, StandInServer.text(r.body, "LearningPathId"));
        JsonObject result = new JsonObject();
        if ("0".equals(StandInServer.text(lp, "certificate"))) {
            result.addProperty("Status", "0");
            result.addProperty("Message", "This learning path has no certificate.");
        } else if (progress(lp, user) < 100) {
            result.addProperty("Status", "0");
            result.addProperty("Message", "Complete every required item of " + StandInServer.text(lp, "title") + " first.");
        } else {
            String to = StandInServer.text(r.body, "OtherEmail").isEmpty() ? StandInServer.text(user, "email") : StandInServer.text(r.body, "OtherEmail");
            result.addProperty("Status", "1");
            result.addProperty("Message", "The certificate for " + StandInServer.text(lp, "title") + " has been sent to " + to + ".");
        }
        return StandInServer.ok(result);
    }

    // ---- comments and ratings, per content id and mode ----

    static Object comments(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        String content = StandInServer.text(r.body, "ContentId");
        String mode = StandInServer.text(r.body, "ContentMode");
        JsonArray result = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (StandInServer.text(c, "content").equals(content) && StandInServer.text(c, "mode").equals(mode) && "0".equals(StandInServer.text(c, "parent"))) {
                JsonObject comment = comment(s, c, user);
                comment.addProperty("ContentId", content);
                JsonArray replies = new JsonArray();
                for (JsonElement f : s.data.getAsJsonArray("comments")) {
                    if (StandInServer.text(f.getAsJsonObject(), "parent").equals(StandInServer.text(c, "id"))) {
                        replies.add(comment(s, f.getAsJsonObject(), user));
                    }
                }
                comment.add("SubComments", replies);
                result.add(comment);
            }
        }
        return StandInServer.ok(result);
    }

    static JsonObject comment(StandInServer s, JsonObject c, JsonObject user) {
        JsonObject author = s.userById(StandInServer.text(c, "user"));
        JsonObject comment = new JsonObject();
        comment.addProperty("CommentId", StandInServer.text(c, "id"));
        comment.addProperty("Comments", StandInServer.text(c, "text"));
        comment.addProperty("UserName", author == null ? "" : StandInServer.text(author, "userName"));
        comment.addProperty("EmailId", author == null ? "" : StandInServer.text(author, "email"));
        comment.addProperty("Editable", StandInServer.text(c, "user").equals(StandInServer.text(user, "id")) ? "1" : "0");
        comment.addProperty("CreatedDate", StandInServer.text(c, "created"));
        comment.addProperty("ProfileImageUrl", "");
        return comment;
    }

    /** A new comment (id "0"), a reply (a parent's id) or an edit of one's own comment. */
    static Object saveComment(StandInServer s, StandInServer.Request r, String id, String parent) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        String text = StandInServer.text(r.body, "Comments").trim();
        if (text.isEmpty()) {
            throw new StandInServer.Status(400);
        }
        JsonArray all = s.data.getAsJsonArray("comments");
        if (!"0".equals(id)) {
            JsonObject c = commentById(s, id);
            if (c == null || !StandInServer.text(c, "user").equals(StandInServer.text(user, "id"))) {
                throw new StandInServer.Status(403);
            }
            c.addProperty("text", text);
            return StandInServer.ok(id);
        }
        JsonObject of = "0".equals(parent) ? null : commentById(s, parent);
        if (!"0".equals(parent) && of == null) {
            throw new StandInServer.Status(404);
        }
        int next = 1471;
        for (JsonElement e : all) {
            // The portal's comments (see Launches) share the list and carry no id
            String other = StandInServer.text(e.getAsJsonObject(), "id");
            next = other.isEmpty() ? next : Math.max(next, Integer.parseInt(other) + 1);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(next));
        c.addProperty("content", of == null ? StandInServer.text(r.body, "ContentId") : StandInServer.text(of, "content"));
        c.addProperty("mode", of == null ? StandInServer.text(r.body, "ContentMode") : StandInServer.text(of, "mode"));
        c.addProperty("user", StandInServer.text(user, "id"));
        c.addProperty("parent", parent);
        c.addProperty("text", text);
        c.addProperty("created", StandInServer.serverDate().replace('T', ' '));
        all.add(c);
        return StandInServer.ok(String.valueOf(next));
    }

    /** Deletes one's own comment with its replies. */
    static Object deleteComment(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        String id = StandInServer.text(r.body, "Commentid");
        JsonObject c = commentById(s, id);
        if (c == null || !StandInServer.text(c, "user").equals(StandInServer.text(user, "id"))) {
            throw new StandInServer.Status(403);
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            if (!StandInServer.text(o, "id").equals(id) && !StandInServer.text(o, "parent").equals(id)) {
                kept.add(o);
            }
        }
        s.data.add("comments", kept);
        return StandInServer.ok(true);
    }

    static JsonObject commentById(StandInServer s, String id) {
        for (JsonElement e : s.data.getAsJsonArray("comments")) {
            if (StandInServer.text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Object userRating(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject rating = rating(s, StandInServer.text(r.body, "ContentId"), StandInServer.text(r.body, "ContentMode"), StandInServer.text(user, "id"));
        return StandInServer.ok(rating == null ? "0" : String.valueOf(rating.get("rating").getAsFloat()));
    }

    static Object ratingBreakdown(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        s.signedIn(r);
        int[] counts = new int[6];
        for (JsonElement e : s.data.getAsJsonArray("userRatings")) {
            JsonObject o = e.getAsJsonObject();
            if (StandInServer.text(o, "content").equals(StandInServer.text(r.body, "ContentId")) && StandInServer.text(o, "mode").equals(StandInServer.text(r.body, "ContentMode"))) {
                counts[Math.max(1, Math.min(5, Math.round(o.get("rating").getAsFloat())))]++;
            }
        }
        JsonObject result = new JsonObject();
        String[] names = {"", "One", "Two", "Three", "Four", "Five"};
        for (int i = 1; i <= 5; i++) {
            result.addProperty(names[i], String.valueOf(counts[i]));
        }
        return StandInServer.ok(result);
    }

    /** Keeps the user's rating, from 1 to 5, replacing an earlier one. */
    static Object rate(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        float value = Float.parseFloat(StandInServer.text(r.body, "Rating"));
        if (value < 1 || value > 5) {
            throw new StandInServer.Status(400);
        }
        String content = StandInServer.text(r.body, "ContentId");
        String mode = StandInServer.text(r.body, "ContentMode");
        JsonObject rating = rating(s, content, mode, StandInServer.text(user, "id"));
        if (rating == null) {
            rating = new JsonObject();
            rating.addProperty("content", content);
            rating.addProperty("mode", mode);
            rating.addProperty("user", StandInServer.text(user, "id"));
            s.data.getAsJsonArray("userRatings").add(rating);
        }
        rating.addProperty("rating", value);
        return StandInServer.ok(true);
    }

    static JsonObject rating(StandInServer s, String content, String mode, String user) {
        for (JsonElement e : s.data.getAsJsonArray("userRatings")) {
            JsonObject o = e.getAsJsonObject();
            if (StandInServer.text(o, "content").equals(content) && StandInServer.text(o, "mode").equals(mode) && StandInServer.text(o, "user").equals(user)) {
                return o;
            }
        }
        return null;
    }

    static double average(StandInServer s, String content, String mode) {
        double sum = 0;
        int count = 0;
        for (JsonElement e : s.data.getAsJsonArray("userRatings")) {
            JsonObject o = e.getAsJsonObject();
            if (StandInServer.text(o, "content").equals(content) && StandInServer.text(o, "mode").equals(mode)) {
                sum += o.get("rating").getAsDouble();
                count++;
            }
        }
        return count == 0 ? 0 : Math.round(sum / count * 10) / 10.0;
    }

    /** One page of what the path (or an assessment, mode 7) names as related: paths, channels and content, as the lists read them. */
    static Object related(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonArray result = new JsonArray();
        JsonObject assessment = "7".equals(StandInServer.text(r.body, "ContentMode"))
                ? Assessments.find(s.data.getAsJsonArray("assessments"), StandInServer.text(r.body, "ContentId")) : null;
        if (!"3".equals(StandInServer.text(r.body, "ContentMode")) && assessment == null) {
            return StandInServer.ok(result);
        }
        JsonArray ids = assessment != null ? Assessments.array(assessment, "related") : path(s, user, StandInServer.text(r.body, "ContentId")).getAsJsonArray("related");
        int index = Math.max(1, number(r.query.get("pageindex"), 1));
        int size = Math.max(1, number(r.query.get("pagesize"), 20));
        for (int i = (index - 1) * size; i < Math.min(ids.size(), index * size); i++) {
            String id = ids.get(i).getAsString();
            JsonObject other = pathOrNull(s, user, id);
            JsonObject channel = Home.channel(s, id);
            JsonObject record;
            if (other != null) {
                record = new JsonObject();
                record.addProperty("Id", id);
                record.addProperty("ChannelId", "0");
                record.addProperty("Title", StandInServer.text(other, "title"));
                record.addProperty("TitleWithoutTrim", StandInServer.text(other, "title"));
                record.addProperty("ContentCountOrView", String.valueOf(other.getAsJsonObject("progress").size()));
                record.addProperty("Ratings", String.valueOf(average(s, id, "3")));
                record.addProperty("FileType", "LearningPath");
                record.addProperty("ThumbnailUrl", StandInServer.text(other, "banner"));
                record.addProperty("IsCrContent", "3");
                record.addProperty("ContentDuration", "");
                record.addProperty("SubscribedCount", "1");
            } else if (channel != null) {
                record = new JsonObject();
                record.addProperty("Id", id);
                record.addProperty("ChannelId", id);
                record.addProperty("Title", StandInServer.text(channel, "name"));
                record.addProperty("TitleWithoutTrim", StandInServer.text(channel, "name"));
                record.addProperty("ContentCountOrView", String.valueOf(Home.content(s, s.organisation(StandInServer.text(channel, "org")), "").stream()
                        .filter(c -> StandInServer.text(c, "channel").equals(id)).count()));
                record.addProperty("Ratings", "0");
                record.addProperty("FileType", "Channel");
                record.addProperty("ThumbnailUrl", "");
                record.addProperty("IsCrContent", "2");
                record.addProperty("ContentDuration", "");
            } else {
                JsonObject c = Launches.content(s, id);
                record = Home.record(s, user, c);
                if ("ASSESSMENTS".equals(StandInServer.text(c, "fileType"))) {
                    record.addProperty("FileType", "Assessment");
                }
            }
            for (String key : new String[]{"SetAccessId", "PermissionId", "IsCustom", "IsFavorite", "IsAutoClipEnabled", "IsDescription", "DemoAccess", "IsOffline"}) {
                if (!record.has(key)) {
                    record.addProperty(key, key.endsWith("Id") ? "1" : "0");
                }
            }
            record.addProperty("TotalCount", String.valueOf(ids.size()));
            record.addProperty("UserCount", StandInServer.text(record, "ContentCountOrView"));
            record.addProperty("IsFree", record.has("IsFree") ? StandInServer.text(record, "IsFree") : "1");
            record.addProperty("ContentId", id);
            record.addProperty("ContentName", StandInServer.text(record, "Title"));
            result.add(record);
        }
        return StandInServer.ok(result);
    }

    // ---- surveys ----

    /** Assigns a survey to the user for the content (path) it is taken in; the mapping id is kept and reused. */
    static Object assignSurvey(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject survey = survey(s, StandInServer.text(r.body, "SurveyId"));
        if (survey == null) {
            throw new StandInServer.Status(404);
        }
        JsonArray mappings = s.data.getAsJsonArray("surveyMappings");
        for (JsonElement e : mappings) {
            JsonObject m = e.getAsJsonObject();
            if (StandInServer.text(m, "user").equals(StandInServer.text(user, "id")) && StandInServer.text(m, "survey").equals(StandInServer.text(survey, "id"))
                    && StandInServer.text(m, "content").equals(StandInServer.text(r.body, "ContentId"))) {
                return StandInServer.ok(StandInServer.text(m, "id"));
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(1480 + mappings.size()));
        m.addProperty("user", StandInServer.text(user, "id"));
        m.addProperty("survey", StandInServer.text(survey, "id"));
        m.addProperty("content", StandInServer.text(r.body, "ContentId"));
        m.addProperty("mode", StandInServer.text(r.body, "ContentMode"));
        mappings.add(m);
        return StandInServer.ok(StandInServer.text(m, "id"));
    }

    static Object surveyDetails(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject survey = survey(s, StandInServer.text(r.body, "SurveyId"));
        mapping(s, user, survey, StandInServer.text(r.body, "MappingId"));
        String id = StandInServer.text(survey, "id");
        JsonObject result = new JsonObject();
        result.addProperty("SurveyId", id);
        result.addProperty("SurveyName", StandInServer.text(survey, "title"));
        result.addProperty("CreatedDate", StandInServer.text(survey, "created"));
        result.addProperty("Active", "true");
        result.addProperty("IsDraft", "false");
        result.addProperty("SurveyDescription", StandInServer.text(survey, "description"));
        result.addProperty("UserEmailEnabled", StandInServer.text(survey, "userEmailEnabled"));
        result.addProperty("UserNameValid", StandInServer.text(survey, "userNameValid"));
        result.addProperty("UserEmailValid", StandInServer.text(survey, "userEmailValid"));
        JsonArray questions = new JsonArray();
        for (JsonElement e : survey.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            String qid = StandInServer.text(q, "id");
            JsonObject question = new JsonObject();
            question.addProperty("SurveyId", id);
            question.addProperty("QuestionId", qid);
            question.addProperty("QuestionTitle", StandInServer.text(q, "title"));
            question.addProperty("QuestionType", StandInServer.text(q, "type"));
            question.addProperty("CommentLabel", StandInServer.text(q, "commentLabel"));
            question.addProperty("DisplayOrder", String.valueOf(questions.size() + 1));
            question.addProperty("IsCommentEnabled", StandInServer.text(q, "comment"));
            question.addProperty("MaxCharacter", StandInServer.text(q, "max"));
            question.addProperty("MinCharacter", StandInServer.text(q, "min"));
            question.addProperty("Required", StandInServer.text(q, "required"));
            JsonArray answers = new JsonArray();
            for (JsonElement a : q.getAsJsonArray("answers")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("AnswerId", StandInServer.text(a.getAsJsonObject(), "id"));
                answer.addProperty("AnswerTitle", StandInServer.text(a.getAsJsonObject(), "title"));
                answer.addProperty("QuestionId", qid);
                answers.add(answer);
            }
            JsonArray columns = new JsonArray();
            for (JsonElement c : q.getAsJsonArray("columns")) {
                JsonObject column = new JsonObject();
                column.addProperty("AnswerId", "0");
                column.addProperty("ColumnId", StandInServer.text(c.getAsJsonObject(), "id"));
                column.addProperty("ColumnTitle", StandInServer.text(c.getAsJsonObject(), "title"));
                column.addProperty("QuestionId", qid);
                columns.add(column);
            }
            question.add("Answers", answers);
            question.add("Columns", columns);
            questions.add(question);
        }
        result.add("Questions", questions);
        return StandInServer.ok(result);
    }

    /**
     * Keeps the answers when every required question is answered with what it offers, and completes the survey
     * in the path it was assigned from.
     */
    static Object submitSurvey(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject survey = survey(s, StandInServer.text(r.body, "surveyId"));
        JsonObject mapping = mapping(s, user, survey, StandInServer.text(r.body, "mappingId"));
        JsonArray given = r.body.has("questions") ? r.body.getAsJsonArray("questions") : new JsonArray();
        for (JsonElement e : survey.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject answer = null;
            for (JsonElement g : given) {
                if (StandInServer.text(g.getAsJsonObject(), "questionId").equals(StandInServer.text(q, "id"))) {
                    answer = g.getAsJsonObject();
                }
            }
            boolean answered = answer != null && (!StandInServer.text(answer, "scoreValue").isEmpty() || !StandInServer.text(answer, "feedback").trim().isEmpty()
                    || answer.has("answers") && answer.getAsJsonArray("answers").size() > 0);
            if (answer != null && answer.has("answers")) {
                for (JsonElement a : answer.getAsJsonArray("answers")) {
                    if (!offers(q.getAsJsonArray("answers"), StandInServer.text(a.getAsJsonObject(), "AnswerId"))) {
                        throw new StandInServer.Status(400);
                    }
                    for (JsonElement c : a.getAsJsonObject().getAsJsonArray("Columns")) {
                        if (!offers(q.getAsJsonArray("columns"), StandInServer.text(c.getAsJsonObject(), "ColumnId"))) {
                            throw new StandInServer.Status(400);
                        }
                    }
                }
            }
            if (q.get("required").getAsBoolean() && !answered) {
                throw new StandInServer.Status(400);
            }
        }
        JsonObject submission = new JsonObject();
        submission.addProperty("mapping", StandInServer.text(mapping, "id"));
        submission.addProperty("user", StandInServer.text(user, "id"));
        submission.add("questions", given);
        s.data.getAsJsonArray("surveySubmissions").add(submission);
        JsonObject lp = "3".equals(StandInServer.text(mapping, "mode")) ? pathOrNull(s, user, StandInServer.text(mapping, "content")) : null;
        if (lp != null) {
            recordView(lp, user, StandInServer.text(survey, "id"), 100);
        }
        return StandInServer.ok(true);
    }

    static boolean offers(JsonArray choices, String id) {
        for (JsonElement e : choices) {
            if (StandInServer.text(e.getAsJsonObject(), "id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject mapping(StandInServer s, JsonObject user, JsonObject survey, String id) throws StandInServer.Status {
        for (JsonElement e : s.data.getAsJsonArray("surveyMappings")) {
            JsonObject m = e.getAsJsonObject();
            if (survey != null && StandInServer.text(m, "id").equals(id) && StandInServer.text(m, "user").equals(StandInServer.text(user, "id"))
                    && StandInServer.text(m, "survey").equals(StandInServer.text(survey, "id"))) {
                return m;
            }
        }
        throw new StandInServer.Status(404);
    }

    // ---- look-ups ----

    /** A path of the user's organisation; none is a 404. */
    static JsonObject path(StandInServer s, JsonObject user, String id) throws StandInServer.Status {
        JsonObject lp = pathOrNull(s, user, id);
        if (lp == null) {
            throw new StandInServer.Status(404);
        }
        return lp;
    }

    static JsonObject pathOrNull(StandInServer s, JsonObject user, String id) {
        String org = StandInServer.text(s.organisationOf(user, null), "id");
        for (JsonElement e : s.data.getAsJsonArray("learningPaths")) {
            JsonObject lp = e.getAsJsonObject();
            if (StandInServer.text(lp, "id").equals(id) && StandInServer.text(lp, "org").equals(org)) {
                return lp;
            }
        }
        return null;
    }

    static JsonObject survey(StandInServer s, String id) {
        return s.byId("surveys", id);
    }

    static List<JsonObject> items(JsonObject lp) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : lp.getAsJsonArray("sections")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                items.add(i.getAsJsonObject());
            }
        }
        return items;
    }

    /** The user's viewed percentage per item id in the path, kept in the path. */
    static JsonObject seen(JsonObject lp, JsonObject user) {
        JsonObject progress = lp.getAsJsonObject("progress");
        String id = StandInServer.text(user, "id");
        if (!progress.has(id)) {
            progress.add(id, new JsonObject());
        }
        return progress.getAsJsonObject(id);
    }

    /** Records a view of an item of a path by the user (the highest percentage reached stays). */
    static void recordView(JsonObject lp, JsonObject user, String itemId, int percent) {
        JsonObject seen = seen(lp, user);
        seen.addProperty(itemId, Math.max(percent, seen.has(itemId) ? seen.get(itemId).getAsInt() : 0));
    }

    /**
     * The user's percentage of an item: as kept in the path, or 100 once the user closed a viewer of the content
     * (the viewing time that the launch stand-in keeps per user under "viewing").
     */
    static int percent(JsonObject lp, JsonObject user, String id) {
        JsonObject progress = lp.getAsJsonObject("progress");
        JsonObject seen = progress.getAsJsonObject(StandInServer.text(user, "id"));
        boolean closed = user.has("viewing") && user.getAsJsonObject("viewing").has(id);
        return closed ? 100 : seen != null && seen.has(id) ? seen.get(id).getAsInt() : 0;
    }

    /** The average viewed percentage of the required items, as the app shows it (100 when none is required). */
    static int progress(JsonObject lp, JsonObject user) {
        int sum = 0;
        int count = 0;
        for (JsonObject item : items(lp)) {
            if (item.get("required").getAsBoolean()) {
                sum += percent(lp, user, item.has("survey") ? StandInServer.text(item, "survey") : StandInServer.text(item, "content"));
                count++;
            }
        }
        return count == 0 ? 100 : (int) Math.ceil(sum / (double) count);
    }

    static String duration(int minutes) {
        return String.format("%02d:%02d:00", minutes / 60, minutes % 60);
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
