/*
 * Fills each view field of AssistantFragment by finding its id in the inflated root view and
 * casting it to the declared type. A missing id or a wrong type throws at once, and no listeners
 * are attached.
 */
package com.cyrenix.home;

import com.cyrenix.ai.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AssistantFragment_ViewBinding implements Unbinder {
  /**
   * The quoted field names are used only in the exception message when a lookup fails.
   */
  public AssistantFragment_ViewBinding(AssistantFragment target, View source) {
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", AppCompatTextView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", NestedScrollView.class);
    target.recleview = Utils.findRequiredViewAsType(source, R.id.recleview, "field 'recleview'", RecyclerView.class);
  }

  public void unbind() {
  }
}
