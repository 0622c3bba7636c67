/*
 * Binds WebViewActivity's views. The back arrow, the title and the HTMLWebView are looked up by id
 * in the source view, checked against their types and stored on the activity's fields. A click on
 * the back arrow is forwarded to OnClicks. A view missing from the layout raises an error that
 * names the field.
 */
package com.cyrenix.ai;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.cyrenix.utilsbasemodule.html.HTMLWebView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WebViewActivity_ViewBinding implements Unbinder {
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        View view = Utils.findRequiredView(source, R.id.bar_left_back, "field 'bar_left_back' and method 'OnClicks'");
        target.bar_left_back = Utils.castView(view, R.id.bar_left_back, "field 'bar_left_back'", AppCompatImageView.class);
        // Clicks pass through DebouncingOnClickListener, which filters quick repeat taps before
        // OnClicks runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClicks(v);
            }
        });
        target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", AppCompatTextView.class);
        target.htmlwebview_web = Utils.findRequiredViewAsType(source, R.id.htmlwebview_web, "field 'htmlwebview_web'", HTMLWebView.class);
    }

    public void unbind() {
    }
}
