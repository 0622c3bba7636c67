/*
 * Binds CooperateActivity's views from a root view: each required view is found by id, cast to the
 * field's type and stored on the activity. Only bar_left_back gets a click listener, which
 * forwards to OnClicks.
 */
package com.cyrenix.ai;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CooperateActivity_ViewBinding implements Unbinder {
  public CooperateActivity_ViewBinding(CooperateActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.bar_left_back, "field 'bar_left_back' and method 'OnClicks'");
    target.bar_left_back = Utils.castView(view, R.id.bar_left_back, "field 'bar_left_back'", AppCompatImageView.class);
    // The debouncing listener ignores a further click until the first has been handled, so a quick
    // double tap on back reaches OnClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.OnClicks(view);
        }
      });
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", AppCompatTextView.class);
    target.cooperate_bg = Utils.findRequiredViewAsType(source, R.id.cooperate_bg, "field 'cooperate_bg'", ConstraintLayout.class);
    target.cooperate_rl = Utils.findRequiredViewAsType(source, R.id.cooperate_rl, "field 'cooperate_rl'", RecyclerView.class);
    target.cooperate_kf = Utils.findRequiredViewAsType(source, R.id.cooperate_kf, "field 'cooperate_kf'", AppCompatImageView.class);
  }

  public void unbind() {
  }
}
