package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open: BaseActivity registers each one in onCreate and removes it in
 * onDestroy.
 */
public class ActivityRegistry {
    /**
     * The one shared registry, created when the class loads.
     */
    private static final ActivityRegistry instance = new ActivityRegistry();
    /**
     * Not synchronized; it is only touched from activity lifecycle callbacks, which run on the
     * main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityRegistry getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        // Removes the first match; an activity that is not listed changes nothing.
        activities.remove(activity);
    }
}
