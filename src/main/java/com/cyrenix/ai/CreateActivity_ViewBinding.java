/*
 * Binds CreateActivity's views from a root view: each required view is found by id, cast to the
 * field's type and stored on the activity. Five views get a listener that forwards to OnClicks:
 * bar_left_back, create_form, create_copy, create_tip1 and send_bottom_stop. These match the
 * activity's @OnClick list, and OnClicks tells them apart by id; the other views are only
 * assigned. A missing view, or one of the wrong type, stops binding with the description string
 * passed in.
 */
package com.cyrenix.ai;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CreateActivity_ViewBinding implements Unbinder {
    public CreateActivity_ViewBinding(CreateActivity target, View source) {
        View view;
        // Views with a click handler are first found untyped, so that the same View can take the
        // listener after the cast.
        view = Utils.findRequiredView(source, R.id.bar_left_back, "field 'bar_left_back' and method 'OnClicks'");
        target.bar_left_back = Utils.castView(view, R.id.bar_left_back, "field 'bar_left_back'", AppCompatImageView.class);
        // The debouncing listener ignores a further click until the first has been handled, so a
        // quick double tap reaches OnClicks once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClicks(view);
            }
        });
        target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", AppCompatTextView.class);
        // create_item_et holds the minimum length and create_item_et1 the prompt; both are bound
        // as edit texts.
        target.create_item_et = Utils.findRequiredViewAsType(source, R.id.create_item_et, "field 'create_item_et'", AppCompatEditText.class);
        target.create_item_et1 = Utils.findRequiredViewAsType(source, R.id.create_item_et1, "field 'create_item_et1'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.create_form, "field 'create_form' and method 'OnClicks'");
        target.create_form = Utils.castView(view, R.id.create_form, "field 'create_form'", AppCompatButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClicks(view);
            }
        });
        target.id_editor_detail_font_count = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'id_editor_detail_font_count'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.create_copy, "field 'create_copy' and method 'OnClicks'");
        target.create_copy = Utils.castView(view, R.id.create_copy, "field 'create_copy'", AppCompatImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClicks(view);
            }
        });
        // create_item_et2 is bound as a text view; CreateActivity renders the answer into it.
        target.create_item_et2 = Utils.findRequiredViewAsType(source, R.id.create_item_et2, "field 'create_item_et2'", AppCompatTextView.class);
        target.nv = Utils.findRequiredViewAsType(source, R.id.nv, "field 'nv'", NestedScrollView.class);
        target.create_item_cl2 = Utils.findRequiredViewAsType(source, R.id.create_item_cl2, "field 'create_item_cl2'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.create_tip1, "field 'create_tip1' and method 'OnClicks'");
        target.create_tip1 = Utils.castView(view, R.id.create_tip1, "field 'create_tip1'", AppCompatTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClicks(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_bottom_stop, "field 'send_bottom_stop' and method 'OnClicks'");
        target.send_bottom_stop = Utils.castView(view, R.id.send_bottom_stop, "field 'send_bottom_stop'", ConstraintLayout.class);
        // send_bottom_stop is a layout, but it takes clicks like the others, and OnClicks stops
        // the running request from it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClicks(view);
            }
        });
    }

    public void unbind() {
    }
}
