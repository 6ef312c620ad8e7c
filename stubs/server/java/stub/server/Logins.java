/*
 * Part of the stand-in server (see StandInServer): sign-in, token, organisation settings,
 * forgotten password, terms, device activation and the portal's change-password and
 * send-request calls, computed from the users and organisations of the data file.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class Logins {

    static final String API = "/crwebapi/api/mobile/";
    static final String PORTAL = "/portal/v5_2/apibridge.asmx/";

    static void register(StandInServer s) {
        s.endpoints.put(API + "prelogin/validateuser", r -> validateUser(s, r));
        s.endpoints.put("/crwebapi/auth/token", r -> token(s, r));
        s.endpoints.put(API + "home/getmobileusersettings", r -> settings(s, r));
        s.endpoints.put("/crwebapi/api/mobilelogin/forgotpassword", r -> forgotPassword(s, r));
        s.endpoints.put("/crwebapi/api/mobilelogin/savetermsandconditionstatus", r -> saveTerms(s, r));
        s.endpoints.put(API + "content/senddeviceactivationrequest", r -> deviceActivation(s, r));
        s.endpoints.put(PORTAL + "changepassword", r -> changePassword(s, r));
        s.endpoints.put(PORTAL + "sendrequest", r -> sendRequest(s, r));
    }

    /** The account's state decides; a wrong password counts towards the lock. */
    static Object validateUser(StandInServer s, StandInServer.Request r) {
        JsonObject user = s.user(StandInServer.text(r.body, "UserName"));
        JsonObject result = new JsonObject();
        String status;
        String activation = "0";
        String message = "";
        if (user == null || !StandInServer.text(user, "password").equals(StandInServer.text(r.body, "Password"))) {
            status = "failed";
            if (user != null) {
                int failures = user.has("failures") ? user.get("failures").getAsInt() + 1 : 1;
                user.addProperty("failures", failures);
                if (failures >= s.data.get("maxFailedLogins").getAsInt()) {
                    user.addProperty("state", "locked");
                }
            }
        } else if (!"active".equals(StandInServer.text(user, "state"))) {
            status = StandInServer.text(user, "state");
        } else {
            user.addProperty("failures", 0);
            JsonArray devices = user.getAsJsonArray("devices");
            JsonPrimitive device = new JsonPrimitive(StandInServer.text(r.body, "DeviceKey"));
            if (!devices.contains(device) && devices.size() >= user.get("maxDevices").getAsInt()) {
                status = "activationreached";
                activation = "2";
                message = "This account is active on " + devices.size() + " devices, its maximum.";
            } else {
                if (!devices.contains(device)) {
                    devices.add(device);
                }
                status = "Ok";
            }
        }
        result.addProperty("LoginStatus", status);
        result.addProperty("DeviceActivation", activation);
        result.addProperty("DeviceActivationMessage", message);
        JsonArray records = new JsonArray();
        if (user != null && ("Ok".equals(status) || "activationreached".equals(status))) {
            for (JsonElement id : user.getAsJsonArray("orgs")) {
                records.add(record(s, user, s.organisation(id.getAsString()), activation, message));
            }
        }
        result.add("Records", records);
        return StandInServer.ok(result);
    }

    static JsonObject record(StandInServer s, JsonObject user, JsonObject org, String activation, String message) {
        JsonObject record = new JsonObject();
        record.addProperty("@login_handler_userid", StandInServer.text(user, "id"));
        record.addProperty("@login_handler_orgid", StandInServer.text(org, "id"));
        record.addProperty("@login_handler_orgname", StandInServer.text(org, "name"));
        record.addProperty("@login_handler_portalurl", StandInServer.text(org, "portalUrl"));
        record.addProperty("@login_handler_ooflineaccess", StandInServer.text(org, "offlineAccess"));
        record.addProperty("@login_handler_ispasswordchange", String.valueOf(user.get("passwordChanged").getAsBoolean()));
        record.addProperty("@login_deviceactivation", activation);
        record.addProperty("@login_deviceactivationmessage", message);
        record.addProperty("@login_learningpath", StandInServer.text(org, "learningPath"));
        record.addProperty("@login_dynamictemplate", StandInServer.text(org, "dynamicTemplate"));
        record.addProperty("EncryptedOrgId", StandInServer.text(org, "encryptedId"));
        record.addProperty("ReachedMaximumActivation", String.valueOf("2".equals(activation)));
        record.addProperty("TermsAndConditionUserApproval", String.valueOf(user.get("acceptedTerms").getAsBoolean()));
        record.addProperty("EmailId", StandInServer.text(user, "email"));
        return record;
    }

    /** Issues a token for a user name and password, or renews one for a refresh token. */
    static Object token(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user;
        if ("refresh_token".equals(r.form.get("grant_type"))) {
            user = s.refreshTokens.remove(String.valueOf(r.form.get("refresh_token")));
        } else {
            user = s.user(String.valueOf(r.form.get("username")));
            if (user != null && (!StandInServer.text(user, "password").equals(r.form.get("password"))
                    || !"active".equals(StandInServer.text(user, "state")))) {
                user = null;
            }
        }
        if (user == null) {
            throw new StandInServer.Status(400);
        }
        String access = StandInServer.newToken();
        String refresh = StandInServer.newToken();
        s.accessTokens.put(access, user);
        s.refreshTokens.put(refresh, user);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", access);
        reply.addProperty("token_type", "bearer");
        reply.addProperty("expires_in", s.data.get("tokenMinutes").getAsInt() * 60);
        reply.addProperty("refresh_token", refresh);
        return reply;
    }

    /** The signed-in user's organisation settings, with the user's own terms state. */
    static Object settings(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject org = s.organisationOf(user, null);
        JsonObject dtc = org.getAsJsonObject("settings").deepCopy();
        dtc.addProperty("ServerDate", StandInServer.serverDate());
        JsonObject result = new JsonObject();
        result.add("DtcSettings", dtc);
        return StandInServer.ok(result);
    }

    static Object forgotPassword(StandInServer s, StandInServer.Request r) {
        JsonObject user = s.user(StandInServer.text(r.body, "UserName"));
        JsonObject result = new JsonObject();
        String status = user == null ? "Failed" : "locked".equals(StandInServer.text(user, "state")) ? "locked" : "ok";
        if ("ok".equals(status)) {
            user.addProperty("resetMailsSent", user.has("resetMailsSent") ? user.get("resetMailsSent").getAsInt() + 1 : 1);
        }
        result.addProperty("LoginStatus", status);
        result.addProperty("DeviceActivation", "0");
        result.addProperty("DeviceActivationMessage", "");
        return StandInServer.ok(result);
    }

    static Object saveTerms(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.user(StandInServer.text(r.body, "EmailId"));
        if (user == null) {
            throw new StandInServer.Status(400);
        }
        user.addProperty("acceptedTerms", "1".equals(StandInServer.text(r.body, "ApprovalStatus")));
        JsonObject result = new JsonObject();
        result.addProperty("ActionStatus", 1);
        return StandInServer.ok(result);
    }

    /** Files a request to the organisation's administrator for one more device. */
    static Object deviceActivation(StandInServer s, StandInServer.Request r) {
        JsonObject user = s.userById(StandInServer.text(r.body, "UserId"));
        int id = 0;
        if (user != null && user.getAsJsonArray("orgs").contains(r.body.get("OrgId"))) {
            JsonArray requests = s.data.getAsJsonArray("deviceRequests");
            JsonObject request = new JsonObject();
            request.add("UserId", r.body.get("UserId"));
            request.add("OrgId", r.body.get("OrgId"));
            request.add("Device", r.body.get("DeviceParameter"));
            requests.add(request);
            id = requests.size();
        }
        JsonObject result = new JsonObject();
        result.addProperty("ActionStatus", id);
        return StandInServer.ok(result);
    }

    static Object changePassword(StandInServer s, StandInServer.Request r) {
        JsonObject user = s.userById(String.valueOf(r.query.get("userid")));
        String result = s.key("@failed");
        if (user != null && StandInServer.text(user, "password").equals(r.query.get("currentpassword"))) {
            user.addProperty("password", r.query.get("newpassword"));
            user.addProperty("passwordChanged", true);
            result = s.key("@ok");
        }
        return xml("changepassword", "result", result);
    }

    /** A content's device request: pending until the administrator grants it. */
    static Object sendRequest(StandInServer s, StandInServer.Request r) {
        JsonObject user = s.userById(String.valueOf(r.query.get("userid")));
        String status = user == null ? "failed"
                : user.getAsJsonArray("devices").contains(new JsonPrimitive(String.valueOf(r.query.get("deviceid")))) ? "approved" : "pending";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<" + s.key("@message") + " "
                + s.key("@send_request_handler_status") + "=\"" + status + "\" requeststatus=\"" + status + "\"/>";
    }

    static String xml(String root, String element, String value) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<" + root + "><" + element + ">" + value + "</" + element + "></" + root + ">";
    }
}
