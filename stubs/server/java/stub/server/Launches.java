/*
 * Part of the stand-in server (see StandInServer): content launch, device check on launch, comments and notes, viewing time, and the files content names, computed from the data file and kept
 * as the app sends it.
 */
package stub.server;

class Launches {

    static void register(StandInServer s) {
    }
}
