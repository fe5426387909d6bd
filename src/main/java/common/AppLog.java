/*
 * Writes messages to Logcat at debug level under the given tag.
 */
package common;

import android.util.Log;

public class AppLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
