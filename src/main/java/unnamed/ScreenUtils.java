package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /**
     * The screen's size and density, e.g. widthPixels and heightPixels.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Width and height follow the current orientation.
        return context.getResources().getDisplayMetrics();
    }
}
