/*
 * Part of the stand-in server (see StandInServer): assessments: the learner's dashboard, submissions, results and grading, computed from the data file and kept
 * as the app sends it. A submission keeps the learner's current answer and its history: each
 * submit of the learner and each grade of a grader, in order. Files are uploaded to a signed URL
 * handed out for one name and kept in memory.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class Assessments {

    static final String UPLOADS = "https://cloud.platform.example/crwebapi/uploads";

    /** Uploaded files by name, and the signatures handed out for names not yet uploaded. */
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, String> signatures = new HashMap<>();
    static int nextId = 100000;

    static void register(StandInServer s) {
        String api = Logins.API;
        s.endpoints.put(api + "learner/getassessments/v1", r -> list(s, r, false));
        s.endpoints.put(api + "grader/getassessments/v1", r -> list(s, r, true));
        s.endpoints.put(api + "learner/getassessmentdetails/v1", r -> StandInServer.ok(details(s, assessment(s, r), false)));
        s.endpoints.put(api + "grader/getassessment/v1", r -> graderDetails(s, r));
        s.endpoints.put(api + "content/getlaunchdata", r -> launch(s, r));
        s.endpoints.put(api + "learner/getsubmission/v1", r -> submission(s, r));
        s.endpoints.put(api + "learner/getassessmentuploadurl/v1", r -> uploadUrl(s, r));
        s.endpoints.put("/crwebapi/uploads", r -> upload(r));
        s.endpoints.put(api + "learner/geturl/v1", r -> fileUrl(r));
        s.endpoints.put(api + "learner/removelearnersubmissionfile/v1", r -> removeFile(r));
        s.endpoints.put(api + "grader/removegradersubmissionfile/v1", r -> removeFile(r));
        s.endpoints.put(api + "learner/savesubmission/v1", r -> save(s, r));
        s.endpoints.put(api + "learner/getlearnerrubric/v1", r -> rubric(s, r));
        s.endpoints.put(api + "learner/getresults/v1", r -> results(s, r));
        s.endpoints.put(api + "learner/getfeedback/v1", r -> feedback(s, r));
        s.endpoints.put(api + "grader/getlearners/v1", r -> learners(s, r));
        s.endpoints.put(api + "learner/getassessmentdetailsforgrading/v1", r -> gradingHistory(s, r));
        s.endpoints.put(api + "grader/getassessmentforgrading/v1", r -> gradeDraft(s, r));
        s.endpoints.put(api + "grader/gradeassessments/v1", r -> grade(s, r));
        s.endpoints.put(api + "content/gettags", r -> tags(s, r));
    }

    // ---- look-ups ----

    static String t(JsonObject o, String name) {
        return StandInServer.text(o, name);
    }

    static boolean flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (t(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject assessment(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        s.signedIn(r);
        JsonObject a = find(s.data.getAsJsonArray("assessments"), t(r.body, "AssessmentId"));
        if (a == null) {
            throw new StandInServer.Status(404);
        }
        return a;
    }

    static boolean has(JsonObject o, String list, JsonObject user) {
        return array(o, list).contains(user.get("id"));
    }

    static String version(JsonObject a) {
        return a.has("version") ? t(a, "version") : t(a, "id");
    }

    static String today() {
        return StandInServer.serverDate().substring(0, 10);
    }

    /** The learner's submission of an assessment, or null. */
    static JsonObject submissionOf(StandInServer s, String assessmentId, String learnerId) {
        for (JsonElement e : s.data.getAsJsonArray("assessmentSubmissions")) {
            JsonObject sub = e.getAsJsonObject();
            if (t(sub, "assessment").equals(assessmentId) && t(sub, "learner").equals(learnerId)) {
                return sub;
            }
        }
        return null;
    }

    static boolean submitted(JsonObject sub) {
        return sub != null && !flag(sub, "draft");
    }

    /** The history a grader sees: the learner's submits (to all or to this grader) and the grader's own grades. */
    static List<JsonObject> history(JsonObject sub, String graderId, boolean withDrafts) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(sub, "history")) {
            JsonObject entry = e.getAsJsonObject();
            String by = t(entry, "by");
            boolean learner = by.equals(t(sub, "learner"));
            if (learner ? !entry.has("grader") || t(entry, "grader").equals(graderId)
                    : by.equals(graderId) && (withDrafts || !flag(entry, "draft"))) {
                list.add(entry);
            }
        }
        return list;
    }

    /** "pending" (the learner's turn is last), "graded", "resubmit", or "" when nothing was submitted. */
    static String status(JsonObject sub, String graderId) {
        if (!submitted(sub)) {
            return "";
        }
        List<JsonObject> list = history(sub, graderId, false);
        JsonObject last = list.get(list.size() - 1);
        if (t(last, "by").equals(t(sub, "learner"))) {
            return "pending";
        }
        return flag(last, "resubmit") ? "resubmit" : "graded";
    }

    static String reviewStatus(String status) {
        return status.equals("graded") ? "Completed" : status.equals("resubmit") ? "Resubmission Requested" : "Waiting for review";
    }

    /** The points of a grade: earned, then total over the rubric's criteria. */
    static int[] points(StandInServer s, JsonObject a, JsonObject entry) {
        int[] sum = new int[2];
        for (JsonObject c : criteria(s, a)) {
            int max = 0;
            for (JsonElement p : c.getAsJsonArray("points")) {
                JsonObject point = p.getAsJsonObject();
                max = Math.max(max, point.get("point").getAsInt());
                if (entry != null && array(entry, "points").contains(point.get("id"))) {
                    sum[0] += point.get("point").getAsInt();
                }
            }
            sum[1] += max;
        }
        return sum;
    }

    static List<JsonObject> criteria(StandInServer s, JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject rubric = find(s.data.getAsJsonArray("assessmentRubrics"), t(a, "rubric"));
        if (rubric != null) {
            for (JsonElement e : rubric.getAsJsonArray("criteria")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static JsonObject lastGrade(JsonObject sub, String graderId) {
        JsonObject grade = null;
        for (JsonObject entry : history(sub, graderId, false)) {
            if (!t(entry, "by").equals(t(sub, "learner"))) {
                grade = entry;
            }
        }
        return grade;
    }

    // ---- dashboards ----

    /** The learner's or the grader's assessments of one status, with counts, tags and paging. */
    static Object list(StandInServer s, StandInServer.Request r, boolean grader) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        String me = t(user, "id");
        int filter = Integer.parseInt(t(r.body, "FilterBy"));
        int[] counts = new int[3];
        List<JsonObject> chosen = new ArrayList<>();
        double scores = 0;
        int scored = 0;
        for (JsonElement e : s.data.getAsJsonArray("assessments")) {
            JsonObject a = e.getAsJsonObject();
            if (!has(a, grader ? "graders" : "learners", user)) {
                continue;
            }
            boolean late = t(a, "due").compareTo(today()) < 0;
            int graded = 0;
            int total;
            int state;
            String date = t(a, "due");
            if (grader) {
                int pending = 0;
                total = 0;
                for (JsonElement se : s.data.getAsJsonArray("assessmentSubmissions")) {
                    JsonObject sub = se.getAsJsonObject();
                    String st = t(sub, "assessment").equals(t(a, "id")) ? status(sub, me) : "";
                    pending += st.equals("pending") ? 1 : 0;
                    graded += st.equals("graded") || st.equals("resubmit") ? 1 : 0;
                    total += st.isEmpty() ? 0 : 1;
                }
                state = pending > 0 ? (late ? 1 : 0) : graded > 0 ? 2 : -1;
            } else {
                JsonObject sub = submissionOf(s, t(a, "id"), me);
                total = array(a, "graders").size();
                int[] sum = new int[2];
                for (JsonElement g : array(a, "graders")) {
                    String st = status(sub, g.getAsString());
                    if (st.equals("graded") || st.equals("resubmit")) {
                        graded++;
                        int[] p = points(s, a, lastGrade(sub, g.getAsString()));
                        sum[0] += p[0];
                        sum[1] += p[1];
                    }
                }
                if (sum[1] > 0) {
                    scores += 100.0 * sum[0] / sum[1];
                    scored++;
                }
                state = submitted(sub) ? 2 : late ? 1 : 0;
                if (state == 2) {
                    date = t(sub, "submitted");
                }
            }
            if (state < 0) {
                continue;
            }
            counts[state]++;
            if (state == filter) {
                JsonObject item = item(s, a, grader, total, graded, date);
                chosen.add(item);
            }
        }
        JsonArray categories = new JsonArray();
        List<JsonObject> shown = new ArrayList<>();
        String category = t(r.body, "CategoryId");
        for (JsonObject item : chosen) {
            JsonObject c = find(s.data.getAsJsonArray("assessmentCategories"), t(item, "category"));
            if (c != null && !categories.toString().contains("\"" + t(c, "id") + "\"")) {
                JsonObject tag = new JsonObject();
                tag.addProperty("CategoryId", t(c, "id"));
                tag.addProperty("CategoryName", t(c, "name"));
                categories.add(tag);
            }
            if (category.isEmpty() || category.equals("0") || category.equals(t(item, "category"))) {
                shown.add(item);
            }
        }
        Comparator<JsonObject> order = Comparator.comparing(i -> t(i, "Date"));
        shown.sort("1".equals(t(r.body, "SortDirection")) ? order : order.reversed());
        int size = Integer.parseInt(t(r.body, "PageSize"));
        int index = Integer.parseInt(t(r.body, "PageIndex"));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(shown.size(), index * size); i++) {
            shown.get(i).remove("category");
            page.add(shown.get(i));
        }
        JsonObject inner = new JsonObject();
        String[] names = grader ? new String[]{"ToGrade", "OverDue", "Graded"} : new String[]{"ToComplete", "OverDue", "Completed"};
        for (int i = 0; i < 3; i++) {
            inner.addProperty(names[i], String.valueOf(counts[i]));
        }
        inner.addProperty("AverageScore", scored == 0 ? "0" : String.valueOf(Math.round(scores / scored)));
        inner.add("Assessments", page);
        inner.add("Categories", categories);
        JsonObject result = new JsonObject();
        result.addProperty("TotalCount", String.valueOf(shown.size()));
        result.add("Result", inner);
        return StandInServer.ok(result);
    }

    static JsonObject item(StandInServer s, JsonObject a, boolean grader, int total, int graded, String date) {
        JsonObject item = new JsonObject();
        String id = t(a, "id");
        item.addProperty("AssessmentId", id);
        item.addProperty("AssessmentVersionId", version(a));
        item.addProperty("Title", t(a, "title"));
        item.addProperty("ThumbnailImage", "");
        item.addProperty("TotalGrade", String.valueOf(total));
        item.addProperty("Graded", String.valueOf(graded));
        item.addProperty("Date", date);
        item.addProperty("ContentMode", "7");
        item.addProperty("PackageExpired", "0");
        item.addProperty("AssignedDate", t(a, "assigned"));
        item.addProperty("category", t(a, "category"));
        if (!grader) {
            JsonArray paths = new JsonArray();
            for (JsonElement e : array(a, "paths")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject path = new JsonObject();
                path.addProperty("PackageId", t(p, "id"));
                path.addProperty("LearningPathId", t(p, "id"));
                path.addProperty("LearningPathTitle", t(p, "title"));
                path.addProperty("ContentCount", "1");
                path.addProperty("AssessmentId", id);
                paths.add(path);
            }
            JsonArray channels = new JsonArray();
            for (JsonElement e : array(a, "channels")) {
                JsonObject c = Home.channel(s, e.getAsString());
                JsonObject channel = new JsonObject();
                channel.addProperty("PackageId", t(c, "id"));
                channel.addProperty("ChannelId", t(c, "id"));
                channel.addProperty("ChannelName", t(c, "name"));
                channel.addProperty("ContentCount", "1");
                channel.addProperty("AssessmentId", id);
                channels.add(channel);
            }
            item.add("LearningPath", paths);
            item.add("Channel", channels);
        }
        return item;
    }

    static JsonObject details(StandInServer s, JsonObject a, boolean grader) {
        JsonObject d = new JsonObject();
        d.addProperty("AssessmentId", t(a, "id"));
        d.addProperty("Title", t(a, "title"));
        d.addProperty("Description", t(a, "description"));
        d.addProperty("ThumbnailImage", "");
        d.addProperty("ContentId", t(a, "id"));
        d.addProperty("ContentType", a.has("video") ? "STREAMING" : "");
        d.addProperty("ContentName", t(a, "title"));
        d.addProperty("ShowVideoComment", String.valueOf(flag(a, "showVideoComment")));
        d.addProperty("LiveVideo", String.valueOf(flag(a, "liveVideo")));
        d.addProperty("Upload", String.valueOf(flag(a, "upload")));
        d.addProperty("ScreenCapture", "false");
        d.addProperty("Graders", String.valueOf(array(a, "graders").size()));
        if (grader) {
            d.addProperty("ExternalId", "");
            d.addProperty("Draft", "false");
            d.addProperty("GraderInstruction", t(a, "graderInstruction"));
        }
        return d;
    }

    /** The grader's view of an assessment, for its current version only. */
    /**
     * The assessment's tags for the info menu: its own "tags" and those the data's "contentTags"
     * give it, found in the metadata tree (parent: the level above) or the plain "tags" (parent 0),
     * each with the number of content items that carry it.
     */
    static Object tags(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        s.signedIn(r);
        JsonObject a = find(s.data.getAsJsonArray("assessments"), t(r.body, "ContentId"));
        if (a == null) {
            throw new StandInServer.Status(404);
        }
        JsonArray ids = Favourites.tagsOf(s, a);
        Map<JsonObject, String> all = new LinkedHashMap<>();
        for (JsonElement m : s.data.getAsJsonArray("metadata")) {
            for (JsonElement tag : array(m.getAsJsonObject(), "tags")) {
                all.put(tag.getAsJsonObject(), t(m.getAsJsonObject(), "id"));
                for (JsonElement sub : array(tag.getAsJsonObject(), "subTags")) {
                    all.put(sub.getAsJsonObject(), t(tag.getAsJsonObject(), "id"));
                }
            }
        }
        for (JsonElement tag : s.data.getAsJsonArray("tags")) {
            all.put(tag.getAsJsonObject(), "0");
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<JsonObject, String> e : all.entrySet()) {
            JsonObject tag = e.getKey();
            if (ids.contains(tag.get("id"))) {
                int count = 0;
                for (JsonElement c : s.data.getAsJsonArray("content")) {
                    count += Favourites.tagsOf(s, c.getAsJsonObject()).contains(tag.get("id")) ? 1 : 0;
                }
                JsonObject record = new JsonObject();
                record.addProperty("TagId", t(tag, "id"));
                record.addProperty("Title", t(tag, "title") + t(tag, "name"));
                record.addProperty("ParentTagId", e.getValue());
                record.addProperty("IsMetadata", "false");
                record.addProperty("MatchedStatus", "1");
                record.addProperty("ContentCount", String.valueOf(count));
                result.add(record);
            }
        }
        return StandInServer.ok(result);
    }

    static Object graderDetails(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject a = assessment(s, r);
        boolean current = version(a).equals(t(r.body, "AssessmentVersionId")) && has(a, "graders", r.user);
        return StandInServer.ok(current ? details(s, a, true) : null);
    }

    /** The assessment's video for a device of the user's; a device not activated for the user is refused. */
    static Object launch(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject a = find(s.data.getAsJsonArray("assessments"), t(r.body, "ProductId"));
        JsonObject result = new JsonObject();
        JsonObject records = new JsonObject();
        String status;
        String message = "";
        String activation = "0";
        if (!user.getAsJsonArray("devices").contains(new JsonPrimitive(t(r.body, "Deviceid")))) {
            status = "failed";
            activation = "1";
            message = "This device is not activated for your account. Send a request to activate it?";
        } else if (a == null) {
            status = "failed";
            message = "This assessment is not available.";
        } else {
            status = a.has("video") ? "allow" : "No Content";
            records.addProperty("filepathurl", t(a, "video"));
            records.addProperty("EnableSeekBar", String.valueOf(flag(a, "seek")));
        }
        result.addProperty("Status", status);
        result.addProperty("Message", message);
        result.addProperty("DeviceActivation", activation);
        result.add("Records", records);
        return StandInServer.ok(result);
    }

    // ---- the learner's submission ----

    /** The learner's submission (a grader names the learner); with a grader and resubmission control, the one to resubmit to that grader. */
    static Object submission(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject a = assessment(s, r);
        String learner = r.body.has("UserIdentityId") ? t(r.body, "UserIdentityId") : t(r.user, "id");
        JsonObject sub = submissionOf(s, t(a, "id"), learner);
        String grader = t(r.body, "GraderId");
        return StandInServer.ok(submissionJson(s, a, sub, learner, grader, sub == null ? null : sub, "resubmit".equals(status(sub, grader))));
    }

    static JsonObject submissionJson(StandInServer s, JsonObject a, JsonObject sub, String learner, String grader, JsonObject source, boolean resubmit) {
        JsonObject d = new JsonObject();
        d.addProperty("SubmissionId", sub == null ? "0" : t(sub, "id"));
        d.addProperty("GradingStatusId", sub == null ? "0" : submitted(sub) ? "2" : "1");
        d.addProperty("AssessmentId", t(a, "id"));
        d.addProperty("Comments", source == null ? "" : t(source, "comments"));
        d.addProperty("Draft", String.valueOf(sub != null && flag(sub, "draft")));
        d.addProperty("ShowVideoComment", String.valueOf(flag(a, "showVideoComment")));
        d.addProperty("EnableResubmission", "true");
        d.addProperty("RequestForResubmit", String.valueOf(resubmit));
        d.addProperty("GraderFlag", "false");
        JsonObject type = new JsonObject();
        type.addProperty("LiveVideo", String.valueOf(flag(a, "liveVideo")));
        type.addProperty("Upload", String.valueOf(flag(a, "upload")));
        type.addProperty("ScreenCapture", "false");
        d.add("SubmissionType", type);
        d.addProperty("GraderId", grader.isEmpty() ? "0" : grader);
        d.addProperty("SubmittedDate", sub == null ? "" : t(sub, "submitted"));
        d.addProperty("VideoRecordingFileName", "");
        d.addProperty("LearnerId", learner);
        d.add("SubmissionDocuments", documents(source, sub));
        d.add("TimeStampComments", stamps(sub, source == sub));
        return d;
    }

    static JsonArray documents(JsonObject holder, JsonObject sub) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(holder == null ? new JsonObject() : holder, "documents")) {
            JsonObject doc = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.addProperty("Id", t(doc, "id"));
            d.addProperty("FileName", t(doc, "fileName"));
            d.addProperty("FileTypeCode", t(doc, "fileTypeCode"));
            d.addProperty("Url", t(doc, "url"));
            d.addProperty("FileType", t(doc, "fileName").replaceAll(".*\\.", ""));
            d.addProperty("UserSubmissionId", sub == null ? "0" : t(sub, "id"));
            d.addProperty("IsLiveVideoFile", String.valueOf(flag(doc, "liveVideo")));
            list.add(d);
        }
        return list;
    }

    static JsonArray stamps(JsonObject sub, boolean shown) {
        JsonArray list = new JsonArray();
        if (sub != null && shown) {
            for (JsonElement e : array(sub, "timeStampComments")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("Id", t(c, "id"));
                d.addProperty("Comments", t(c, "comments"));
                d.addProperty("CommentAddedOn", t(c, "at"));
                d.addProperty("UserSubmissionId", t(sub, "id"));
                list.add(d);
            }
        }
        return list;
    }

    /** A signed URL to PUT one file to. */
    static Object uploadUrl(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        assessment(s, r);
        String name = t(r.body, "FileName");
        if (name.isEmpty() || name.contains("/")) {
            throw new StandInServer.Status(400);
        }
        String signature = StandInServer.newToken();
        signatures.put(name, signature);
        return StandInServer.ok(UPLOADS + "?name=" + name + "&signature=" + signature);
    }

    static Object upload(StandInServer.Request r) throws StandInServer.Status {
        String name = String.valueOf(r.query.get("name"));
        if (r.raw.length > 0 && r.query.containsKey("signature") && r.query.get("signature").equals(signatures.get(name))) {
            signatures.remove(name);
            files.put(name, r.raw);
            return new JsonObject();
        }
        if (r.raw.length == 0 && files.containsKey(name)) {
            return "<file name=\"" + name + "\" bytes=\"" + files.get(name).length + "\"/>";
        }
        throw new StandInServer.Status(403);
    }

    /** Where a kept file (uploaded, or named by a submission in the data) can be read. */
    static Object fileUrl(StandInServer.Request r) throws StandInServer.Status {
        String name = t(r.body, "FileName");
        if (!files.containsKey(name) && !name.matches("15\\d\\d-.*")) {
            throw new StandInServer.Status(404);
        }
        return StandInServer.ok(UPLOADS + "?name=" + name);
    }

    static Object removeFile(StandInServer.Request r) {
        return StandInServer.ok(files.remove(t(r.body, "FileName")) != null);
    }

    /** Saves the learner's draft, or submits it (to every grader, or again to the grader who asked). */
    static Object save(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject a = assessment(s, r);
        String me = t(r.user, "id");
        JsonObject sub = submissionOf(s, t(a, "id"), me);
        String grader = t(r.body, "GraderId");
        boolean draft = r.body.get("Draft").getAsInt() == 1;
        boolean resubmit = !grader.equals("0") && "resubmit".equals(status(sub, grader));
        if (submitted(sub) && !resubmit) {
            throw new StandInServer.Status(409);
        }
        if (sub == null) {
            sub = new JsonObject();
            sub.addProperty("id", String.valueOf(nextId++));
            sub.addProperty("assessment", t(a, "id"));
            sub.addProperty("learner", me);
            sub.add("history", new JsonArray());
            s.data.getAsJsonArray("assessmentSubmissions").add(sub);
        }
        JsonArray docs = new JsonArray();
        for (JsonElement e : r.body.getAsJsonArray("SubmissionDocuments")) {
            JsonObject in = e.getAsJsonObject();
            String url = t(in, "url");
            JsonObject old = null;
            for (JsonElement o : array(sub, "documents")) {
                old = t(o.getAsJsonObject(), "url").equals(url) ? o.getAsJsonObject() : old;
            }
            if (old == null && !files.containsKey(url)) {
                throw new StandInServer.Status(400);
            }
            JsonObject doc = old != null ? old : new JsonObject();
            if (old == null) {
                doc.addProperty("id", String.valueOf(nextId++));
                doc.addProperty("fileName", t(in, "fileName"));
                doc.addProperty("fileTypeCode", in.get("fileTypeCode").getAsInt());
                doc.addProperty("url", url);
                doc.addProperty("liveVideo", in.get("fileTypeCode").getAsInt() == 5);
            }
            docs.add(doc);
        }
        JsonArray comments = new JsonArray();
        for (JsonElement e : r.body.getAsJsonArray("TimeStampComments")) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(nextId++));
            c.addProperty("comments", t(e.getAsJsonObject(), "Comments"));
            c.addProperty("at", e.getAsJsonObject().get("CommentAddedOn").getAsInt());
            comments.add(c);
        }
        sub.addProperty("comments", t(r.body, "Comments"));
        sub.add("documents", docs);
        if (comments.size() > 0 || !resubmit) {
            sub.add("timeStampComments", comments);
        }
        sub.addProperty("draft", draft && !resubmit);
        if (!draft || resubmit) {
            sub.addProperty("submitted", today());
            JsonObject entry = new JsonObject();
            entry.addProperty("by", me);
            if (resubmit) {
                entry.addProperty("grader", grader);
            }
            entry.addProperty("date", today());
            entry.addProperty("comments", t(r.body, "Comments"));
            entry.add("documents", docs.deepCopy());
            sub.getAsJsonArray("history").add(entry);
        }
        return StandInServer.ok(t(sub, "id"));
    }

    static Object rubric(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject a = assessment(s, r);
        JsonArray list = new JsonArray();
        for (JsonObject c : criteria(s, a)) {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("CriteriaId", t(c, "id"));
            criteria.addProperty("CriteriaName", t(c, "name"));
            criteria.addProperty("Description", t(c, "description"));
            criteria.add("GradePoints", gradePoints(s, a, c, null, "0"));
            list.add(criteria);
        }
        JsonObject result = new JsonObject();
        result.add("Criterias", list);
        return StandInServer.ok(result);
    }

    /** The grade points of one criterion, or (with a grade) those the grade chose on every criterion. */
    static JsonArray gradePoints(StandInServer s, JsonObject a, JsonObject criterion, JsonObject grade, String submissionId) {
        JsonArray list = new JsonArray();
        for (JsonObject c : criterion != null ? java.util.Collections.singletonList(criterion) : criteria(s, a)) {
            int max = 0;
            for (JsonElement p : c.getAsJsonArray("points")) {
                max = Math.max(max, p.getAsJsonObject().get("point").getAsInt());
            }
            for (JsonElement p : c.getAsJsonArray("points")) {
                JsonObject point = p.getAsJsonObject();
                if (grade == null || array(grade, "points").contains(point.get("id"))) {
                    JsonObject d = new JsonObject();
                    d.addProperty("GradePointId", t(point, "id"));
                    d.addProperty("CriteriaId", t(c, "id"));
                    d.addProperty("CriteriaName", t(c, "name"));
                    d.addProperty("Point", t(point, "point"));
                    d.addProperty("GradeDescription", t(point, "description"));
                    d.addProperty("TotalPoint", String.valueOf(max));
                    d.addProperty("UserSubmissionId", submissionId);
                    list.add(d);
                }
            }
        }
        return list;
    }

    /** One row per grader of the learner's submitted answer. */
    static Object results(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject a = assessment(s, r);
        JsonObject sub = submissionOf(s, t(a, "id"), t(r.user, "id"));
        JsonArray list = new JsonArray();
        for (JsonElement g : submitted(sub) ? array(a, "graders") : new JsonArray()) {
            JsonObject grader = s.userById(g.getAsString());
            String status = status(sub, g.getAsString());
            JsonObject grade = lastGrade(sub, g.getAsString());
            int[] p = points(s, a, status.equals("pending") ? null : grade);
            JsonObject d = new JsonObject();
            d.addProperty("GraderId", g.getAsString());
            d.addProperty("GraderName", name(grader)[0] + " " + name(grader)[1]);
            d.addProperty("RequestForResubmit", String.valueOf(status.equals("resubmit")));
            d.addProperty("ReviewStatus", reviewStatus(status));
            d.addProperty("ReviewSubmittedOn", grade == null || status.equals("pending") ? "" : t(grade, "date"));
            d.addProperty("PointsEarned", String.valueOf(p[0]));
            d.addProperty("TotalPoints", String.valueOf(p[1]));
            d.addProperty("ProfileImage", "");
            d.addProperty("OrganizationId", grader.getAsJsonArray("orgs").get(0).getAsString());
            list.add(d);
        }
        JsonObject result = new JsonObject();
        result.add("Results", list);
        return StandInServer.ok(result);
    }

    static String[] name(JsonObject user) {
        String userName = t(user, "userName");
        return new String[]{user.has("firstName") ? t(user, "firstName") : userName, t(user, "lastName")};
    }

    /** The history between the learner and one grader, oldest first. */
    static JsonArray historyJson(StandInServer s, JsonObject a, JsonObject sub, String graderId) {
        JsonArray list = new JsonArray();
        List<JsonObject> entries = history(sub, graderId, false);
        for (int i = 0; i < entries.size(); i++) {
            JsonObject entry = entries.get(i);
            JsonObject author = s.userById(t(entry, "by"));
            boolean isGrader = !t(entry, "by").equals(t(sub, "learner"));
            JsonObject d = new JsonObject();
            d.addProperty("Comments", t(entry, "comments"));
            d.addProperty("Draft", "false");
            d.addProperty("ShowVideoComment", String.valueOf(flag(a, "showVideoComment")));
            d.addProperty("EnableResubmission", "true");
            d.addProperty("RequestForResubmit", String.valueOf(isGrader && flag(entry, "resubmit") && i == entries.size() - 1));
            d.addProperty("GraderFlag", String.valueOf(isGrader));
            d.add("SubmissionDocuments", documents(entry, sub));
            JsonObject profile = new JsonObject();
            profile.addProperty("OrganizationId", author.getAsJsonArray("orgs").get(0).getAsString());
            profile.addProperty("UserIdentityId", t(author, "id"));
            profile.addProperty("FirstName", name(author)[0]);
            profile.addProperty("LastName", name(author)[1]);
            profile.addProperty("UserName", t(author, "userName"));
            profile.addProperty("AvatarUrl", "");
            d.add("LearnerProfile", profile);
            d.addProperty("SubmittedDate", t(entry, "date"));
            d.add("TimeStampComments", stamps(sub, !isGrader));
            d.add("GradePoints", isGrader ? gradePoints(s, a, null, entry, t(sub, "id")) : new JsonArray());
            list.add(d);
        }
        return list;
    }

    static Object feedback(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject a = assessment(s, r);
        JsonObject sub = submissionOf(s, t(a, "id"), t(r.user, "id"));
        return StandInServer.ok(submitted(sub) ? historyJson(s, a, sub, t(r.body, "GraderId")) : new JsonArray());
    }

    // ---- grading ----

    /** The learners who submitted an assessment of the current version: open (0) or reviewed (1) by this grader. */
    static Object learners(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject a = assessment(s, r);
        String me = t(r.user, "id");
        JsonArray list = new JsonArray();
        if (version(a).equals(t(r.body, "AssessmentVersionId")) && has(a, "graders", r.user)) {
            for (JsonElement e : s.data.getAsJsonArray("assessmentSubmissions")) {
                JsonObject sub = e.getAsJsonObject();
                String status = t(sub, "assessment").equals(t(a, "id")) ? status(sub, me) : "";
                if (status.isEmpty() || status.equals("pending") != t(r.body, "Filterby").equals("0")) {
                    continue;
                }
                JsonObject learner = s.userById(t(sub, "learner"));
                int[] p = points(s, a, status.equals("pending") ? null : lastGrade(sub, me));
                long days = TimeUnit.MILLISECONDS.toDays(java.sql.Date.valueOf(t(a, "due")).getTime() - java.sql.Date.valueOf(today()).getTime());
                JsonObject d = new JsonObject();
                d.addProperty("AssessmentVersionId", version(a));
                d.addProperty("GradingStatusId", status.equals("pending") ? "2" : "3");
                d.addProperty("LearnerId", t(learner, "id"));
                d.addProperty("UserSubmissionId", t(sub, "id"));
                d.addProperty("GradedPoints", String.valueOf(p[0]));
                d.addProperty("TotalPoints", String.valueOf(p[1]));
                d.addProperty("RemainingDays", String.valueOf(days));
                d.addProperty("ReviewStatus", reviewStatus(status));
                d.addProperty("FirstName", name(learner)[0]);
                d.addProperty("LastName", name(learner)[1]);
                d.addProperty("AvatarUrl", "");
                d.addProperty("PackageExpired", "0");
                d.addProperty("Version", version(a));
                d.addProperty("CreatedDate", t(sub, "submitted"));
                list.add(d);
            }
        }
        return StandInServer.ok(list);
    }

    static JsonObject submissionById(StandInServer s, String id) throws StandInServer.Status {
        JsonObject sub = find(s.data.getAsJsonArray("assessmentSubmissions"), id);
        if (sub == null) {
            throw new StandInServer.Status(404);
        }
        return sub;
    }

    static Object gradingHistory(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject a = assessment(s, r);
        JsonObject sub = submissionById(s, t(r.body, "SubmissionId"));
        if (!has(a, "graders", r.user) || !t(sub, "learner").equals(t(r.body, "LearnerId"))) {
            throw new StandInServer.Status(403);
        }
        return StandInServer.ok(historyJson(s, a, sub, t(r.user, "id")));
    }

    /** The grader's draft grade of a submission (empty before the first save). */
    static Object gradeDraft(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        s.signedIn(r);
        JsonObject sub = submissionById(s, t(r.body, "SubmissionId"));
        JsonObject a = find(s.data.getAsJsonArray("assessments"), t(sub, "assessment"));
        JsonObject draft = null;
        for (JsonObject entry : history(sub, t(r.user, "id"), true)) {
            draft = flag(entry, "draft") ? entry : null;
        }
        JsonObject d = submissionJson(s, a, sub, t(sub, "learner"), t(r.user, "id"), draft, draft != null && flag(draft, "resubmit"));
        d.addProperty("GradingStatusId", draft == null ? "2" : "1");
        d.add("SubmissionDocuments", documents(draft, sub));
        d.add("GradePoints", draft == null ? new JsonArray() : gradePoints(s, a, null, draft, t(sub, "id")));
        return StandInServer.ok(d);
    }

    /** Saves the grader's draft grade or submits it; a submitted grade may ask for a resubmission. */
    static Object grade(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject a = assessment(s, r);
        JsonObject sub = submissionById(s, t(r.body, "SubmissionId"));
        String me = t(r.user, "id");
        if (!version(a).equals(t(r.body, "AssessmentVersionId")) || !has(a, "graders", r.user) || !"pending".equals(status(sub, me))) {
            throw new StandInServer.Status(409);
        }
        JsonArray history = sub.getAsJsonArray("history");
        JsonObject last = history.get(history.size() - 1).getAsJsonObject();
        if (t(last, "by").equals(me) && flag(last, "draft")) {
            history.remove(history.size() - 1);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("by", me);
        entry.addProperty("date", today());
        entry.addProperty("comments", t(r.body, "Comments"));
        JsonArray points = new JsonArray();
        for (JsonElement e : r.body.getAsJsonArray("GradePoints")) {
            points.add(t(e.getAsJsonObject(), "gradePointId"));
        }
        entry.add("points", points);
        entry.addProperty("resubmit", r.body.get("RequestForResubmit").getAsBoolean());
        entry.addProperty("draft", r.body.get("Draft").getAsInt() == 1);
        JsonArray docs = new JsonArray();
        for (JsonElement e : r.body.getAsJsonArray("SubmissionDocuments")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject doc = new JsonObject();
            doc.addProperty("id", t(in, "id").isEmpty() ? String.valueOf(nextId++) : t(in, "id"));
            doc.addProperty("fileName", t(in, "fileName"));
            doc.addProperty("fileTypeCode", in.get("fileTypeCode").getAsInt());
            doc.addProperty("url", t(in, "url"));
            docs.add(doc);
        }
        entry.add("documents", docs);
        history.add(entry);
        return StandInServer.ok(t(sub, "id"));
    }
}
