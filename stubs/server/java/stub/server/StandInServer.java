/*
 * Stand-in for the content platform's server (cloud.platform.example and its portals), which
 * can't be had here. A small working replacement for the tests and the start command: it answers
 * the endpoints that the app calls, computing each answer from the request and the data file
 * (stubs/server/data.json), and keeps what the app sends (accepted terms, devices, requests).
 * JSON keys that the app reads through string resources are named in the data file as
 * "@resource_name" and resolved from the app's strings.xml, so both sides use the same keys.
 * Runs in its own JVM: java stub.server.StandInServer <data.json> <strings.xml> <keystore.p12> [port]
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StandInServer {

    interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    static class Request {
        String path;
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        JsonObject user;
    }

    /** A file's bytes, answered as they are with their content type. */
    static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static class Status extends Exception {
        final int code;

        Status(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    final JsonObject data;
    final Map<String, String> keys = new HashMap<>();
    final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    final Map<String, JsonObject> accessTokens = new HashMap<>();
    final Map<String, JsonObject> refreshTokens = new HashMap<>();

    StandInServer(JsonObject data, Map<String, String> strings) {
        this.data = data;
        this.keys.putAll(strings);
        Logins.register(this);
        Home.register(this);
        Accounts.register(this);
        Catalog.register(this);
        Launches.register(this);
        Favourites.register(this);
        LearningPaths.register(this);
        Assessments.register(this);
        Quizzes.register(this);
        Awards.register(this);
    }

    public static void main(String[] args) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)).getAsJsonObject();
        StandInServer server = new StandInServer(data, readStrings(args[1]));
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 443;
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(args[2])));
        https.createContext("/", server::handle);
        https.start();
        System.out.println("stand-in server listening on 127.0.0.1:" + port);
    }

    static Map<String, String> readStrings(String path) throws Exception {
        Map<String, String> strings = new HashMap<>();
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(path).getElementsByTagName("string");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            strings.put(e.getAttribute("name"), e.getTextContent().replace("\\'", "'"));
        }
        return strings;
    }

    static SSLContext sslContext(String keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String reply;
        byte[] bytes = null;
        String type = "application/json; charset=utf-8";
        try {
            Request request = parse(exchange);
            Endpoint endpoint = endpoints.get(request.path);
            if (endpoint == null) {
                throw new Status(404);
            }
            Object answer;
            synchronized (this) {
                answer = endpoint.answer(request);
            }
            if (answer instanceof Raw) {
                reply = "";
                bytes = ((Raw) answer).bytes;
                type = ((Raw) answer).type;
            } else if (answer instanceof String) {
                reply = (String) answer;
                type = "text/xml; charset=utf-8";
            } else {
                reply = resolve((JsonElement) answer).toString();
            }
        } catch (Status s) {
            code = s.code;
            reply = "{\"Message\":\"" + s.getMessage() + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = "{\"Message\":\"" + e + "\"}";
        }
        if (bytes == null) {
            bytes = reply.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String path = exchange.getRequestURI().getPath().toLowerCase();
        request.path = path.replaceAll("/+", "/").replaceAll("/$", "");
        readPairs(exchange.getRequestURI().getRawQuery(), request.query);
        byte[] raw = readAll(exchange.getRequestBody());
        request.raw = raw;
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.contains("x-www-form-urlencoded")) {
            readPairs(text, request.form);
        } else if (text.startsWith("{")) {
            request.body = JsonParser.parseString(text).getAsJsonObject();
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            request.user = accessTokens.get(auth.substring(7).trim());
        }
        return request;
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void readPairs(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8").toLowerCase(), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Replaces "@resource_name" keys by the app's string value of that name. */
    JsonElement resolve(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) {
                array.add(resolve(e));
            }
            return array;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
            object.add(key(e.getKey()), resolve(e.getValue()));
        }
        return object;
    }

    String key(String name) {
        if (!name.startsWith("@")) {
            return name;
        }
        String value = keys.get(name.substring(1));
        if (value == null) {
            throw new IllegalStateException("strings.xml has no " + name);
        }
        return value;
    }

    // ---- data look-ups shared by the endpoints ----

    JsonObject user(String name) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("userName").getAsString().equalsIgnoreCase(name) || u.get("email").getAsString().equalsIgnoreCase(name)) {
                return u;
            }
        }
        return null;
    }

    JsonObject userById(String id) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The item of a data list with that id, or null. */
    JsonObject byId(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject organisation(String id) {
        for (JsonElement e : data.getAsJsonArray("organisations")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(id) || o.get("encryptedId").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    JsonObject signedIn(Request request) throws Status {
        if (request.user == null) {
            throw new Status(401);
        }
        return request.user;
    }

    /** The organisation a request is for: the one named in it, else the user's first. */
    JsonObject organisationOf(JsonObject user, String named) {
        JsonObject org = named == null ? null : organisation(named);
        if (org == null || !user.getAsJsonArray("orgs").contains(org.get("id"))) {
            org = organisation(user.getAsJsonArray("orgs").get(0).getAsString());
        }
        return org;
    }

    static JsonObject ok(Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("HasErrors", false);
        reply.add("Result", new Gson().toJsonTree(result));
        return reply;
    }

    static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String serverDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
