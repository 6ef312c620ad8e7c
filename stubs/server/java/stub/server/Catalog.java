/*
 * Part of the stand-in server (see StandInServer): view all (a carousel page by page), channels and
 * their sub-channels, a channel's content, the library's folders and files, and content info
 * (description, channels and tags), opening a library file, computed from the data file for the
 * signed-in user's organisation.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Catalog {

    static void register(StandInServer s) {
        s.endpoints.put("/crwebapi/api/vmhome/gethomepagecontentdetailsformobilev4", r -> viewAll(s, r));
        s.endpoints.put(Logins.API + "channel/getchanneldetails", r -> channels(s, r));
        s.endpoints.put(Logins.API + "channel/getchannelcontentdetails", r -> channelContent(s, r));
        s.endpoints.put(Logins.API + "content/getpaginatedcontent", r -> folder(s, r, "0"));
        s.endpoints.put(Logins.API + "content/openpaginatedfolder", r -> folder(s, r, StandInServer.text(r.body, "FolderId")));
        s.endpoints.put(Logins.API + "content/getdescription", r -> description(s, r));
        s.endpoints.put(Logins.API + "content/viewcontentbyextension/v1", r -> open(s, r));
        for (JsonElement e : s.data.getAsJsonArray("library")) {
            String url = StandInServer.text(e.getAsJsonObject(), "file");
            if (url.startsWith(Launches.FILES)) {
                JsonObject named = new JsonObject();
                named.addProperty("title", StandInServer.text(e.getAsJsonObject(), "name"));
                s.endpoints.put("/files/" + url.substring(Launches.FILES.length()).toLowerCase(), r -> Launches.file(named, r.path));
            }
        }
    }

    static int number(JsonObject body, String name, int otherwise) {
        String value = StandInServer.text(body, name);
        return value.isEmpty() ? otherwise : Math.max(1, Integer.parseInt(value));
    }

    /** One page (numbered from 1) of a list, with the list's size. */
    static JsonObject page(List<JsonObject> all, int number, int size) {
        JsonArray records = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) {
            records.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("PageSize", String.valueOf(size));
        result.addProperty("TotalRecordsCount", String.valueOf(all.size()));
        result.add("Records", records);
        return result;
    }

    /** Every item of one home carousel, in the carousel's order. */
    static Object viewAll(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject org = s.organisationOf(user, null);
        List<JsonObject> content = Home.content(s, org, StandInServer.text(r.body, "SearchText").toLowerCase());
        content.sort(Home.order(StandInServer.text(r.body, "CarouselId")));
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject c : content) {
            records.add(Home.record(s, user, c));
        }
        return StandInServer.ok(page(records, number(r.body, "PageNumber", 1), number(r.body, "PageSize", 16)));
    }

    static List<JsonObject> children(StandInServer s, JsonObject org, String parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            String of = StandInServer.text(channel, "parent");
            if (StandInServer.text(channel, "org").equals(StandInServer.text(org, "id")) && (of.isEmpty() ? "0" : of).equals(parent)) {
                list.add(channel);
            }
        }
        return list;
    }

    static List<JsonObject> contentOf(StandInServer s, String channelId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("content")) {
            if (StandInServer.text(e.getAsJsonObject(), "channel").equals(channelId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The channels under a category ("0": the top level); a channel with sub-channels is not a plain channel (IsChannel 0). */
    static Object channels(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject org = s.organisationOf(s.signedIn(r), null);
        String category = StandInServer.text(r.body, "categoryid");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject channel : children(s, org, category.isEmpty() ? "0" : category)) {
            String id = StandInServer.text(channel, "id");
            int subChannels = children(s, org, id).size();
            JsonObject record = channelRecord(channel);
            record.addProperty("IsChannel", subChannels > 0 ? "0" : "1");
            record.addProperty("ItemCount", String.valueOf(subChannels > 0 ? subChannels : contentOf(s, id).size()));
            record.addProperty("TotalCount", String.valueOf(contentOf(s, id).size()));
            record.addProperty("ChannelOwner", StandInServer.text(org, "name"));
            records.add(record);
        }
        return StandInServer.ok(page(records, number(r.body, "pagenumber", 1), number(r.body, "pagesize", 16)));
    }

    static JsonObject channelRecord(JsonObject channel) {
        JsonObject record = new JsonObject();
        record.addProperty("ChannelId", StandInServer.text(channel, "id"));
        record.addProperty("ChannelName", StandInServer.text(channel, "name"));
        record.addProperty("ChannelNameWithoutTrim", StandInServer.text(channel, "name"));
        record.addProperty("ChannelDesc", StandInServer.text(channel, "description"));
        record.addProperty("IsDescription", StandInServer.text(channel, "description").isEmpty() ? "0" : "1");
        // A channel has no file type; the app reads the server's null as the text "null"
        record.addProperty("FileType", "null");
        for (String zero : new String[]{"DemoAccess", "IsCrContent", "IsCustom", "IsFavorite", "IsFolderContent", "IsAutoClipEnabled", "MyEnrollment", "IsFree", "UserCount", "ViewCount"}) {
            record.addProperty(zero, "0");
        }
        record.addProperty("Envalue", "");
        record.addProperty("ThumbnailUrl", "");
        record.addProperty("PermissionId", "1");
        record.addProperty("SetAccessId", "1");
        record.addProperty("Ratings", "0.0");
        record.addProperty("ContentDuration", "");
        record.addProperty("ChannelStatus", "1");
        return record;
    }

    /** A channel's content, each item named by ChannelId as the channel screens read it. */
    static Object channelContent(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        String search = StandInServer.text(r.body, "searchtext").toLowerCase();
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject c : contentOf(s, StandInServer.text(r.body, "channelid"))) {
            if (!StandInServer.text(c, "title").toLowerCase().contains(search)) {
                continue;
            }
            JsonObject record = Home.record(s, user, c);
            record.addProperty("ChannelId", StandInServer.text(c, "id"));
            record.addProperty("ChannelName", StandInServer.text(c, "title"));
            record.addProperty("ChannelNameWithoutTrim", StandInServer.text(c, "title"));
            record.addProperty("ViewCount", String.valueOf(c.get("views").getAsInt()));
            record.addProperty("IsChannel", "1");
            record.addProperty("ItemCount", "0");
            records.add(record);
        }
        return StandInServer.ok(page(records, number(r.body, "pagenumber", 1), number(r.body, "pagesize", 20)));
    }

    /** The library items in one folder ("0": the root) of the user's organisation, from StartIndex to EndIndex (from 1). */
    static Object folder(StandInServer s, StandInServer.Request r, String folder) throws StandInServer.Status {
        JsonObject org = s.organisationOf(s.signedIn(r), null);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("library")) {
            JsonObject item = e.getAsJsonObject();
            if (StandInServer.text(item, "org").equals(StandInServer.text(org, "id")) && StandInServer.text(item, "folder").equals(folder)) {
                items.add(item);
            }
        }
        int start = number(r.body, "StartIndex", 1);
        int end = Math.min(items.size(), number(r.body, "EndIndex", items.size()));
        JsonArray records = new JsonArray();
        for (int i = start - 1; i < end; i++) {
            records.add(libraryRecord(s, items.get(i), org));
        }
        JsonObject result = new JsonObject();
        result.add("Records", records);
        return StandInServer.ok(result);
    }

    static JsonObject libraryRecord(StandInServer s, JsonObject item, JsonObject org) {
        String id = StandInServer.text(item, "id");
        int inside = 0;
        for (JsonElement e : s.data.getAsJsonArray("library")) {
            if (StandInServer.text(e.getAsJsonObject(), "folder").equals(id)) {
                inside++;
            }
        }
        boolean folder = StandInServer.text(item, "type").equals("FOLDER");
        JsonObject record = new JsonObject();
        record.addProperty("TitleID", id);
        record.addProperty("Name", StandInServer.text(item, "name"));
        record.addProperty("ProductDesc", StandInServer.text(item, "description"));
        record.addProperty("Type", StandInServer.text(item, "type"));
        record.addProperty("Streamingtype", StandInServer.text(item, "file"));
        record.addProperty("FileSize", StandInServer.text(item, "size"));
        record.addProperty("Publisher", StandInServer.text(item, "publisher"));
        record.addProperty("Version", StandInServer.text(item, "version"));
        record.addProperty("VersionDesc", "");
        record.addProperty("FilePathURL", StandInServer.text(item, "file"));
        record.addProperty("Basepage", "1");
        record.addProperty("Validity", "Valid");
        record.addProperty("KeyStatus", "Valid");
        record.addProperty("KeyValue", folder ? id : StandInServer.text(item, "key"));
        record.addProperty("CopyPaste", "false");
        record.addProperty("Save", folder ? "false" : StandInServer.text(item, "save"));
        record.addProperty("Print", "false");
        record.addProperty("Search", "true");
        record.addProperty("Pages", "");
        record.addProperty("NonPrintablePages", "");
        record.addProperty("WaterMarkURL", "");
        record.addProperty("RemainingActivationCount", "0");
        record.addProperty("NewVersionSize", "0");
        record.addProperty("IsUpdateAvailable", "false");
        record.addProperty("AccessStatus", "1");
        record.addProperty("PublishedDate", StandInServer.text(item, "published"));
        record.addProperty("IsSetAccess", "0");
        record.addProperty("ServerDate", StandInServer.serverDate());
        record.addProperty("OfflineDays", "true".equals(StandInServer.text(org, "offlineAccess")) ? "30" : "0");
        record.addProperty("AllowTrustedShare", "0");
        record.addProperty("SubItemCount", String.valueOf(inside));
        return record;
    }

    /** A content item's description, the channels it is in and its tags. */
    static Object description(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        String id = StandInServer.text(r.body, "ContentId");
        JsonObject content = null;
        for (JsonElement e : s.data.getAsJsonArray("content")) {
            if (StandInServer.text(e.getAsJsonObject(), "id").equals(id)) {
                content = e.getAsJsonObject();
            }
        }
        if (content == null) {
            throw new StandInServer.Status(404);
        }
        String text = StandInServer.text(content, "description");
        JsonObject result = new JsonObject();
        result.addProperty("ShortDescription", text.contains(".") ? text.substring(0, text.indexOf('.') + 1) : text);
        result.addProperty("LongDescription", text);
        result.addProperty("EstimatedDuration", content.get("minutes").getAsInt() + " min");
        result.addProperty("CertificateEnabled", "0");
        result.addProperty("CompletedStatus", "");
        result.addProperty("PermissionId", "1");
        // Offline use as the organisation allows it, on the content's terms in the data, else for 30 days, as a launch gives them
        boolean offline = "true".equals(StandInServer.text(s.organisationOf(user, null), "offlineAccess"));
        JsonObject terms = new JsonObject();
        terms.addProperty("OfflineDays", "30");
        terms.addProperty("OfflineEnabledDate", StandInServer.serverDate());
        terms.addProperty("OfflineExpiredDate", Launches.inDays(30));
        Favourites.offline(s, user, content, terms, "yyyy-MM-dd'T'HH:mm:ss");
        result.addProperty("IsOfflineMobile", String.valueOf(offline));
        result.addProperty("OfflineMobileAccessDays", offline ? StandInServer.text(terms, "OfflineDays") : "0");
        result.addProperty("OfflineEnabledDate", offline ? StandInServer.text(terms, "OfflineEnabledDate") : "");
        result.addProperty("ExpiryDate", offline ? StandInServer.text(terms, "OfflineExpiredDate") : "");
        JsonArray favourites = user.getAsJsonArray("favourites");
        result.addProperty("isFavorite", String.valueOf(favourites != null && favourites.contains(content.get("id"))));
        JsonArray channels = new JsonArray();
        JsonObject channel = Home.channel(s, StandInServer.text(content, "channel"));
        if (channel != null) {
            JsonObject record = channelRecord(channel);
            record.addProperty("Title", StandInServer.text(channel, "name"));
            record.addProperty("Mode", "2");
            record.addProperty("IsChannel", "1");
            record.addProperty("TotalCount", String.valueOf(contentOf(s, StandInServer.text(channel, "id")).size()));
            record.addProperty("ItemCount", String.valueOf(contentOf(s, StandInServer.text(channel, "id")).size()));
            record.addProperty("SubscriptionCount", "0");
            channels.add(record);
        }
        result.add("@channel_details", channels);
        JsonArray tags = new JsonArray();
        JsonArray tagIds = content.getAsJsonArray("tags");
        for (JsonElement e : s.data.getAsJsonArray("tags")) {
            JsonObject tag = e.getAsJsonObject();
            if (tagIds != null && tagIds.contains(tag.get("id"))) {
                JsonObject record = new JsonObject();
                record.addProperty("@tag_id", StandInServer.text(tag, "id"));
                record.addProperty("@tag_name", StandInServer.text(tag, "name"));
                tags.add(record);
            }
        }
        result.add("@tag_details", tags);
        return StandInServer.ok(result);
    }

    /** A request's value under this name in any case: the info screen's view sends lower-case keys, its download PascalCase. */
    static String field(JsonObject body, String name) {
        for (String key : body.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                return StandInServer.text(body, key);
            }
        }
        return "";
    }

    /**
     * Opening a library file by its document key: the organisation must hold the file and the
     * device its licence, counted as for content (Launches); a download for offline use, where
     * the organisation allows it, gets the offline terms of the data.
     */
    static Object open(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject org = s.organisationOf(user, null);
        JsonObject item = null;
        for (JsonElement e : s.data.getAsJsonArray("library")) {
            JsonObject i = e.getAsJsonObject();
            if (StandInServer.text(i, "org").equals(StandInServer.text(org, "id")) && StandInServer.text(i, "key").equals(field(r.body, "DocumentKey"))) {
                item = i;
            }
        }
        String status = item == null ? "invalid" : Launches.activated(s, user, item, field(r.body, "DeviceId")) ? "allow" : "reached maximum activation";
        JsonObject records = new JsonObject();
        records.addProperty("Status", status);
        if ("allow".equals(status)) {
            records.addProperty("FilePathUrl", StandInServer.text(item, "file"));
            records.addProperty("BasePage", "");
            records.addProperty("OfflineZipUrl", "");
            records.addProperty("Watermark", "");
            records.addProperty("ServerDate", StandInServer.serverDate());
            if ("1".equals(field(r.body, "IsOfflineAccess")) && "true".equals(StandInServer.text(org, "offlineAccess"))) {
                Favourites.offline(s, null, item, records, "yyyy-MM-dd HH:mm:ss");
                records.add("OfflineActivatedDate", records.remove("OfflineEnabledDate"));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("Status", status);
        result.add("Records", records);
        return StandInServer.ok(result);
    }
}
