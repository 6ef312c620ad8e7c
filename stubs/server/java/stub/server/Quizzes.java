/*
 * Part of the stand-in server (see StandInServer): quizzes (the quiz host cloud.lms-backend.example): questions, answers, progress and results, computed from the data file and kept
 * as the app sends it.
 */
package stub.server;

class Quizzes {

    static void register(StandInServer s) {
    }
}
