/*
 * Part of the stand-in server (see StandInServer): assessments: the learner's dashboard, submissions, results and grading, computed from the data file and kept
 * as the app sends it.
 */
package stub.server;

class Assessments {

    static void register(StandInServer s) {
    }
}
