/*
 * Binds OrderActivity's views. Each field is looked up by id in the source view, checked against
 * its type and stored on the activity, and the back arrow gets a click listener that calls
 * OnClicks. The description strings name the field in the error raised when a view is missing from
 * the layout.
 */
package com.cyrenix.ai;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class OrderActivity_ViewBinding implements Unbinder {
    public OrderActivity_ViewBinding(final OrderActivity target, View source) {
        View view = Utils.findRequiredView(source, R.id.bar_left_back, "field 'bar_left_back' and method 'OnClicks'");
        target.bar_left_back = Utils.castView(view, R.id.bar_left_back, "field 'bar_left_back'", AppCompatImageView.class);
        // DebouncingOnClickListener filters quick repeat taps before OnClicks runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClicks(v);
            }
        });
        target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", AppCompatTextView.class);
        target.order_rl = Utils.findRequiredViewAsType(source, R.id.order_rl, "field 'order_rl'", RecyclerView.class);
        target.history_nodata = Utils.findRequiredViewAsType(source, R.id.history_nodata, "field 'history_nodata'", AppCompatImageView.class);
        target.history_refresh = Utils.findRequiredViewAsType(source, R.id.history_refresh, "field 'history_refresh'", SmartRefreshLayout.class);
    }

    public void unbind() {
    }
}
