/*
 * Part of the stand-in server (see StandInServer): profile, change password, self-registration, computed from the data file and kept
 * as the app sends it.
 */
package stub.server;

class Accounts {

    static void register(StandInServer s) {
    }
}
