package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtil {
    /**
     * Downloads and decodes the image at url; blocks, so call it off the main thread. Null when
     * it cannot be fetched or decoded.
     */
    public static Bitmap loadBitmap(String url) {
        // try-with-resources closes the stream on every path. A malformed url raises
        // MalformedURLException, which is an IOException, so it also returns null.
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null, not an exception, when the bytes are not an image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
