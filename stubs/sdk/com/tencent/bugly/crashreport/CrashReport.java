package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * A stand-in for Bugly's crash reporting service, with only what SplashActivity calls. The real
 * SDK (com.tencent.bugly:crashreport) starts under Robolectric, but at once tries to reach its
 * maker's server, which no run or test here may call. This one reports nothing anywhere: it writes
 * each uncaught exception to the log, then hands it on to the handler that was there before.
 */
public class CrashReport {

    /**
     * isDebug is ignored here; Bugly uses it for debug logging.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("CrashReport", appId + " crash in " + thread.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
