/*
 * Connects MineFragment's bound view fields and its onClicks handler to the views found under a
 * given root view. Each view is looked up by id under source and stored in the target's public
 * field of the same name. Four of them, mine_user_img, mine_nologin_bt, mine_cl_is_vip and
 * mine_out_login, also get a listener that passes the tapped view to onClicks. The rest are only
 * stored and get no listener from this class.
 */
package com.cyrenix.home;

import com.cyrenix.ai.R;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.imageview.ShapeableImageView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // Each lookup throws if the id is absent under source or the view found is not of the given
    // class; the quoted text is the field description used in that error.
    target.bar_left_back = Utils.findRequiredViewAsType(source, R.id.bar_left_back, "field 'bar_left_back'", AppCompatImageView.class);
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", AppCompatTextView.class);
    View view;
    // findRequiredView followed by castView is used where the view also needs a listener, so the
    // uncast reference stays in view for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.mine_user_img, "field 'mine_user_img' and method 'onClicks'");
    target.mine_user_img = Utils.castView(view, R.id.mine_user_img, "field 'mine_user_img'", ShapeableImageView.class);
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap reaches onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked
        );
      }
    });
    target.mine_user_img_vip = Utils.findRequiredViewAsType(source, R.id.mine_user_img_vip, "field 'mine_user_img_vip'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_nologin_bt, "field 'mine_nologin_bt' and method 'onClicks'");
    target.mine_nologin_bt = Utils.castView(view, R.id.mine_nologin_bt, "field 'mine_nologin_bt'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked
        );
      }
    });
    target.mine_user_name = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mine_user_name'", AppCompatTextView.class);
    target.mine_user_vip_end = Utils.findRequiredViewAsType(source, R.id.mine_user_vip_end, "field 'mine_user_vip_end'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.mine_cl_is_vip, "field 'mine_cl_is_vip' and method 'onClicks'");
    target.mine_cl_is_vip = Utils.castView(view, R.id.mine_cl_is_vip, "field 'mine_cl_is_vip'", ConstraintLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked
        );
      }
    });
    target.mine_isvip_open = Utils.findRequiredViewAsType(source, R.id.mine_isvip_open, "field 'mine_isvip_open'", AppCompatTextView.class);
    // mine_bt_open_vip is bound as a plain text view with no listener here, unlike the clickable
    // mine_cl_is_vip.
    target.mine_bt_open_vip = Utils.findRequiredViewAsType(source, R.id.mine_bt_open_vip, "field 'mine_bt_open_vip'", AppCompatTextView.class);
    target.mine_isvip_tip = Utils.findRequiredViewAsType(source, R.id.mine_isvip_tip, "field 'mine_isvip_tip'", AppCompatTextView.class);
    target.mine_rl = Utils.findRequiredViewAsType(source, R.id.mine_rl, "field 'mine_rl'", RecyclerView.class);
    // The view variable is reused for each clickable view, so each listener is set right after its
    // own lookup and before view is reassigned.
    view = Utils.findRequiredView(source, R.id.mine_out_login, "field 'mine_out_login' and method 'onClicks'");
    target.mine_out_login = Utils.castView(view, R.id.mine_out_login, "field 'mine_out_login'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked
        );
      }
    });
  }

  /**
   * Unbinding clears no fields and removes no listeners here.
   */
  public void unbind() {
  }
}
