/*
 * Part of the stand-in server (see StandInServer): the home page's carousels, made from the
 * signed-in user's organisation's content and its home page settings.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Home {

    static void register(StandInServer s) {
        s.endpoints.put(Logins.API + "home/gethomepagecontentdata", r -> homePage(s, r));
    }

    /** The carousels the organisation switches on, each a page of its content in that order. */
    static Object homePage(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject org = s.organisationOf(user, null);
        JsonObject page = org.getAsJsonObject("settings").getAsJsonObject("HomePageSettings");
        int size = Math.max(1, Integer.parseInt(StandInServer.text(r.body, "PageSize").isEmpty() ? "10" : StandInServer.text(r.body, "PageSize")));
        int number = Math.max(1, Integer.parseInt(StandInServer.text(r.body, "PageNumber").isEmpty() ? "1" : StandInServer.text(r.body, "PageNumber")));
        String search = StandInServer.text(r.body, "SearchText").toLowerCase();
        List<JsonObject> content = content(s, org, search);
        JsonObject result = new JsonObject();
        result.addProperty("TotalRecordCount", content.size());
        addCarousel(s, user, result, page, "@login_recentlyadded", "RecentlyAdded", "Recently added", content, order("RecentlyAdded"), size, number);
        addCarousel(s, user, result, page, "@login_mostpopular", "MostPopular", "Most popular", content, order("MostPopular"), size, number);
        addCarousel(s, user, result, page, "@login_highestrated", "HighestRated", "Highest rated", content, order("HighestRated"), size, number);
        return StandInServer.ok(result);
    }

    /** The order of a carousel's content, by its id. */
    static Comparator<JsonObject> order(String carouselId) {
        if (carouselId.equals("MostPopular")) {
            return Comparator.comparing((JsonObject c) -> c.get("views").getAsInt()).reversed();
        }
        if (carouselId.equals("HighestRated")) {
            return Comparator.comparing(Home::rating).reversed();
        }
        return Comparator.comparing((JsonObject c) -> StandInServer.text(c, "added")).reversed();
    }

    static List<JsonObject> content(StandInServer s, JsonObject org, String search) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("content")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject channel = channel(s, StandInServer.text(c, "channel"));
            if (channel != null && StandInServer.text(channel, "org").equals(StandInServer.text(org, "id"))
                    && StandInServer.text(c, "title").toLowerCase().contains(search)) {
                list.add(c);
            }
        }
        return list;
    }

    static JsonObject channel(StandInServer s, String id) {
        return s.byId("channels", id);
    }

    static double rating(JsonObject content) {
        JsonArray ratings = content.getAsJsonArray("ratings");
        double sum = 0;
        for (JsonElement e : ratings) {
            sum += e.getAsInt();
        }
        return ratings.size() == 0 ? 0 : sum / ratings.size();
    }

    static void addCarousel(StandInServer s, JsonObject user, JsonObject result, JsonObject page, String setting, String id, String name,
                            List<JsonObject> content, Comparator<JsonObject> order, int size, int number) {
        if (!"true".equalsIgnoreCase(StandInServer.text(page, setting))) {
            return;
        }
        List<JsonObject> sorted = new ArrayList<>(content);
        sorted.sort(order);
        JsonArray records = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(sorted.size(), number * size); i++) {
            records.add(record(s, user, sorted.get(i)));
        }
        JsonObject carousel = new JsonObject();
        carousel.addProperty("PageNumber", String.valueOf(number));
        carousel.addProperty("PageSize", String.valueOf(size));
        carousel.addProperty("CarouselId", id);
        carousel.addProperty("CarouselName", name);
        carousel.addProperty("SliderType", "1");
        carousel.addProperty("CarouselCount", String.valueOf(sorted.size()));
        carousel.add("Records", records);
        result.add(id, carousel);
    }

    /** One content item as the app's lists read it, with the user's offline window of it. */
    static JsonObject record(StandInServer s, JsonObject user, JsonObject c) {
        JsonObject record = new JsonObject();
        String id = StandInServer.text(c, "id");
        record.addProperty("Id", id);
        record.addProperty("ContentId", id);
        record.addProperty("Title", StandInServer.text(c, "title"));
        record.addProperty("TitleWithoutTrim", StandInServer.text(c, "title"));
        record.addProperty("ContentName", StandInServer.text(c, "title"));
        record.addProperty("ChannelId", StandInServer.text(c, "channel"));
        record.addProperty("ContentCountOrView", String.valueOf(c.get("views").getAsInt()));
        record.addProperty("UserCount", String.valueOf(c.getAsJsonArray("ratings").size()));
        record.addProperty("Ratings", String.format(Locale.US, "%.1f", rating(c)));
        record.addProperty("SetAccessId", "1");
        record.addProperty("PermissionId", "1");
        record.addProperty("FileType", StandInServer.text(c, "fileType"));
        record.addProperty("IsCustom", "0");
        record.addProperty("ThumbnailUrl", StandInServer.text(c, "thumbnail"));
        record.addProperty("IsCrContent", "1");
        record.addProperty("IsFavorite", Favourites.favourites(s, user).contains(c.get("id")) ? "1" : "0");
        record.addProperty("TotalCount", "1");
        record.addProperty("ContentDuration", c.get("minutes").getAsInt() + " min");
        record.addProperty("DemoAccess", c.get("free").getAsBoolean() || c.has("demo") ? "1" : "0");
        record.addProperty("IsAutoClipEnabled", "0");
        record.addProperty("IsDescription", StandInServer.text(c, "description").isEmpty() ? "0" : "1");
        record.addProperty("IsFree", c.get("free").getAsBoolean() ? "1" : "0");
        record.addProperty("ServerDate", StandInServer.serverDate());
        record.addProperty("Size", "0");
        record.addProperty("IsUpdateAvailable", "0");
        record.addProperty("AccessStatus", "1");
        record.addProperty("ViewedStatus", "0");
        record.addProperty("IsOffline", "0");
        record.addProperty("OfflineDays", "0");
        if ("true".equals(StandInServer.text(s.organisation(StandInServer.text(channel(s, StandInServer.text(c, "channel")), "org")), "offlineAccess"))) {
            // In the form the lists write to the downloads' rows, as the offline launch gives it
            Favourites.offline(s, user, c, record, "yyyy-MM-dd HH:mm:ss");
        }
        return record;
    }
}
