package com.cyrenix.utilsbasemodule.html;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cyrenix.utilsbasemodule.R;

/**
 * A WebView with a progress bar over its top edge while a page loads. Links open inside it, and
 * back goes back through its history before the screen closes.
 */
public class HTMLWebView extends FrameLayout {
    private WebView webView;
    private ProgressBar progressBar;

    public HTMLWebView(Context context) {
        this(context, null);
    }

    public HTMLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this frame and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.v_layout_htmlwebview, this, true);
        webView = findViewById(R.id.htmlwebview_main_web);
        progressBar = findViewById(R.id.htmlwebview_frame_progress);
        // A plain WebViewClient keeps tapped links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when the next page
                // starts loading.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Loads a page address, e.g. file:///android_asset/privacy.html or https://...
     */
    public void loadPage(String url) {
        webView.loadUrl(url);
    }

    /**
     * Back pressed: goes back a page when there is one and returns false; true means the screen
     * may close.
     */
    public boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    /**
     * The back key goes back a page when there is one (true: handled); any other key is not
     * handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Other keys, and back with no page to return to, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void onActivityPause() {
        // Pauses the page while the screen is not in front.
        webView.onPause();
    }

    public void onActivityStop() {
        webView.stopLoading();
    }

    public void onActivityDestroy() {
        // Taken out of the layout before destroy, so the view tree no longer holds a destroyed
        // WebView.
        removeView(webView);
        webView.destroy();
    }

    public void onActivitySaveState(Bundle outState) {
        // Puts the page history into the activity's saved-state bundle.
        webView.saveState(outState);
    }
}
