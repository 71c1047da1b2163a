/*
 * Sends error messages to android.util.Log under the given tag.
 */
package com.zenmebex.android.util;

public final class Log {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
