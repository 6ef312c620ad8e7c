/*
 * Part of the stand-in server (see StandInServer): favourites, downloads for offline use and advanced search, computed from the data file and kept
 * as the app sends it.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

class Favourites {

    static void register(StandInServer s) {
        s.endpoints.put(Logins.API + "content/addfavorite", r -> toggle(s, r));
        s.endpoints.put(Logins.API + "content/getfavoritecontentlist", r -> list(s, r));
        s.endpoints.put(Logins.API + "content/getadvancedsearchresults", r -> search(s, r));
    }

    /** The organisation whose home page settings have the request's DtcId, else the user's first. */
    static JsonObject organisation(StandInServer s, JsonObject user, String dtcId) {
        for (JsonElement e : user.getAsJsonArray("orgs")) {
            JsonObject org = s.organisation(e.getAsString());
            JsonObject page = org.getAsJsonObject("settings").getAsJsonObject("HomePageSettings");
            if (StandInServer.text(page, "@login_dtc_adminsettingid").equals(dtcId)) {
                return org;
            }
        }
        return s.organisationOf(user, null);
    }

    /** The user's favourite content ids, kept in the user's "favourites", which the launch and the content info read too. */
    static JsonArray favourites(StandInServer s, JsonObject user) {
        if (!user.has("favourites")) {
            user.add("favourites", new JsonArray());
        }
        return user.getAsJsonArray("favourites");
    }

    /** Adds the content to the user's favourites, or takes it off when it is one; Result is 1 when it is now a favourite. */
    static Object toggle(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        String contentId = StandInServer.text(r.body, "ContentId");
        if (Launches.content(s, contentId) == null) {
            throw new StandInServer.Status(404);
        }
        JsonArray favourites = favourites(s, user);
        boolean was = favourites.remove(new com.google.gson.JsonPrimitive(contentId));
        if (!was) {
            favourites.add(contentId);
        }
        return StandInServer.ok(was ? 0 : 1);
    }

    /** A page of the user's favourites in the organisation of the request's DtcId, in the order they were added. */
    static Object list(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject org = organisation(s, user, StandInServer.text(r.body, "DtcId"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : favourites(s, user)) {
            JsonObject c = Launches.content(s, e.getAsString());
            if (c != null && inOrganisation(s, c, org)) {
                items.add(c);
            }
        }
        JsonArray records = new JsonArray();
        for (JsonObject c : page(items, number(r.body, "PageNumber"), number(r.body, "PageSize"))) {
            records.add(record(s, user, c));
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalRecordsCount", String.valueOf(items.size()));
        result.add("Records", records);
        return StandInServer.ok(result);
    }

    /**
     * The organisation's content whose title or tags hold the search text and that carries every tag asked for (a tag counts for its sub-tags
     * too), a page of it, and the organisation's tag tree, each tag marked matched when some content found by the text alone carries it.
     */
    static Object search(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject org = organisation(s, user, StandInServer.text(r.body, "DtcId"));
        String text = StandInServer.text(r.body, "SearchText").trim().toLowerCase();
        List<String> asked = new ArrayList<>();
        for (String id : StandInServer.text(r.body, "MetaDataIds").split(",")) {
            if (!id.trim().isEmpty()) {
                asked.add(id.trim());
            }
        }
        List<JsonObject> byText = new ArrayList<>();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : Home.content(s, org, "")) {
            if (!StandInServer.text(c, "title").toLowerCase().contains(text) && !tagTitles(s, c).contains(text)) {
                continue;
            }
            byText.add(c);
            boolean all = true;
            for (String tag : asked) {
                all &= carries(s, c, tag);
            }
            if (all) {
                found.add(c);
            }
        }
        JsonArray records = new JsonArray();
        for (JsonObject c : page(found, number(r.body, "PageIndex"), number(r.body, "PageSize"))) {
            records.add(searchRecord(s, user, c));
        }
        JsonArray metadata = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("metadata")) {
            JsonObject m = e.getAsJsonObject();
            if (StandInServer.text(m, "org").equals(StandInServer.text(org, "id"))) {
                metadata.add(tag(s, m, byText, "tags", "@adv_srch_tagdetails"));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalRecordsCount", String.valueOf(found.size()));
        result.add("AdvanceSearchResult", records);
        result.add("MetaDataResult", metadata);
        return StandInServer.ok(result);
    }

    /** One level of the tag tree as the filter drawer reads it, with the levels below it. */
    static JsonObject tag(StandInServer s, JsonObject t, List<JsonObject> byText, String below, String belowKey) {
        JsonObject tag = new JsonObject();
        String id = StandInServer.text(t, "id");
        boolean matched = false;
        for (JsonObject c : byText) {
            matched |= carries(s, c, id);
        }
        tag.addProperty("@adv_srch_tagid", id);
        tag.addProperty("@adv_srch_title", StandInServer.text(t, "title"));
        tag.addProperty("@adv_srch_ismetadata", "tags".equals(below));
        tag.addProperty("@adv_srch_showincrx", true);
        tag.addProperty("@adv_srch_orgid", StandInServer.text(t, "org"));
        tag.addProperty("@adv_srch_isactive", true);
        tag.addProperty("@adv_srch_matchedstatus", matched ? "1" : "0");
        tag.addProperty("@adv_srch_displayorder", StandInServer.text(t, "order"));
        if (below != null) {
            JsonArray children = new JsonArray();
            for (JsonElement e : t.getAsJsonArray(below)) {
                children.add(tag(s, e.getAsJsonObject(), byText, "tags".equals(below) ? "subTags" : null, "@adv_srch_subtagdetails"));
            }
            tag.add(belowKey, children);
        }
        return tag;
    }

    /** The ids of the content's tags: its own "tags" and those the data's "contentTags" give it. */
    static JsonArray tagsOf(StandInServer s, JsonObject c) {
        JsonArray tags = new JsonArray();
        if (c.has("tags")) {
            tags.addAll(c.getAsJsonArray("tags"));
        }
        JsonObject all = s.data.getAsJsonObject("contentTags");
        if (all.has(StandInServer.text(c, "id"))) {
            tags.addAll(all.getAsJsonArray(StandInServer.text(c, "id")));
        }
        return tags;
    }

    /** Whether the content carries the tag itself or one of the tags below it in the metadata. */
    static boolean carries(StandInServer s, JsonObject c, String tagId) {
        JsonArray tags = tagsOf(s, c);
        if (tags.contains(new com.google.gson.JsonPrimitive(tagId))) {
            return true;
        }
        for (JsonElement m : s.data.getAsJsonArray("metadata")) {
            for (JsonElement t : m.getAsJsonObject().getAsJsonArray("tags")) {
                JsonObject tag = t.getAsJsonObject();
                for (JsonElement sub : tag.getAsJsonArray("subTags")) {
                    if (StandInServer.text(tag, "id").equals(tagId) && tags.contains(sub.getAsJsonObject().get("id"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The titles of the content's tags (metadata titles and the names in the data's "tags"), lower case, one string. */
    static String tagTitles(StandInServer s, JsonObject c) {
        StringBuilder titles = new StringBuilder();
        JsonArray tags = tagsOf(s, c);
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement m : s.data.getAsJsonArray("metadata")) {
            for (JsonElement t : m.getAsJsonObject().getAsJsonArray("tags")) {
                all.add(t);
                t.getAsJsonObject().getAsJsonArray("subTags").forEach(all::add);
            }
        }
        s.data.getAsJsonArray("tags").forEach(all::add);
        for (JsonElement tag : all) {
            if (tags.contains(tag.getAsJsonObject().get("id"))) {
                String title = StandInServer.text(tag.getAsJsonObject(), "title") + StandInServer.text(tag.getAsJsonObject(), "name");
                titles.append(title.toLowerCase()).append('|');
            }
        }
        return titles.toString();
    }

    /** A content item as the favourites list reads it. */
    static JsonObject record(StandInServer s, JsonObject user, JsonObject c) {
        JsonObject record = Home.record(s, user, c);
        record.addProperty("SubscribeStatus", "1");
        record.addProperty("Validity", "1");
        record.addProperty("Size", "1");
        return record;
    }

    /** A content item as the advanced search reads it: the item's own id under ChannelId too, its channel's name under ChannelName. */
    static JsonObject searchRecord(StandInServer s, JsonObject user, JsonObject c) {
        JsonObject record = record(s, user, c);
        JsonObject channel = Home.channel(s, StandInServer.text(c, "channel"));
        record.addProperty("ChannelId", StandInServer.text(c, "id"));
        record.addProperty("ChannelName", StandInServer.text(channel, "name"));
        record.addProperty("ChannelNameWithoutTrim", StandInServer.text(channel, "name"));
        record.addProperty("ChannelOwner", "");
        record.addProperty("Envalue", "");
        record.addProperty("IsChannel", "0");
        record.addProperty("IsFolderContent", "0");
        record.addProperty("MyEnrollment", "0");
        record.addProperty("ChannelDesc", StandInServer.text(channel, "description"));
        record.addProperty("ItemCount", "1");
        record.addProperty("ChannelStatus", "1");
        record.addProperty("ContentNameWithoutTrim", StandInServer.text(c, "title"));
        record.addProperty("ShowInHome", "1");
        record.addProperty("Channel", StandInServer.text(channel, "name"));
        record.addProperty("ParentId", StandInServer.text(c, "channel"));
        record.addProperty("ViewCount", String.valueOf(c.get("views").getAsInt()));
        return record;
    }

    /**
     * The offline terms of the content, dates in the given pattern: the window that the user's last offline launch of it gave (kept in the
     * user's "offlineWindows", as the data's "offline" entries hold terms), else the data's "offline" entry: IsOffline 1 with the days, enabled
     * a day ago and expiring after the days, or at the fixed dates the entry gives; IsOffline 0 without an entry.
     */
    static void offline(StandInServer s, JsonObject user, JsonObject c, JsonObject record, String pattern) {
        String id = StandInServer.text(c, "id");
        JsonObject kept = user != null && user.has("offlineWindows") ? user.getAsJsonObject("offlineWindows") : new JsonObject();
        JsonObject all = kept.has(id) ? kept : s.data.getAsJsonObject("offline");
        if (!all.has(id)) {
            record.addProperty("IsOffline", "0");
            return;
        }
        JsonObject terms = all.getAsJsonObject(id);
        int days = terms.get("days").getAsInt();
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        record.addProperty("IsOffline", "1");
        record.addProperty("OfflineDays", String.valueOf(days));
        record.addProperty("OfflineEnabledDate", format.format(terms.has("enabled") ? date(terms, "enabled") : new Date(now - 86400000L)));
        record.addProperty("OfflineExpiredDate", format.format(terms.has("expires") ? date(terms, "expires") : new Date(now + days * 86400000L)));
    }

    static Date date(JsonObject terms, String name) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(StandInServer.text(terms, name));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean inOrganisation(StandInServer s, JsonObject c, JsonObject org) {
        JsonObject channel = Home.channel(s, StandInServer.text(c, "channel"));
        return channel != null && StandInServer.text(channel, "org").equals(StandInServer.text(org, "id"));
    }

    static int number(JsonObject body, String name) {
        String value = StandInServer.text(body, name);
        return value.isEmpty() ? 1 : Math.max(1, Integer.parseInt(value));
    }

    static List<JsonObject> page(List<JsonObject> items, int number, int size) {
        return items.subList(Math.min(items.size(), (number - 1) * size), Math.min(items.size(), number * size));
    }
}
