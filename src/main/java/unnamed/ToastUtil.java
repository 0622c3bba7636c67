package unnamed;

import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {
    public static void show(String text) {
        // The application context needs no activity, but AppContextHolder must already hold it.
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
