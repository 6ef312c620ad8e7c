/*
 * Part of the stand-in server (see StandInServer): view all, channels, the library and content info with ratings, computed from the data file and kept
 * as the app sends it.
 */
package stub.server;

class Catalog {

    static void register(StandInServer s) {
    }
}
