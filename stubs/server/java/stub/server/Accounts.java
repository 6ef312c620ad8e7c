/*
 * Part of the stand-in server (see StandInServer): profile, change password, self-registration, computed from the data file and kept
 * as the app sends it.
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
}
