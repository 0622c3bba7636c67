package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cyrenix.ai.WithStandIn;

/**
 * CustomerActivity's worker steps: the support QR image the service serves is downloaded and
 * its address read back; an image without a QR code gives null.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilTest extends WithStandIn {

    @Test
    public void decodesTheSupportQrImage() {
        Bitmap qr = BitmapUtil.loadBitmap(service.getBaseUrl() + "/static/kefu.png");
        assertEquals(service.getKefuAddress(), QrCodeUtil.decodeQrCode(qr));
        Bitmap plain = BitmapUtil.loadBitmap(service.getBaseUrl() + "/static/avatar.png");
        assertNull(QrCodeUtil.decodeQrCode(plain));
    }
}
