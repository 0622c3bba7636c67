/*
 * Binds CustomerActivity's views: the constructor finds the back arrow, title and HTML web view in
 * the source view, stores them in the activity's fields, and routes back arrow clicks to OnClicks
 * through a debouncing listener. unbind does nothing, so the fields keep their views afterwards.
 */
package com.cyrenix.ai;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.cyrenix.utilsbasemodule.html.HTMLWebView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CustomerActivity_ViewBinding implements Unbinder {
    public CustomerActivity_ViewBinding(CustomerActivity target, View source) {
        View view;
        // The description text names the field and method so a failure to find the view identifies
        // which binding broke.
        view = Utils.findRequiredView(source, R.id.bar_left_back, "field 'bar_left_back' and method 'OnClicks'");
        target.bar_left_back = Utils.castView(view, R.id.bar_left_back, "field 'bar_left_back'", AppCompatImageView.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
        // OnClicks once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.OnClicks(view);
            }
        });
        target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", AppCompatTextView.class);
        target.htmlwebview_web = Utils.findRequiredViewAsType(source, R.id.htmlwebview_web, "field 'htmlwebview_web'", HTMLWebView.class);
    }

    /**
     * Empty: references set in the constructor and the click listener are left in place.
     */
    public void unbind() {
    }
}
