/*
 * Part of the stand-in server (see StandInServer): quizzes (the quiz host cloud.lms-backend.example): questions, answers, progress and results, computed from the data file and kept
 * as the app sends it.
 * Each user's attempts are kept in "quizAttempts": the answers sent per question, the question a
 * saved attempt stopped at, and whether it was finished. A quiz allows its first attempt and
 * "retakeCount" more; marks count the questions whose chosen answers are exactly the correct ones.
 * Question attachments are files made as Launches makes content files.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Quizzes {

    static final String QUIZ = Logins.API + "assessment/";

    static void register(StandInServer s) {
        s.endpoints.put(QUIZ + "attenassessment", r -> attend(s, r));
        s.endpoints.put(QUIZ + "getquestionbydisplayorder", r -> question(s, r));
        s.endpoints.put(QUIZ + "getnextquestionbydisplayorder", r -> question(s, r));
        s.endpoints.put(QUIZ + "getpreviousquestionbydisplayorder", r -> question(s, r));
        s.endpoints.put(QUIZ + "assessmentsaveprogress", r -> saveProgress(s, r));
        s.endpoints.put(QUIZ + "getassessmentresult", r -> result(s, r));
        s.endpoints.put(QUIZ + "sendassessmentresultmail", r -> mail(s, r));
        for (JsonElement e : s.data.getAsJsonArray("quizzes")) {
            for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) {
                String url = StandInServer.text(q.getAsJsonObject(), "attachment");
                if (url.startsWith(Launches.FILES)) {
                    JsonObject named = new JsonObject();
                    named.addProperty("title", StandInServer.text(q.getAsJsonObject(), "text"));
                    s.endpoints.put("/files/" + url.substring(Launches.FILES.length()).toLowerCase(), r -> Launches.file(named, r.path));
                }
            }
        }
    }

    static JsonObject quiz(StandInServer s, String id) {
        return s.byId("quizzes", id);
    }

    static JsonArray attempts(StandInServer s) {
        if (!s.data.has("quizAttempts")) {
            s.data.add("quizAttempts", new JsonArray());
        }
        return s.data.getAsJsonArray("quizAttempts");
    }

    static List<JsonObject> attemptsOf(StandInServer s, JsonObject user, String quizId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : attempts(s)) {
            JsonObject a = e.getAsJsonObject();
            if (StandInServer.text(a, "user").equals(StandInServer.text(user, "id")) && StandInServer.text(a, "quiz").equals(quizId)) {
                list.add(a);
            }
        }
        return list;
    }

    /** The signed-in user's attempt named in the request, or, for the first question, the last one of the quiz. */
    static JsonObject attempt(StandInServer s, StandInServer.Request r, JsonObject user) {
        String id = StandInServer.text(r.body, "AssessmentResultId");
        List<JsonObject> own = attemptsOf(s, user, StandInServer.text(r.body, "AssessmentId"));
        for (JsonObject a : own) {
            if (StandInServer.text(a, "id").equals(id)) {
                return a;
            }
        }
        return id.isEmpty() && !own.isEmpty() ? own.get(own.size() - 1) : null;
    }

    static int finished(List<JsonObject> attempts) {
        int n = 0;
        for (JsonObject a : attempts) {
            n += a.get("finished").getAsBoolean() ? 1 : 0;
        }
        return n;
    }

    static JsonObject reply(int status, String message, JsonElement result) {
        JsonObject reply = StandInServer.ok(null);
        reply.addProperty("Status", status);
        reply.addProperty("Messages", message);
        reply.add("Result", result == null ? new JsonObject() : result);
        return reply;
    }

    /** Resumes the user's saved attempt, else opens a new one while attempts remain. */
    static Object attend(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject quiz = quiz(s, StandInServer.text(r.body, "AssessmentId"));
        if (quiz == null) {
            return reply(0, "This quiz is not available.", null);
        }
        List<JsonObject> own = attemptsOf(s, user, StandInServer.text(quiz, "id"));
        JsonObject attempt = null;
        for (JsonObject a : own) {
            if (!a.get("finished").getAsBoolean() && a.has("savedQuestion")) {
                attempt = a;
            }
        }
        JsonArray questions = quiz.getAsJsonArray("questions");
        if (attempt == null) {
            if (finished(own) > quiz.get("retakeCount").getAsInt()) {
                return reply(0, "You have no attempts left for this quiz.", null);
            }
            attempt = new JsonObject();
            attempt.addProperty("id", String.valueOf(attempts(s).size() + 1));
            attempt.addProperty("user", StandInServer.text(user, "id"));
            attempt.addProperty("quiz", StandInServer.text(quiz, "id"));
            attempt.add("answers", new JsonObject());
            attempt.addProperty("finished", false);
            attempts(s).add(attempt);
        }
        JsonObject result = new JsonObject();
        result.addProperty("AssessmentId", StandInServer.text(quiz, "id"));
        result.addProperty("AssessmentName", StandInServer.text(quiz, "name"));
        result.addProperty("AssessmentDescription", StandInServer.text(quiz, "description"));
        result.addProperty("QuestionCount", questions.size());
        result.addProperty("SaveProgress", quiz.get("saveProgress").getAsBoolean());
        result.addProperty("ShowAnswer", quiz.get("showAnswer").getAsBoolean());
        result.addProperty("ResultForAll", false);
        result.addProperty("AttenAssessmentResultId", attempt.get("id").getAsInt());
        result.addProperty("ShowTimeDuration", "false");
        if (attempt.has("savedQuestion")) {
            String saved = StandInServer.text(attempt, "savedQuestion");
            result.addProperty("QuestionId", Integer.parseInt(saved));
            for (int i = 0; i < questions.size(); i++) {
                if (StandInServer.text(questions.get(i).getAsJsonObject(), "id").equals(saved)) {
                    result.addProperty("DisplayOrder", i);
                }
            }
        }
        for (JsonObject a : own) {
            if (a.get("finished").getAsBoolean()) {
                result.addProperty("LastAttemptScore", mark(quiz, a) + " of " + questions.size());
                result.addProperty("LastAttemptDate", StandInServer.text(a, "date"));
            }
        }
        return reply(1, "", result);
    }

    /**
     * Keeps the answer sent for QuestionId (a resume sends no QuestionType and no answer), then
     * answers the question at DisplayOrder; past the last one the attempt is finished.
     */
    static Object question(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject quiz = quiz(s, StandInServer.text(r.body, "AssessmentId"));
        JsonObject attempt = attempt(s, r, user);
        if (quiz == null || attempt == null || attempt.get("finished").getAsBoolean()) {
            return reply(0, "This quiz attempt is not open.", null);
        }
        if (!StandInServer.text(r.body, "QuestionType").isEmpty()) {
            attempt.getAsJsonObject("answers").addProperty(StandInServer.text(r.body, "QuestionId"), StandInServer.text(r.body, "SelectedAnswer"));
        }
        JsonArray questions = quiz.getAsJsonArray("questions");
        int order = r.body.get("DisplayOrder").getAsInt();
        JsonObject result = new JsonObject();
        if (order >= questions.size()) {
            attempt.addProperty("finished", true);
            attempt.addProperty("date", StandInServer.serverDate().substring(0, 10));
            attempt.remove("savedQuestion");
            return reply(1, "", result);
        }
        JsonObject q = questions.get(Math.max(0, order)).getAsJsonObject();
        JsonObject question = new JsonObject();
        question.addProperty("AssessmentId", StandInServer.text(quiz, "id"));
        question.addProperty("QuestionId", StandInServer.text(q, "id"));
        question.addProperty("QuestionType", q.get("type").getAsInt());
        question.addProperty("Question", StandInServer.text(q, "text"));
        question.addProperty("Description", "");
        question.addProperty("AttachmentUrl", StandInServer.text(q, "attachment"));
        question.addProperty("IsCorrectNext", q.has("correctNext") && q.get("correctNext").getAsBoolean());
        question.addProperty("AnswerHint", q.has("hint"));
        question.addProperty("AnswerHintsDescription", StandInServer.text(q, "hint"));
        question.addProperty("AddExplanation", q.has("explanation"));
        question.addProperty("AnswerExplanationDescription", StandInServer.text(q, "explanation"));
        question.addProperty("TrueOrFalseAnswer", q.has("true") && q.get("true").getAsBoolean());
        result.add("AssessmentQuestion", question);
        String selected = StandInServer.text(attempt.getAsJsonObject("answers"), StandInServer.text(q, "id"));
        result.addProperty("SelectedAnswer", selected.isEmpty() ? "null" : selected);
        JsonArray answers = new JsonArray();
        if (q.has("answers")) {
            for (JsonElement e : q.getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject answer = new JsonObject();
                answer.addProperty("AnswerId", StandInServer.text(a, "id"));
                answer.addProperty("IsCorrectAnswer", a.get("correct").getAsBoolean());
                answer.addProperty("Answer", StandInServer.text(a, "text"));
                answers.add(answer);
            }
        }
        result.add("Answers", answers);
        return reply(1, "", result);
    }

    static Object saveProgress(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject attempt = attempt(s, r, s.signedIn(r));
        if (attempt == null || attempt.get("finished").getAsBoolean()) {
            return reply(0, "This quiz attempt is not open.", null);
        }
        attempt.addProperty("savedQuestion", StandInServer.text(r.body, "QuestionId"));
        return reply(1, "", null);
    }

    /** The ids a question counts as correct: the right answers, or "1"/"0" for true/false. */
    static List<String> correct(JsonObject q) {
        List<String> ids = new ArrayList<>();
        if (q.get("type").getAsInt() == 2) {
            ids.add(q.get("true").getAsBoolean() ? "1" : "0");
        } else {
            for (JsonElement e : q.getAsJsonArray("answers")) {
                if (e.getAsJsonObject().get("correct").getAsBoolean()) {
                    ids.add(StandInServer.text(e.getAsJsonObject(), "id"));
                }
            }
        }
        return ids;
    }

    static List<String> chosen(JsonObject attempt, JsonObject q) {
        String selected = StandInServer.text(attempt.getAsJsonObject("answers"), StandInServer.text(q, "id"));
        return selected.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(selected.split(",")));
    }

    static boolean right(JsonObject attempt, JsonObject q) {
        List<String> chosen = chosen(attempt, q);
        List<String> correct = correct(q);
        return chosen.size() == correct.size() && chosen.containsAll(correct);
    }

    static int mark(JsonObject quiz, JsonObject attempt) {
        int mark = 0;
        for (JsonElement e : quiz.getAsJsonArray("questions")) {
            mark += right(attempt, e.getAsJsonObject()) ? 1 : 0;
        }
        return mark;
    }

    /** The answer texts of the given ids, each followed by a comma. */
    static String texts(JsonObject q, List<String> ids) {
        StringBuilder text = new StringBuilder();
        for (JsonElement e : q.getAsJsonArray("answers")) {
            if (ids.contains(StandInServer.text(e.getAsJsonObject(), "id"))) {
                text.append(StandInServer.text(e.getAsJsonObject(), "text")).append(',');
            }
        }
        return text.toString();
    }

    static Object result(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject attempt = null;
        for (JsonElement e : attempts(s)) {
            JsonObject a = e.getAsJsonObject();
            if (StandInServer.text(a, "id").equals(StandInServer.text(r.body, "AssessmentResultId"))
                    && StandInServer.text(a, "user").equals(StandInServer.text(user, "id")) && a.get("finished").getAsBoolean()) {
                attempt = a;
            }
        }
        if (attempt == null) {
            return reply(0, "No result was found for this quiz.", null);
        }
        JsonObject quiz = quiz(s, StandInServer.text(attempt, "quiz"));
        int retakes = quiz.get("retakeCount").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("@asmnt_marksecured", String.valueOf(mark(quiz, attempt)));
        result.addProperty("@asmnt_assessmentname", StandInServer.text(quiz, "name"));
        result.addProperty("@asmnt_assessmentid", StandInServer.text(quiz, "id"));
        result.addProperty("@asmnt_showresult", "1");
        result.addProperty("@asmnt_sendresult", "0");
        result.addProperty("@asmnt_shareresult", quiz.get("shareResult").getAsBoolean() ? "1" : "0");
        result.addProperty("@asmnt_selectedanswerresponse", "1");
        result.addProperty("@asmnt_correctanswerresponse", quiz.get("showAnswer").getAsBoolean() ? "1" : "0");
        result.addProperty("@asmnt_retake", retakes > 0 ? "1" : "0");
        result.addProperty("@asmnt_retakecount", String.valueOf(retakes));
        result.addProperty("@asmnt_noofretake", String.valueOf(finished(attemptsOf(s, user, StandInServer.text(quiz, "id"))) - 1));
        result.addProperty("ShowAnswer", String.valueOf(quiz.get("showAnswer").getAsBoolean()));
        JsonArray rows = new JsonArray();
        for (JsonElement e : quiz.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            boolean trueFalse = q.get("type").getAsInt() == 2;
            List<String> chosen = chosen(attempt, q);
            JsonObject row = new JsonObject();
            row.addProperty("@asmnt_question", StandInServer.text(q, "text"));
            row.addProperty("@asmnt_questionid", StandInServer.text(q, "id"));
            row.addProperty("@asmnt_questiontype", String.valueOf(q.get("type").getAsInt()));
            row.addProperty("@asmnt_explaination", StandInServer.text(q, "explanation"));
            row.addProperty("@asmnt_selectedansweriscorrect", right(attempt, q) ? "1" : "0");
            row.addProperty("SelectedAnswerResponseForMobile", trueFalse ? (chosen.isEmpty() ? "-1" : chosen.get(0)) : texts(q, chosen));
            row.addProperty("CorrectAnswerResponseForMobile", trueFalse ? correct(q).get(0) : texts(q, correct(q)).replaceAll(",$", ""));
            rows.add(row);
        }
        result.add("@asmnt_assessmentresults", rows);
        return reply(1, "", result);
    }

    /** Keeps each mail in "quizMails", one per address; the result is the number sent. */
    static Object mail(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        boolean own = false;
        for (JsonElement e : attempts(s)) {
            own |= StandInServer.text(e.getAsJsonObject(), "id").equals(StandInServer.text(r.body, "AssessmentResultId"))
                    && StandInServer.text(e.getAsJsonObject(), "user").equals(StandInServer.text(user, "id"));
        }
        if (!own) {
            return reply(0, "No result was found for this quiz.", null);
        }
        if (!s.data.has("quizMails")) {
            s.data.add("quizMails", new JsonArray());
        }
        int sent = 0;
        for (String address : StandInServer.text(r.body, "ShareEmail").split(",")) {
            if (address.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                JsonObject mail = new JsonObject();
                mail.addProperty("to", address.trim());
                mail.addProperty("from", StandInServer.text(user, "email"));
                mail.addProperty("subject", StandInServer.text(r.body, "AssessmentName"));
                mail.addProperty("body", "Marks: " + StandInServer.text(r.body, "MarkSecured") + " of " + StandInServer.text(r.body, "QuestionCount"));
                s.data.getAsJsonArray("quizMails").add(mail);
                sent++;
            }
        }
        return reply(1, "", new JsonPrimitive(String.valueOf(sent)));
    }
}
