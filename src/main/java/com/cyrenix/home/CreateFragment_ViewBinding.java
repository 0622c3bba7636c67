/*
 * Fills CreateFragment's three view fields by id lookup with a type check, throwing if the layout
 * lacks one; no listeners are attached.
 */
package com.cyrenix.home;

import com.cyrenix.ai.R;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class CreateFragment_ViewBinding implements Unbinder {
  /**
   * All three lookups run in the constructor, so the fields are set as soon as this object exists.
   */
  public CreateFragment_ViewBinding(CreateFragment target, View source) {
    target.bar_left_back = Utils.findRequiredViewAsType(source, R.id.bar_left_back, "field 'bar_left_back'", AppCompatImageView.class);
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", AppCompatTextView.class);
    target.create_rl = Utils.findRequiredViewAsType(source, R.id.create_rl, "field 'create_rl'", RecyclerView.class);
  }

  public void unbind() {
  }
}
