/*
 * Thin wrappers over android.util.Log. The one-argument forms write under the fixed TAG and the
 * two-argument forms under the tag given; log and d both write at debug level.
 */
package unnamed;

import android.util.Log;

/**
 * Logcat output under one tag, or under the caller's own.
 */
public class LogUtil {
    private static final String TAG = "cyrenix";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
