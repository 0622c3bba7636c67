/*
 * Binds MainActivity's views: the constructor finds the bottom navigation, tip banner and tip text
 * in the source view, stores them in the activity's fields, and routes banner clicks to OnClicks
 * through a debouncing listener, so tapping the banner opens the VIP flow. unbind does nothing, so
 * the fields keep their views.
 */
package com.cyrenix.ai;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity target, View source) {
        View view;
        target.main_bottom_view = Utils.findRequiredViewAsType(source, R.id.main_bottom_view, "field 'main_bottom_view'", BottomNavigationView.class);
        // The banner is looked up as a plain View first, so that same view can receive the click
        // listener after the cast.
        view = Utils.findRequiredView(source, R.id.send_tip_cl, "field 'send_tip_cl' and method 'OnClicks'");
        target.send_tip_cl = Utils.castView(view, R.id.send_tip_cl, "field 'send_tip_cl'", ConstraintLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.OnClicks(view);
            }
        });
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", AppCompatTextView.class);
    }

    /**
     * Empty: the bound fields and the banner's click listener stay attached.
     */
    public void unbind() {
    }
}
