/*
 * Fills the activity's view fields from the inflated layout when constructed, in one pass.
 * castView and findRequiredViewAsType check each found view against the field's declared type.
 * Only the back button and the two pay buttons get click listeners; the title, both constraint
 * layouts and both recycler views are plain lookups.
 */
package com.cyrenix.ai;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires OpenVipActivity's views by id. Each lookup fails if its id is missing from the layout, and
 * the three clickable views all route to OnClicks.
 */
public class OpenVipActivity_ViewBinding implements Unbinder {
    public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
        View view = Utils.findRequiredView(source, R.id.bar_left_back, "field 'bar_left_back' and method 'OnClicks'");
        target.bar_left_back = Utils.castView(view, R.id.bar_left_back, "field 'bar_left_back'", AppCompatImageView.class);
        // DebouncingOnClickListener suppresses a repeat click that arrives before it re-enables
        // itself, so a rapid double tap reaches OnClicks once and creates a single order.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClicks(v);
            }
        });
        target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", AppCompatTextView.class);
        target.vip_cl = Utils.findRequiredViewAsType(source, R.id.vip_cl, "field 'vip_cl'", ConstraintLayout.class);
        target.vip_cl1 = Utils.findRequiredViewAsType(source, R.id.vip_cl1, "field 'vip_cl1'", ConstraintLayout.class);
        target.vip_tip_list = Utils.findRequiredViewAsType(source, R.id.vip_tip_list, "field 'vip_tip_list'", RecyclerView.class);
        // The same local view variable is reused for each clickable lookup before its listener is
        // attached.
        view = Utils.findRequiredView(source, R.id.pay_alipy, "field 'pay_alipy' and method 'OnClicks'");
        target.pay_alipy = Utils.castView(view, R.id.pay_alipy, "field 'pay_alipy'", ConstraintLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_wx, "field 'pay_wx' and method 'OnClicks'");
        target.pay_wx = Utils.castView(view, R.id.pay_wx, "field 'pay_wx'", ConstraintLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClicks(v);
            }
        });
        target.price_rl = Utils.findRequiredViewAsType(source, R.id.price_rl, "field 'price_rl'", RecyclerView.class);
    }

    /**
     * Leaves the target's fields and listeners as they are.
     */
    @Override
    public void unbind() {
    }
}
