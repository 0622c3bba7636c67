package com.cyrenix.ai;

import static com.cyrenix.ai.ScreenTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * CustomerActivity: the support QR image named by /ai/doc/init is downloaded, decoded, and the
 * address it holds opens in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest extends WithStandIn {

    @Test
    public void showsTheAddressOfTheSupportQrCode() throws Exception {
        CustomerActivity customer = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        assertEquals(customer.getString(R.string.kefu_pay), customer.bar_title.getText().toString());
        WebView web = customer.htmlwebview_web.findViewById(com.cyrenix.utilsbasemodule.R.id.htmlwebview_main_web);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(service.getKefuAddress(), shadowOf(web).getLastLoadedUrl());
    }
}
