package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the static helpers; App sets it first thing in onCreate.
 */
public class AppContextHolder {
    private static Application application;

    /**
     * @param app   the running application
     * @param debug whether this is a debug run (the app passes false)
     */
    public static void init(Application app, boolean debug) {
        // debug is not kept. getContext returns null until init has run.
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
