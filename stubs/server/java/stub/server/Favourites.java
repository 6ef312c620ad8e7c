/*
 * Part of the stand-in server (see StandInServer): favourites, downloads for offline use and advanced search, computed from the data file and kept
 * as the app sends it.
 */
package stub.server;

class Favourites {

    static void register(StandInServer s) {
    }
}
