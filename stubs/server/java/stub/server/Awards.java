/*
 * Part of the stand-in server (see StandInServer): awards, leaderboard, trophy case and notifications (leaderboard/... and pullnotification/...), computed from the data file and kept
 * as the app sends it. Points are dated (a "date", or "daysAgo" counted back from today), levels and
 * rules ("awardRules": points and a badge per award code) come from the data file; the points the
 * app earns, the badges, the first visit and the read marks are kept.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class Awards {

    static void register(StandInServer s) {
        String api = Logins.API;
        s.endpoints.put(api + "leaderboard/getawards/v1", r -> overview(s, r));
        s.endpoints.put(api + "leaderboard/getleaderboard/v1", r -> leaderBoard(s, r));
        s.endpoints.put(api + "leaderboard/getplayerinfo/v1", r -> playerInfo(s, r));
        s.endpoints.put(api + "leaderboard/gettrophy/v1", r -> trophies(s, r));
        s.endpoints.put(api + "leaderboard/saveuserpoint/v1", r -> earn(s, r));
        s.endpoints.put(api + "pullnotification/getunreadnotificationmessagecount/v1", r -> unreadCount(s, r));
        s.endpoints.put(api + "pullnotification/getallpullnotifications/v1", r -> notifications(s, r));
        s.endpoints.put(api + "pullnotification/savemessagereadstatus/v1", r -> markRead(s, r));
        s.endpoints.put(api + "pullnotification/readallnotifications/v1", r -> markAllRead(s, r));
        // The content-viewed chain that leads to saveuserpoint, unless the content area answers it
        s.endpoints.putIfAbsent(api + "content/updatecontentviewedstatus", r -> viewed(s, r));
        s.endpoints.putIfAbsent(api + "content/updatecontentiveweddetails", r -> viewedPercent(s, r));
    }

    // ---- players, points and levels ----

    /** The signed-in user's player entry, made on first need with no points. */
    static JsonObject player(StandInServer s, JsonObject user) {
        JsonObject player = playerById(s, StandInServer.text(user, "id"));
        if (player == null) {
            player = new JsonObject();
            player.addProperty("user", StandInServer.text(user, "id"));
            player.addProperty("firstName", StandInServer.text(user, "userName"));
            player.addProperty("lastName", "");
            player.addProperty("avatarUrl", "");
            player.addProperty("visitedAwards", false);
            player.add("points", new JsonArray());
            player.add("badges", new JsonArray());
            s.data.getAsJsonArray("players").add(player);
        }
        return player;
    }

    static JsonObject playerById(StandInServer s, String id) {
        for (JsonElement e : s.data.getAsJsonArray("players")) {
            if (StandInServer.text(e.getAsJsonObject(), "user").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The players of the user's organisation. */
    static List<JsonObject> players(StandInServer s, JsonObject user) {
        String org = StandInServer.text(s.organisationOf(user, null), "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("players")) {
            JsonObject u = s.userById(StandInServer.text(e.getAsJsonObject(), "user"));
            if (u != null && u.getAsJsonArray("orgs").contains(new JsonPrimitive(org))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static LocalDate dateOf(JsonObject entry) {
        return entry.has("date") ? LocalDate.parse(StandInServer.text(entry, "date"))
                : LocalDate.now().minusDays(entry.get("daysAgo").getAsInt());
    }

    /** The player's points earned from one day to another (both included; null: no limit). */
    static int points(JsonObject player, LocalDate from, LocalDate to) {
        int sum = 0;
        for (JsonElement e : player.getAsJsonArray("points")) {
            LocalDate date = dateOf(e.getAsJsonObject());
            if ((from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to))) {
                sum += e.getAsJsonObject().get("points").getAsInt();
            }
        }
        return sum;
    }

    /** The players ranked by their points in the period, most first; equal points share a rank. */
    static List<JsonObject> ranking(StandInServer s, JsonObject user, LocalDate from, LocalDate to) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : players(s, user)) {
            JsonObject row = new JsonObject();
            row.addProperty("TotalPoints", String.valueOf(points(p, from, to)));
            row.add("ProfileDetails", profile(s, p));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> -r.get("TotalPoints").getAsInt()).thenComparing(Awards::name));
        for (JsonObject row : rows) {
            int better = 0;
            for (JsonObject other : rows) {
                better += other.get("TotalPoints").getAsInt() > row.get("TotalPoints").getAsInt() ? 1 : 0;
            }
            row.addProperty("Rank", String.valueOf(better + 1));
        }
        return rows;
    }

    static String name(JsonObject row) {
        JsonObject p = row.getAsJsonObject("ProfileDetails");
        return (StandInServer.text(p, "FirstName") + " " + StandInServer.text(p, "LastName")).toLowerCase();
    }

    static JsonObject rowOf(List<JsonObject> ranking, String userId) {
        for (JsonObject row : ranking) {
            if (StandInServer.text(row.getAsJsonObject("ProfileDetails"), "UserIdentityId").equals(userId)) {
                return row;
            }
        }
        return null;
    }

    static JsonObject profile(StandInServer s, JsonObject player) {
        JsonObject profile = new JsonObject();
        profile.addProperty("FirstName", StandInServer.text(player, "firstName"));
        profile.addProperty("LastName", StandInServer.text(player, "lastName"));
        profile.addProperty("AvatarUrl", StandInServer.text(player, "avatarUrl"));
        profile.addProperty("UserIdentityId", StandInServer.text(player, "user"));
        profile.addProperty("UserName", StandInServer.text(s.userById(StandInServer.text(player, "user")), "userName"));
        return profile;
    }

    /** CurrentLevel, NextLevel (the same at the top), TotalPoints and RemainingPoints for a total. */
    static JsonObject level(StandInServer s, int total) {
        JsonArray levels = s.data.getAsJsonArray("awardLevels");
        int current = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i).getAsJsonObject().get("points").getAsInt() <= total) {
                current = i;
            }
        }
        int next = Math.min(current + 1, levels.size() - 1);
        JsonObject level = new JsonObject();
        level.addProperty("CurrentLevel", levels.get(current).getAsJsonObject().get("level").getAsString());
        level.addProperty("NextLevel", levels.get(next).getAsJsonObject().get("level").getAsString());
        level.addProperty("TotalPoints", String.valueOf(total));
        level.addProperty("RemainingPoints", String.valueOf(Math.max(0, levels.get(next).getAsJsonObject().get("points").getAsInt() - total)));
        return level;
    }

    /** The current run of days with points (ending today or yesterday) and the longest run. */
    static int[] streaks(JsonObject player) {
        List<LocalDate> days = new ArrayList<>();
        for (JsonElement e : player.getAsJsonArray("points")) {
            LocalDate day = dateOf(e.getAsJsonObject());
            if (!days.contains(day)) {
                days.add(day);
            }
        }
        days.sort(Comparator.reverseOrder());
        int current = 0, best = 0, run = 0;
        for (int i = 0; i < days.size(); i++) {
            run = i > 0 && days.get(i - 1).minusDays(1).equals(days.get(i)) ? run + 1 : 1;
            best = Math.max(best, run);
            if (run == i + 1 && !days.get(0).isBefore(LocalDate.now().minusDays(1))) {
                current = run;
            }
        }
        return new int[]{current, best};
    }

    static JsonArray orgBadges(StandInServer s, JsonObject user) {
        String org = StandInServer.text(s.organisationOf(user, null), "id");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("badges")) {
            if (StandInServer.text(e.getAsJsonObject(), "org").equals(org)) {
                list.add(e);
            }
        }
        return list;
    }

    static JsonObject earned(JsonObject player, String badgeId) {
        for (JsonElement e : player.getAsJsonArray("badges")) {
            if (StandInServer.text(e.getAsJsonObject(), "badge").equals(badgeId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject badge(StandInServer s, String id) {
        return s.byId("badges", id);
    }

    // ---- leaderboard/... ----

    /** Points, level, streak, badges and rank of the signed-in user; the first visit says so once. */
    static Object overview(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject player = player(s, user);
        int total = points(player, null, null);
        JsonObject result = level(s, total);
        int[] streaks = streaks(player);
        result.addProperty("CurrentStreak", String.valueOf(streaks[0]));
        result.addProperty("BestStreak", String.valueOf(streaks[1]));
        result.addProperty("StreakCode", "10");
        result.addProperty("TotalBadges", String.valueOf(orgBadges(s, user).size()));
        result.addProperty("BadgeCount", String.valueOf(player.getAsJsonArray("badges").size()));
        List<JsonObject> ranking = ranking(s, user, null, null);
        result.addProperty("TotalRank", String.valueOf(ranking.size()));
        result.addProperty("CurrentRank", StandInServer.text(rowOf(ranking, StandInServer.text(user, "id")), "Rank"));
        result.addProperty("AccessStatus", String.valueOf(player.get("visitedAwards").getAsBoolean()));
        player.addProperty("visitedAwards", true);
        JsonArray templates = new JsonArray();
        JsonArray orgTemplates = s.organisationOf(user, null).getAsJsonObject("settings").getAsJsonArray("AwardTemplate");
        for (JsonElement e : orgTemplates == null ? new JsonArray() : orgTemplates) {
            JsonObject template = new JsonObject();
            template.addProperty("ImageUrl", StandInServer.text(e.getAsJsonObject(), "ImageUrl"));
            templates.add(template);
        }
        result.add("TemplateInfo", templates);
        return StandInServer.ok(result);
    }

    /** A page of the ranking for the filter's period, in the order asked for, with the user's own row. */
    static Object leaderBoard(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        player(s, user);
        JsonObject filter = r.body.getAsJsonObject("FilterSettings");
        LocalDate today = LocalDate.now();
        LocalDate from = null, to = null;
        switch (StandInServer.text(filter, "FilterBy")) {
            case "1":
                from = today.with(DayOfWeek.MONDAY);
                break;
            case "2":
                from = today.withDayOfMonth(1);
                break;
            case "6":
                from = today.minusMonths(3);
                break;
            case "4":
                from = today.withDayOfYear(1);
                break;
            case "5":
                DateTimeFormatter format = DateTimeFormatter.ofPattern("MM-dd-yyyy");
                try {
                    from = LocalDate.parse(StandInServer.text(filter, "FromDate"), format);
                    to = LocalDate.parse(StandInServer.text(filter, "ToDate"), format);
                } catch (Exception e) {
                    throw new StandInServer.Status(400);
                }
                if (from.isAfter(to)) {
                    throw new StandInServer.Status(400);
                }
                break;
            default:
                break;
        }
        List<JsonObject> ranking = ranking(s, user, from, to);
        JsonObject me = rowOf(ranking, StandInServer.text(user, "id"));
        List<JsonObject> ordered = new ArrayList<>(ranking);
        String sortBy = StandInServer.text(filter, "SortBy");
        if (sortBy.equals("1")) {
            ordered.sort(Comparator.comparing(Awards::name));
        } else if (sortBy.equals("4")) {
            ordered.sort(Comparator.comparing((JsonObject row) -> row.get("TotalPoints").getAsInt()).thenComparing(Awards::name));
        }
        if (StandInServer.text(filter, "SortOrder").equals("1")) {
            Collections.reverse(ordered);
        }
        int size = Math.max(1, filter.get("PageSize").getAsInt());
        int index = Math.max(1, filter.get("PageIndex").getAsInt());
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(ordered.size(), index * size); i++) {
            page.add(ordered.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalCount", String.valueOf(ranking.size()));
        result.add("CurrentUser", me);
        result.add("LeaderBoardDetails", page);
        return StandInServer.ok(result);
    }

    /** One player's all-time points, rank, level and earned badges. */
    static Object playerInfo(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        String id = StandInServer.text(r.body, "UserIdentityId");
        JsonObject row = rowOf(ranking(s, user, null, null), id);
        if (row == null) {
            throw new StandInServer.Status(404);
        }
        JsonObject player = playerById(s, id);
        JsonObject details = new JsonObject();
        details.addProperty("CurrentLevel", StandInServer.text(level(s, points(player, null, null)), "CurrentLevel"));
        row.add("UserDetails", details);
        JsonArray badges = new JsonArray();
        for (JsonElement e : player.getAsJsonArray("badges")) {
            JsonObject badge = badge(s, StandInServer.text(e.getAsJsonObject(), "badge"));
            JsonObject item = new JsonObject();
            item.addProperty("Name", StandInServer.text(badge, "name"));
            item.addProperty("ShortDescription", StandInServer.text(badge, "shortDescription"));
            item.addProperty("ImageUrl", StandInServer.text(badge, "imageUrl"));
            badges.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("UserDetail", row);
        result.add("BadgeDetail", badges);
        return StandInServer.ok(result);
    }

    /** The organisation's badges, each earned (with its date) or not by the signed-in user. */
    static Object trophies(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject player = player(s, user);
        JsonArray list = new JsonArray();
        for (JsonElement e : orgBadges(s, user)) {
            JsonObject badge = e.getAsJsonObject();
            JsonObject earned = earned(player, StandInServer.text(badge, "id"));
            JsonObject item = new JsonObject();
            item.addProperty("BadgeId", StandInServer.text(badge, "id"));
            item.addProperty("Name", StandInServer.text(badge, "name"));
            item.addProperty("ShortDescription", StandInServer.text(badge, "shortDescription"));
            item.addProperty("LongDescription", StandInServer.text(badge, "longDescription"));
            item.addProperty("ImageUrl", StandInServer.text(badge, "imageUrl"));
            item.addProperty("CompletedOn", earned == null ? "" : StandInServer.text(earned, "earnedOn"));
            item.addProperty("Earned", String.valueOf(earned != null));
            list.add(item);
        }
        return StandInServer.ok(list);
    }

    /**
     * Awards what the rule for the request's AwardCode (and BadgeTypeId, where the rule names one)
     * gives, once per content item (once at all when the request names none): its points, the
     * rule's badge when not yet earned, a new level when the points reach one. The answer is the
     * pop-ups for these: 12 points, 13 level, 18 badge; nothing when the rule has already paid.
     */
    static Object earn(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject player = player(s, user);
        JsonObject rule = null;
        for (JsonElement e : s.data.getAsJsonArray("awardRules")) {
            JsonObject candidate = e.getAsJsonObject();
            if (StandInServer.text(candidate, "awardCode").equals(StandInServer.text(r.body, "AwardCode"))
                    && (!candidate.has("badgeType") || StandInServer.text(candidate, "badgeType").equals(StandInServer.text(r.body, "BadgeTypeId")))) {
                rule = candidate;
            }
        }
        JsonArray popUps = new JsonArray();
        String paidFor = StandInServer.text(rule == null ? new JsonObject() : rule, "id") + ":" + StandInServer.text(r.body, "ContentId");
        if (!player.has("paid")) {
            player.add("paid", new JsonArray());
        }
        if (rule == null || player.getAsJsonArray("paid").toString().contains("\"" + paidFor + "\"")) {
            return StandInServer.ok(popUps);
        }
        player.getAsJsonArray("paid").add(paidFor);
        JsonObject before = level(s, points(player, null, null));
        int points = rule.get("points").getAsInt();
        JsonObject entry = new JsonObject();
        entry.addProperty("date", LocalDate.now().toString());
        entry.addProperty("points", points);
        player.getAsJsonArray("points").add(entry);
        JsonObject after = level(s, points(player, null, null));
        popUps.add(popUp("12", "0", StandInServer.text(rule, "name"), "", "", points,
                "You earned " + points + " points: " + StandInServer.text(rule, "name"), after));
        if (!StandInServer.text(before, "CurrentLevel").equals(StandInServer.text(after, "CurrentLevel"))) {
            // The level pop-up goes from the level left (CurrentLevel) to the level reached (NextLevel)
            JsonObject reached = after.deepCopy();
            reached.addProperty("CurrentLevel", StandInServer.text(before, "CurrentLevel"));
            reached.addProperty("NextLevel", StandInServer.text(after, "CurrentLevel"));
            popUps.add(popUp("13", "0", "Level " + StandInServer.text(after, "CurrentLevel"), "", "", 0,
                    "You reached level " + StandInServer.text(after, "CurrentLevel"), reached));
        }
        JsonObject badge = rule.has("badge") ? badge(s, StandInServer.text(rule, "badge")) : null;
        if (badge != null && earned(player, StandInServer.text(badge, "id")) == null) {
            JsonObject won = new JsonObject();
            won.addProperty("badge", StandInServer.text(badge, "id"));
            won.addProperty("earnedOn", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")));
            player.getAsJsonArray("badges").add(won);
            JsonObject popUp = popUp("18", StandInServer.text(badge, "id"), StandInServer.text(badge, "name"),
                    StandInServer.text(badge, "shortDescription"), StandInServer.text(badge, "longDescription"), points,
                    "You earned the " + StandInServer.text(badge, "name") + " badge", after);
            popUp.addProperty("ImageUrl", StandInServer.text(badge, "imageUrl"));
            popUps.add(popUp);
        }
        return StandInServer.ok(popUps);
    }

    static JsonObject popUp(String code, String badgeId, String name, String shortDescription, String longDescription,
                            int points, String message, JsonObject level) {
        JsonObject popUp = new JsonObject();
        popUp.addProperty("AwardCode", code);
        popUp.addProperty("BadgeId", badgeId);
        popUp.addProperty("Name", name);
        popUp.addProperty("ShortDescription", shortDescription);
        popUp.addProperty("LongDescription", longDescription);
        popUp.addProperty("ImageUrl", "");
        popUp.addProperty("PointsRewarded", String.valueOf(points));
        popUp.addProperty("Message", message);
        popUp.addProperty("ActionType", "17");
        popUp.addProperty("ButtonTitle", "See my awards");
        popUp.addProperty("ButtonUrl", "");
        popUp.add("LevelDetails", level);
        return popUp;
    }

    // ---- content-viewed chain ----

    /** Keeps how far the user has viewed a content item (CompletedStatus "1": all of it). */
    static Object viewed(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject player = player(s, s.signedIn(r));
        if (!player.has("viewed")) {
            player.add("viewed", new JsonObject());
        }
        String done = StandInServer.text(r.body, "CompletedStatus").equals("1") ? "100" : "50";
        player.getAsJsonObject("viewed").addProperty(StandInServer.text(r.body, "ContentId"), done);
        return StandInServer.ok(true);
    }

    /** The percentage of a content item the user has viewed, as a string. */
    static Object viewedPercent(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject player = player(s, s.signedIn(r));
        JsonObject viewed = player.has("viewed") ? player.getAsJsonObject("viewed") : new JsonObject();
        String percent = StandInServer.text(viewed, StandInServer.text(r.body, "ContentId"));
        return StandInServer.ok(percent.isEmpty() ? "0" : percent);
    }

    // ---- pullnotification/... ----

    static List<JsonObject> notificationsOf(StandInServer s, JsonObject user, Boolean read) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (StandInServer.text(n, "user").equals(StandInServer.text(user, "id"))
                    && (read == null || n.get("read").getAsBoolean() == read)) {
                list.add(n);
            }
        }
        return list;
    }

    static Object unreadCount(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        return StandInServer.ok(String.valueOf(notificationsOf(s, s.signedIn(r), false).size()));
    }

    /** A page of the user's unread (FilterBy "1") or read ("2") notifications, newest first. */
    static Object notifications(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        List<JsonObject> list = notificationsOf(s, user, StandInServer.text(r.body, "FilterBy").equals("2"));
        String search = StandInServer.text(r.body, "SearchText").toLowerCase();
        list.removeIf(n -> !(StandInServer.text(n, "shortMessage") + " " + StandInServer.text(n, "longMessage")).toLowerCase().contains(search));
        list.sort(Comparator.comparing(Awards::dateOf));
        if (!StandInServer.text(r.body, "SortByOrder").equals("1")) {
            Collections.reverse(list);
        }
        int size = Math.max(1, Integer.parseInt(StandInServer.text(r.body, "PageSize")));
        int index = Math.max(1, Integer.parseInt(StandInServer.text(r.body, "PageIndex")));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) {
            JsonObject n = list.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("NotificationId", StandInServer.text(n, "id"));
            item.addProperty("ShortMessage", StandInServer.text(n, "shortMessage"));
            item.addProperty("LongMessage", StandInServer.text(n, "longMessage"));
            item.addProperty("ReadMessage", String.valueOf(n.get("read").getAsBoolean()));
            long days = java.time.temporal.ChronoUnit.DAYS.between(dateOf(n), LocalDate.now());
            item.addProperty("DateText", days == 1 ? "1 day" : days + " days");
            item.addProperty("AvatarUrl", "");
            item.addProperty("EventId", StandInServer.text(n, "eventId"));
            item.addProperty("ActionId", StandInServer.text(n, "actionId"));
            item.addProperty("ModuleId", StandInServer.text(n, "moduleId"));
            JsonArray cta = new JsonArray();
            cta.add(n.getAsJsonObject("cta"));
            item.addProperty("CtaAction", n.getAsJsonObject("cta").size() == 0 ? "" : cta.toString());
            page.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalCount", String.valueOf(list.size()));
        result.add("Result", page);
        return StandInServer.ok(result);
    }

    static Object markRead(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        String id = StandInServer.text(r.body, "NotificationId");
        for (JsonObject n : notificationsOf(s, s.signedIn(r), null)) {
            if (StandInServer.text(n, "id").equals(id)) {
                n.addProperty("read", true);
                return StandInServer.ok(true);
            }
        }
        throw new StandInServer.Status(404);
    }

    static Object markAllRead(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        for (JsonObject n : notificationsOf(s, s.signedIn(r), false)) {
            n.addProperty("read", true);
        }
        return StandInServer.ok(true);
    }
}
