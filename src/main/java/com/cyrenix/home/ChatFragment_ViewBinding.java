/*
 * Binds ChatFragment's view fields from the inflated layout and wires three of them, send_tip_cl,
 * send_iv and send_bottom_stop, to the single handler ChatFragment.OnClicks. That handler receives
 * the clicked view so it can tell them apart. Every lookup is required, so a layout missing any id
 * throws during construction.
 */
package com.cyrenix.home;

import com.cyrenix.ai.R;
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

public class ChatFragment_ViewBinding implements Unbinder {
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    target.bar_left_back = Utils.findRequiredViewAsType(source, R.id.bar_left_back, "field 'bar_left_back'", AppCompatImageView.class);
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", AppCompatTextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    target.chat_cl = Utils.findRequiredViewAsType(source, R.id.chat_cl, "field 'chat_cl'", ConstraintLayout.class);
    // The untyped view is fetched first and kept, so that the listener can be attached to it after
    // castView checks its type.
    View view = Utils.findRequiredView(source, R.id.send_tip_cl, "field 'send_tip_cl' and method 'OnClicks'");
    target.send_tip_cl = Utils.castView(view, R.id.send_tip_cl, "field 'send_tip_cl'", ConstraintLayout.class);
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still pending, across all such listeners. As a result, two quick taps on send and stop in
    // the same frame reach OnClicks only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicks(v);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", AppCompatTextView.class);
    target.send_et = Utils.findRequiredViewAsType(source, R.id.send_et, "field 'send_et'", AppCompatEditText.class);
    // Reassigning view is harmless, because the listener above is already attached to the
    // send_tip_cl instance.
    view = Utils.findRequiredView(source, R.id.send_iv, "field 'send_iv' and method 'OnClicks'");
    target.send_iv = Utils.castView(view, R.id.send_iv, "field 'send_iv'", AppCompatImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_bottom_stop, "field 'send_bottom_stop' and method 'OnClicks'");
    target.send_bottom_stop = Utils.castView(view, R.id.send_bottom_stop, "field 'send_bottom_stop'", ConstraintLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicks(v);
      }
    });
    // The remaining fields are plain typed lookups with no listeners.
    target.chat_case = Utils.findRequiredViewAsType(source, R.id.chat_case, "field 'chat_case'", RecyclerView.class);
    target.chat_list = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chat_list'", RecyclerView.class);
    target.chat_ns = Utils.findRequiredViewAsType(source, R.id.chat_ns, "field 'chat_ns'", NestedScrollView.class);
    target.send_cl = Utils.findRequiredViewAsType(source, R.id.send_cl, "field 'send_cl'", ConstraintLayout.class);
  }

  public void unbind() {
  }
}
