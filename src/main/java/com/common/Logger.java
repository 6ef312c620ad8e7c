/*
 * Forwards info and error messages to Android's Log under the given tag; a null error message is
 * logged as "null".
 */
package com.common;

import android.util.Log;

public class Logger {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
