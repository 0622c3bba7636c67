package com.cyrenix.ai;

import static com.cyrenix.ai.ScreenTesting.waitFor;
import static com.cyrenix.ai.WebViewActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * CustomerActivity: the support QR image named by /ai/doc/init is downloaded, decoded, and the
 * address it holds opens in the web view; keys the page does not take leave the screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest extends WithStandIn {

    /**
     * setup() runs the activity through create, start and resume, so the QR download has begun
     * before the first check.
     */
    @Test
    public void showsTheAddressOfTheSupportQrCode() throws Exception {
        CustomerActivity customer = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        assertEquals(customer.getString(R.string.kefu_pay), customer.bar_title.getText().toString());
        WebView web = customer.htmlwebview_web.findViewById(com.cyrenix.utilsbasemodule.R.id.htmlwebview_main_web);
        // The QR image is fetched and decoded after setup returns, so the URL appears only later;
        // without this wait the last loaded URL is still null.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(service.getKefuAddress(), shadowOf(web).getLastLoadedUrl());

        // a volume key leaves the screen open; back, after two links followed, goes back one page
        press(customer, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertFalse(customer.isFinishing());
        // Three entries give the page a history to go back in, so back calls goBack instead of
        // closing the screen; the check counts goBack calls, not the page shown.
        for (String url : new String[]{service.getKefuAddress(), service.getKefuAddress() + "#1", service.getKefuAddress() + "#2"}) {
            shadowOf(web).pushEntryToHistory(url);
        }
        press(customer, KeyEvent.KEYCODE_BACK);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
