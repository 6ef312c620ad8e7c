/*
 * Part of the stand-in server (see StandInServer): sign-up options, profile and self-registration,
 * computed from the data file and kept as the app sends it (the portal's change password and the
 * token refresh are answered in Logins).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Accounts {

    static final String[] PROFILE_FIELDS = {"FirstName", "LastName", "Company", "SecondaryEmail", "Country", "PhoneNumber",
            "StoreNumber", "Referred", "EgAppliancesAccountNumber", "EmpIdentifier", "CityOfStore", "StateOfStore", "AvatarImage",
            "CustomerType", "CustomerName", "AcceptReceiveSMS"};

    static void register(StandInServer s) {
        s.endpoints.put(Logins.API + "signup/getformoptionfieldvalue", r -> signUpFields(s, r));
        s.endpoints.put(Logins.API + "signup/getprofile", r -> profile(s, r));
        s.endpoints.put("/crapi/api/mobile/home/updateprofile", r -> updateProfile(s, r));
        s.endpoints.put("/crwebapi/api/mobilelogin/isselfregistration", r -> isSelfRegistration(s, r));
        s.endpoints.put("/crwebapi/api/selfregistration/getdefaultpackagemobile", r -> defaultPackage(s, r));
        s.endpoints.put("/crwebapi/api/selfregistration/saveregistrationdetails", r -> register(s, r));
    }

    /** The organisation's sign-up form options (customer types). */
    static Object signUpFields(StandInServer s, StandInServer.Request r) {
        JsonObject org = s.organisation(StandInServer.text(r.body, "OrganizationId"));
        JsonArray fields = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("signUpFields")) {
            JsonObject f = e.getAsJsonObject();
            if (org != null && StandInServer.text(f, "org").equals(StandInServer.text(org, "id"))) {
                JsonObject field = new JsonObject();
                field.add("Id", f.get("Id"));
                field.add("Field", f.get("Field"));
                field.add("Value", f.get("Value"));
                fields.add(field);
            }
        }
        return StandInServer.ok(fields);
    }

    /** The signed-in user's profile: the account's names and the fields the user has saved. */
    static Object profile(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        JsonObject saved = user.has("profile") ? user.getAsJsonObject("profile") : new JsonObject();
        JsonObject result = new JsonObject();
        for (String field : PROFILE_FIELDS) {
            result.addProperty(field, StandInServer.text(saved, field));
        }
        result.addProperty("UserName", StandInServer.text(user, "userName"));
        result.addProperty("Email", StandInServer.text(user, "email"));
        result.addProperty("AcceptGdpr", String.valueOf(user.get("acceptedTerms").getAsBoolean()));
        return StandInServer.ok(result);
    }

    /** Saves the profile unless its user name or e-mail addresses clash; the reply's keys are lower case. */
    static Object updateProfile(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        JsonObject user = s.signedIn(r);
        String userName = StandInServer.text(r.body, "UserName");
        String email = StandInServer.text(r.body, "Email");
        String secondary = StandInServer.text(r.body, "SecondaryEmail");
        JsonObject other = s.user(userName);
        String error = "";
        if (other != null && other != user) {
            error = "79";
        } else if (!secondary.isEmpty() && s.user(secondary) != null && s.user(secondary) != user) {
            error = "89";
        } else if (!secondary.isEmpty() && secondary.equalsIgnoreCase(email)) {
            error = "119";
        } else {
            JsonObject saved = user.has("profile") ? user.getAsJsonObject("profile") : new JsonObject();
            for (String field : PROFILE_FIELDS) {
                if (r.body.has(field)) {
                    saved.addProperty(field, StandInServer.text(r.body, field));
                }
            }
            user.add("profile", saved);
            user.addProperty("userName", userName);
            user.addProperty("email", email);
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", String.valueOf(error.isEmpty()));
        result.addProperty("errorCode", error);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    /**
     * The self-registration entry of the organisation named (plain or encrypted id); an app that
     * names none signs up to the first organisation that allows it.
     */
    static JsonObject selfRegistration(StandInServer s, String orgId) {
        JsonObject org = s.organisation(orgId);
        for (JsonElement e : s.data.getAsJsonArray("selfRegistration")) {
            JsonObject entry = e.getAsJsonObject();
            if (orgId.isEmpty() || org != null && StandInServer.text(entry, "org").equals(StandInServer.text(org, "id"))) {
                return entry;
            }
        }
        return null;
    }

    static Object isSelfRegistration(StandInServer s, StandInServer.Request r) {
        String orgId = StandInServer.text(r.body, "orgid");
        JsonObject entry = selfRegistration(s, orgId);
        JsonObject org = entry != null ? s.organisation(StandInServer.text(entry, "org")) : s.organisation(orgId);
        JsonObject result = new JsonObject();
        result.addProperty("OrgId", org == null ? "" : StandInServer.text(org, "id"));
        result.addProperty("IsSelfRegistration", entry == null ? "0" : "1");
        JsonArray results = new JsonArray();
        results.add(result);
        return StandInServer.ok(results);
    }

    /** The organisation's default package and the countries one can register from. */
    static Object defaultPackage(StandInServer s, StandInServer.Request r) throws StandInServer.Status {
        String orgId = StandInServer.text(r.body, "OrgId");
        JsonObject entry = orgId.isEmpty() ? null : selfRegistration(s, orgId);
        JsonObject reply = StandInServer.ok(null);
        reply.addProperty("Status", entry == null ? "0" : "1");
        if (entry != null) {
            JsonObject result = new JsonObject();
            result.add("PackageCode", entry.get("packageCode"));
            result.addProperty("OrgId", orgId);
            result.add("CountryDetails", entry.get("countries"));
            reply.add("Result", result);
        }
        return reply;
    }

    /** Registers a new, not yet activated user, unless the package code is wrong or the address is known. */
    static Object register(StandInServer s, StandInServer.Request r) {
        String orgId = StandInServer.text(r.body, "OrgId");
        JsonObject entry = orgId.isEmpty() ? null : selfRegistration(s, orgId);
        String email = StandInServer.text(r.body, "EmailId");
        String status = "1";
        int id = 0;
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            if (StandInServer.text(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) {
                status = "2";
            } else if (StandInServer.text(e.getAsJsonObject(), "userName").equalsIgnoreCase(email) && "1".equals(status)) {
                status = "3";
            }
        }
        if (entry == null) {
            status = "7";
        } else if (!StandInServer.text(entry, "packageCode").equals(StandInServer.text(r.body, "PackageCode"))) {
            status = "4";
        }
        JsonObject result = new JsonObject();
        result.addProperty("ActionStatus", status);
        result.addProperty("RegisterUserId", "1".equals(status) ? id + 1 : 0);
        if ("1".equals(status)) {
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(id + 1));
            user.addProperty("userName", email);
            user.addProperty("email", email);
            user.addProperty("password", StandInServer.text(r.body, "Password"));
            user.addProperty("state", "notactivated");
            user.addProperty("maxDevices", 3);
            user.add("devices", new JsonArray());
            JsonArray orgs = new JsonArray();
            orgs.add(StandInServer.text(entry, "org"));
            user.add("orgs", orgs);
            user.addProperty("acceptedTerms", false);
            user.addProperty("passwordChanged", true);
            JsonObject profile = new JsonObject();
            profile.add("FirstName", r.body.get("FirstName"));
            profile.add("LastName", r.body.get("LastName"));
            profile.add("CountryId", r.body.get("CountryId"));
            user.add("profile", profile);
            s.data.getAsJsonArray("users").add(user);
        }
        return StandInServer.ok(result);
    }
}
