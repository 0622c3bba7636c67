package unnamed;

import android.view.MotionEvent;

/**
 * Gets every touch event MainActivity dispatches.
 */
public interface MyOnTouchListener {
    /**
     * Returns nothing, so a listener can watch events but cannot consume them.
     */
    void onTouch(MotionEvent event);
}
