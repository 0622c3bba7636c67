package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ThumbUtils {
    /**
     * The bitmap as PNG bytes (a WeChat share thumbnail); with recycle the bitmap is freed after.
     */
    public static byte[] compress(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            // The bitmap is recycled only after compress has copied its pixels. It cannot be drawn
            // afterwards.
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
