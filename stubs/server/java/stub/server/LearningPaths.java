/*
 * Part of the stand-in server (see StandInServer): learning paths and surveys, computed from the data file and kept
 * as the app sends it.
 */
package stub.server;

class LearningPaths {

    static void register(StandInServer s) {
    }
}
