/*
 * Part of the stand-in server (see StandInServer): awards, leaderboard, trophy case and notifications (leaderboard/... and pullnotification/...), computed from the data file and kept
 * as the app sends it.
 */
package stub.server;

class Awards {

    static void register(StandInServer s) {
    }
}
