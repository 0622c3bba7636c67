package com.cyrenix.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * WebViewActivity: each asset page under its tag's title; back goes back a page before it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsEachAssetPageUnderItsTitle() {
        // The tag indexes both arrays, so position n of pages must pair with position n of titles.
        // Tags run 0 to 3.
        String[] pages = {"privacy", "userxy", "mzsm", "czzn"};
        String[] titles = {"隐私条款", "用户协议", "免责声明", "操作指南"};
        for (int tag = 0; tag < 4; tag++) {
            String url = "file:///android_asset/" + pages[tag] + ".html";
            WebViewActivity page = open(tag, url);
            assertEquals(titles[tag], page.bar_title.getText().toString());
            // The url extra is loaded exactly as passed in.
            assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
        }
    }

    @Test
    public void backGoesBackAPageThenCloses() {
        WebViewActivity page = open(1, "file:///android_asset/userxy.html");
        // the page, then two links followed inside it
        ShadowWebView web = shadowOf(webView(page));
        // These three entries leave two steps back. The back key and the first onBackPressed each
        // go back one page; the second onBackPressed has none left and finishes.
        web.pushEntryToHistory("file:///android_asset/userxy.html");
        web.pushEntryToHistory("file:///android_asset/privacy.html");
        web.pushEntryToHistory("file:///android_asset/mzsm.html");
        // the back key goes back one page; a volume key leaves the page open
        press(page, KeyEvent.KEYCODE_BACK);
        assertEquals(1, web.getGoBackInvocations());
        // Only the back key is handled, so the goBack count stays at 1 here.
        press(page, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(2, web.getGoBackInvocations());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    private static WebViewActivity open(int tag, String url) {
        Intent intent = new Intent().putExtra("tag", tag).putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** A key pressed and released, as the window hands it to the screen. */
    static void press(Activity screen, int keyCode) {
        // Both the down and the up event are sent, because a handler may act on either one.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static WebView webView(WebViewActivity page) {
        // The WebView is looked up inside htmlwebview_web by its id from the utilsbasemodule
        // resources.
        return page.htmlwebview_web.findViewById(com.cyrenix.utilsbasemodule.R.id.htmlwebview_main_web);
    }
}
