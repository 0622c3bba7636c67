/*
 * Connects HistoryFragment's bound view fields and its click handler to the views found under a
 * given root view. The constructor looks up each view by id and stores it in the matching public
 * field of the target. The delete-all icon and the new-chat layout also get a listener that passes
 * the tapped view to OnClicks, which picks the action by id.
 */
package com.cyrenix.home;

import com.cyrenix.ai.R;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HistoryFragment_ViewBinding implements Unbinder {
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type, and the quoted text names the field in that error.
    target.bar_left_back = Utils.findRequiredViewAsType(source, R.id.bar_left_back, "field 'bar_left_back'", AppCompatImageView.class);
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", AppCompatTextView.class);
    View view;
    // Looked up once into view so the same reference is both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.history_iv_all_del, "field 'history_iv_all_del' and method 'OnClicks'");
    target.history_iv_all_del = Utils.castView(view, R.id.history_iv_all_del, "field 'history_iv_all_del'", AppCompatImageView.class);
    // DebouncingOnClickListener is the click listener set on these views, and it sends each tap to the
    // fragment's OnClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClicks(clicked
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.history_new_built, "field 'history_new_built' and method 'OnClicks'");
    target.history_new_built = Utils.castView(view, R.id.history_new_built, "field 'history_new_built'", ConstraintLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClicks(clicked
        );
      }
    });
    target.history_refresh = Utils.findRequiredViewAsType(source, R.id.history_refresh, "field 'history_refresh'", SmartRefreshLayout.class);
    target.history_rl = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'history_rl'", RecyclerView.class);
    target.history_nodata = Utils.findRequiredViewAsType(source, R.id.history_nodata, "field 'history_nodata'", AppCompatImageView.class);
  }

  /**
   * Unbinding clears no fields and removes no listeners here.
   */
  public void unbind() {
  }
}
