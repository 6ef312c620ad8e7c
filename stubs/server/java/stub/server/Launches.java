/*
 * Part of the stand-in server (see StandInServer): content launch, device check on launch, comments and notes, viewing time, and the files content names, computed from the data file and kept
 * as the app sends it.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class Launches {

    static final String FILES = "https://cloud.platform.example/files/";

    static void register(StandInServer s) {
        s.endpoints.put(Logins.API + "content/getlaunchdata/v1", r -> launch(s, r));
        s.endpoints.put(Logins.PORTAL + "savecommentsbypage", r -> saveComment(s, r, "page"));
        s.endpoints.put(Logins.PORTAL + "savecommentsbydocument", r -> saveComment(s, r, "document"));
        s.endpoints.put(Logins.PORTAL + "getallcommentsbycontentid", r -> comments(s, r));
        s.endpoints.put(Logins.API + "content/addpagesessiondetails", r -> session(s, r, false));
        s.endpoints.put(Logins.API + "content/adddocumentsessiondetails", r -> session(s, r, true));
        for (JsonElement e : s.data.getAsJsonArray("content")) {
            for (String key : new String[]{"thumbnail", "file", "offlineZip"}) {
                String url = StandInServer.text(e.getAsJsonObject(), key);
                if (url.startsWith(FILES)) {
                    final JsonObject c = e.getAsJsonObject();
                    s.endpoints.put("/files/" + url.substring(FILES.length()).toLowerCase(), r -> file(c, r.path));
                }
            }
        }
    }

    /**
     * The launch: the user's organisation must hold the content, a demo-only item opens for
     * subscribers only, and the content's licence counts the user's devices that opened it
     * (its own maximum, else the user's); a device over it needs the administrator's grant.
     */
    static Object launch(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        String device = StandInServer.text(r.body, "Deviceid");
        JsonObject c = content(s, StandInServer.text(r.body, "ProductId"));
        JsonObject channel = c == null ? null : Home.channel(s, StandInServer.text(c, "channel"));
        String status = "allow";
        String activation = "0";
        String message = "";
        if (channel == null || !user.getAsJsonArray("orgs").contains(channel.get("org"))) {
            status = "invalid";
            message = "You do not have valid access to this content.";
        } else if (c.has("demo") && !c.get("free").getAsBoolean()) {
            status = "failed";
            message = "This content is for subscribers only.";
        } else if (!activated(s, user, c, device)) {
            JsonObject request = null;
            for (JsonElement e : s.data.getAsJsonArray("deviceRequests")) {
                JsonObject q = e.getAsJsonObject();
                if (StandInServer.text(q, "UserId").equals(StandInServer.text(user, "id")) && StandInServer.text(q, "Device").equals(device)) {
                    request = q;
                }
            }
            if (request == null) {
                status = "failed";
                activation = "1";
                message = "You have reached maximum activation for this content. Send a request to your administrator for this device.";
            } else if ("denied".equals(StandInServer.text(request, "Status"))) {
                status = "deny";
                message = "Your administrator denied this device.";
            } else {
                status = "pending";
                message = "Your device activation request is pending with your administrator.";
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("Status", status);
        result.addProperty("Message", message);
        result.addProperty("DeviceActivation", activation);
        if ("allow".equals(status)) {
            result.add("Records", records(s, user, c, "1".equals(StandInServer.text(r.body, "IsOffline"))));
        }
        return StandInServer.ok(result);
    }

    /** Whether the device holds the content's licence, taking it while one is free. */
    static boolean activated(StandInServer s, JsonObject user, JsonObject c, String device) {
        int max = (c.has("maxDevices") ? c : user).get("maxDevices").getAsInt();
        int used = 0;
        for (JsonElement e : s.data.getAsJsonArray("activations")) {
            JsonObject a = e.getAsJsonObject();
            if (StandInServer.text(a, "user").equals(StandInServer.text(user, "id")) && StandInServer.text(a, "content").equals(StandInServer.text(c, "id"))) {
                if (StandInServer.text(a, "device").equals(device)) {
                    return true;
                }
                used++;
            }
        }
        for (JsonElement e : s.data.getAsJsonArray("deviceRequests")) {
            JsonObject q = e.getAsJsonObject();
            if (StandInServer.text(q, "UserId").equals(StandInServer.text(user, "id")) && StandInServer.text(q, "Device").equals(device)
                    && "granted".equals(StandInServer.text(q, "Status"))) {
                used = 0;
            }
        }
        if (used >= max) {
            return false;
        }
        JsonObject a = new JsonObject();
        a.addProperty("user", StandInServer.text(user, "id"));
        a.addProperty("content", StandInServer.text(c, "id"));
        a.addProperty("device", device);
        s.data.getAsJsonArray("activations").add(a);
        return true;
    }

    static JsonObject records(StandInServer s, JsonObject user, JsonObject c, boolean offline) {
        String id = StandInServer.text(c, "id");
        JsonObject org = s.organisation(StandInServer.text(Home.channel(s, StandInServer.text(c, "channel")), "org"));
        boolean keep = offline && "true".equals(StandInServer.text(org, "offlineAccess"));
        String file = StandInServer.text(c, "file");
        double rating = Home.rating(c);
        JsonObject records = new JsonObject();
        records.addProperty("@file_path_url", file);
        records.addProperty("@basepage", c.has("offlineZip") ? file.substring(file.lastIndexOf('/') + 1) : "");
        records.addProperty("@offline_zip_url", StandInServer.text(c, "offlineZip"));
        records.addProperty("@watermark_text", c.has("watermark") ? StandInServer.text(user, "email") : "");
        records.addProperty("@watermark_fontcolor", "#C62828");
        records.addProperty("@watermark_fontsize", "24");
        records.addProperty("@watermark_opacity", "40");
        records.addProperty("@watermark_position", "center");
        records.addProperty("@isfavourite", user.has("favourites") && user.getAsJsonArray("favourites").contains(c.get("id")) ? "1" : "0");
        records.addProperty("@totalviews", String.valueOf(c.get("views").getAsInt()));
        records.addProperty("@totalrated", String.valueOf(c.getAsJsonArray("ratings").size()));
        records.addProperty("@averagerating", String.valueOf(rating));
        records.addProperty("@percentagerating", String.valueOf(Math.round(rating * 20)));
        records.addProperty("@keyvalue", "KEY-" + id);
        records.addProperty("@content_version", "1");
        records.addProperty("@titleid", id);
        records.addProperty("IsOffline", keep ? "1" : "0");
        records.addProperty("OfflineDays", keep ? "30" : "0");
        records.addProperty("OfflineEnabledDate", keep ? StandInServer.serverDate() : "");
        records.addProperty("@serverdate", StandInServer.serverDate());
        records.addProperty("@offlineactivateddate", keep ? StandInServer.serverDate() : "");
        records.addProperty("@offlineexpireddate", keep ? inDays(30) : "");
        if (keep) {
            // The offline terms of the data (issue 13), in the form the downloads screens compare
            Favourites.offline(s, null, c, records, "yyyy-MM-dd HH:mm:ss");
            if ("1".equals(StandInServer.text(records, "IsOffline"))) {
                // The user's window of the content from now on, which the lists' records carry too
                JsonObject window = new JsonObject();
                window.addProperty("days", Integer.parseInt(StandInServer.text(records, "OfflineDays")));
                window.addProperty("enabled", StandInServer.text(records, "OfflineEnabledDate"));
                window.addProperty("expires", StandInServer.text(records, "OfflineExpiredDate"));
                if (!user.has("offlineWindows")) {
                    user.add("offlineWindows", new JsonObject());
                }
                user.getAsJsonObject("offlineWindows").add(id, window);
            }
            records.add("@offlineactivateddate", records.get("OfflineEnabledDate"));
            records.add("@offlineexpireddate", records.remove("OfflineExpiredDate"));
        }
        records.addProperty("Validity", "valid");
        records.addProperty("Size", String.valueOf(file.startsWith(FILES) ? file(c, "/files/" + file.substring(FILES.length())).bytes.length : 0));
        records.addProperty("IsUpdateAvailable", "0");
        records.addProperty("AccessStatus", "1");
        records.addProperty("NotesCount", String.valueOf(comments(s, StandInServer.text(user, "id"), id, "document").size()));
        records.addProperty("EnableSeekBar", "1");
        return records;
    }

    /** A page comment or a document note of the user on the content; an empty one is refused. */
    static Object saveComment(StandInServer s, StandInServer.Request r, String kind) {
        String text = String.valueOf(r.query.get("comment")).trim();
        String result = s.key("@failed");
        if (s.userById(String.valueOf(r.query.get("userid"))) != null && content(s, String.valueOf(r.query.get("documentid"))) != null && !text.isEmpty()) {
            JsonObject comment = new JsonObject();
            comment.addProperty("user", r.query.get("userid"));
            comment.addProperty("content", r.query.get("documentid"));
            comment.addProperty("kind", kind);
            comment.addProperty("page", "page".equals(kind) ? r.query.get("pageno") : "0");
            comment.addProperty("version", r.query.get("versionnumber"));
            comment.addProperty("text", text);
            comment.addProperty("date", new java.text.SimpleDateFormat("MMM dd, yyyy", java.util.Locale.US).format(new java.util.Date()));
            if (!s.data.has("comments")) {
                s.data.add("comments", new JsonArray());
            }
            s.data.getAsJsonArray("comments").add(comment);
            result = s.key("@ok");
        }
        return Logins.xml("savecomment", "result", result);
    }

    /** The user's page comments, then document notes, on the content. */
    static Object comments(StandInServer s, StandInServer.Request r) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<comments>");
        for (String kind : new String[]{"page", "document"}) {
            String wrapper = s.key("page".equals(kind) ? "@comments_handler_pagelevelcomments" : "@comments_handler_documentlevelcomments");
            xml.append('<').append(wrapper).append('>');
            for (JsonObject c : comments(s, String.valueOf(r.query.get("userid")), String.valueOf(r.query.get("contentid")), kind)) {
                xml.append('<').append(s.key("@comments_handler_comment"));
                for (String[] a : new String[][]{{"@comments_handler_text", "text"}, {"@comments_handler_date", "date"},
                        {"@comments_handler_pageno", "page"}, {"@comments_handler_version", "version"}}) {
                    xml.append(' ').append(s.key(a[0])).append("=\"").append(StandInServer.text(c, a[1]).replace("&", "&amp;")
                            .replace("<", "&lt;").replace("\"", "&quot;")).append('"');
                }
                xml.append("/>");
            }
            xml.append("</").append(wrapper).append('>');
        }
        return xml.append("</comments>").toString();
    }

    static java.util.List<JsonObject> comments(StandInServer s, String user, String content, String kind) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        if (s.data.has("comments")) {
            for (JsonElement e : s.data.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (StandInServer.text(c, "user").equals(user) && StandInServer.text(c, "content").equals(content) && StandInServer.text(c, "kind").equals(kind)) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    /**
     * Viewing time: a page session adds to the user's seconds on that page, a document session
     * (the viewer closed) to the user's seconds on the content, and counts one view more.
     */
    static Object session(StandInServer s, StandInServer.Request r, boolean closed) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject c = content(s, StandInServer.text(r.body, "ContentId"));
        if (c == null) {
            throw new StandInServer.Status(400);
        }
        if (!user.has("viewing")) {
            user.add("viewing", new JsonObject());
        }
        JsonObject viewing = user.getAsJsonObject("viewing");
        String key = StandInServer.text(c, "id") + (closed ? "" : "/" + StandInServer.text(r.body, "PageNo"));
        viewing.addProperty(key, (viewing.has(key) ? viewing.get(key).getAsLong() : 0) + Long.parseLong(StandInServer.text(r.body, "DurationInSeconds")));
        if (closed) {
            c.addProperty("views", c.get("views").getAsInt() + 1);
        }
        JsonObject result = new JsonObject();
        result.addProperty("ActionStatus", 1);
        return StandInServer.ok(result);
    }

    static String inDays(int days) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    static JsonObject content(StandInServer s, String id) {
        return s.byId("content", id);
    }

    /** The files content names, made here: a one-page PDF, a solid PNG, an HTML page, a zip of the page. */
    static StandInServer.Raw file(JsonObject c, String path) {
        String title = StandInServer.text(c, "title");
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (name.endsWith(".png")) {
                BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
                Color color = Color.getHSBColor((title.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
                java.awt.Graphics g = image.getGraphics();
                g.setColor(color);
                g.fillRect(0, 0, 320, 180);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return new StandInServer.Raw("image/png", out.toByteArray());
            }
            String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
            if (name.endsWith(".zip")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("index.html"));
                    zip.write(html.getBytes(StandardCharsets.UTF_8));
                }
                return new StandInServer.Raw("application/zip", out.toByteArray());
            }
            if (name.endsWith(".pdf")) {
                return new StandInServer.Raw("application/pdf", pdf(title));
            }
            return new StandInServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] pdf(String title) {
        String stream = "BT /F1 24 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
