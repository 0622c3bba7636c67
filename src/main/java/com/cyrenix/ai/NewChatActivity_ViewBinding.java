/*
 * Binds NewChatActivity's views from a layout. Each required view is looked up by id and cast to
 * its field type, and a descriptive field name is used in the error if the view is missing or of
 * the wrong type. The four clickable views get DebouncingOnClickListener wrappers that all route
 * to OnClicks, which then switches on the clicked view's id.
 */
package com.cyrenix.ai;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NewChatActivity_ViewBinding implements Unbinder {
  /**
   * Fails at once: findRequiredView and castView throw if an id is absent or of the wrong type, so
   * the layout must contain all ten ids.
   */
  public NewChatActivity_ViewBinding(final NewChatActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.bar_left_back, "field 'bar_left_back' and method 'OnClicks'");
    target.bar_left_back = Utils.castView(view, R.id.bar_left_back, "field 'bar_left_back'", AppCompatImageView.class);
    // The debouncing wrapper suppresses rapid repeat clicks, which limits double taps on send,
    // stop and back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClicks(view);
      }
    });
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.send_tip_cl, "field 'send_tip_cl' and method 'OnClicks'");
    target.send_tip_cl = Utils.castView(view, R.id.send_tip_cl, "field 'send_tip_cl'", ConstraintLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClicks(view);
      }
    });
    target.send_et = Utils.findRequiredViewAsType(source, R.id.send_et, "field 'send_et'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.send_iv, "field 'send_iv' and method 'OnClicks'");
    target.send_iv = Utils.castView(view, R.id.send_iv, "field 'send_iv'", AppCompatImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClicks(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_bottom_stop, "field 'send_bottom_stop' and method 'OnClicks'");
    target.send_bottom_stop = Utils.castView(view, R.id.send_bottom_stop, "field 'send_bottom_stop'", ConstraintLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClicks(view);
      }
    });
    target.chat_case = Utils.findRequiredViewAsType(source, R.id.chat_case, "field 'chat_case'", RecyclerView.class);
    target.chat_list = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chat_list'", RecyclerView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", AppCompatTextView.class);
    target.chat_ns = Utils.findRequiredViewAsType(source, R.id.chat_ns, "field 'chat_ns'", NestedScrollView.class);
  }

  /**
   * Does nothing, so fields and click listeners stay set after unbind.
   */
  @Override
  public void unbind() {
  }

}
