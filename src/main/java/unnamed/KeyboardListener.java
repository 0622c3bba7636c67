package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes: on each layout of the activity's content, the
 * part of the screen the window no longer shows is taken as the keyboard once it is more than a
 * quarter of the screen.
 */
public class KeyboardListener {

    public interface Callback {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    public static void register(Activity activity, final Callback callback) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false. The first layout therefore reports only if the keyboard is already
            // open.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                content.getWindowVisibleDisplayFrame(rect);
                int screenHeight = content.getRootView().getHeight();
                // Example: root view 2000 px tall and visible frame bottom at 1200 gives 800. That
                // is over 2000 / 4 = 500, so the keyboard counts as shown.
                int keyboardHeight = screenHeight - rect.bottom;
                boolean nowShown = keyboardHeight > screenHeight / 4;
                // Layout runs often; callbacks fire only when the state flips.
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        callback.onKeyboardShown(keyboardHeight);
                    } else {
                        // The height here is whatever gap remains below the visible frame, not a
                        // keyboard.
                        callback.onKeyboardHidden(keyboardHeight);
                    }
                }
            }
        });
    }
}
