/*
 * Shows a page chosen by the caller's extras. initView reads "tag" to pick a title and reads
 * "url", and initData then loads that url into the HTMLWebView. Back presses and key events go to
 * the web view first. Pause, stop, state saving and destroy are each passed to it after the
 * activity's own handling.
 */
package com.cyrenix.ai;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrenix.base.BaseActivity;
import com.cyrenix.utilsbasemodule.html.HTMLWebView;

@SuppressLint("NonConstantResourceId")
public class WebViewActivity extends BaseActivity {

    /**
     * Indexed by tag. A tag outside 0 to 3 makes the title lookup in initView throw
     * ArrayIndexOutOfBoundsException.
     */
    public String[] titles = {"隐私条款", "用户协议", "免责声明", "操作指南"};
    public int tag = 0; //0用户隐私条款 1用户协议
    public String url = "";

    @BindView(R.id.bar_left_back)
    public AppCompatImageView bar_left_back;
    @BindView(R.id.bar_title)
    public AppCompatTextView bar_title;
    @BindView(R.id.htmlwebview_web)
    public HTMLWebView htmlwebview_web;

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.bar_left_back})
    public void OnClicks(View view) {
        if (view.getId() == R.id.bar_left_back) { //顶部返回
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData() {
        // url is read in initView, so that must run first; without a "url" extra it is null.
        htmlwebview_web.loadPage(url);
    }

    @Override
    public void initView() {
        bar_left_back.setVisibility(View.VISIBLE);
        tag = getIntent().getIntExtra("tag", 0);
        url = getIntent().getStringExtra("url");
        // A missing "tag" extra gives 0, the first title.
        bar_title.setText(titles[tag]);
    }

    @Override
    public void onBackPressed() {
        // With a web view, the activity closes only when handleBack returns true, and super is not
        // called. Without one, the default back handling applies.
        if (htmlwebview_web != null) {
            if (htmlwebview_web.handleBack()) {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The web view's teardown follows the activity's own onDestroy.
        super.onDestroy();
        if (htmlwebview_web != null) {
            htmlwebview_web.onActivityDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view sees each key once; a key it does not handle (back on its first page, a
        // volume key) gets the activity's default handling.
        if (!htmlwebview_web.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the activity and is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (htmlwebview_web != null) {
            htmlwebview_web.onActivityPause();
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (htmlwebview_web != null) {
            htmlwebview_web.onActivitySaveState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (htmlwebview_web != null) {
            htmlwebview_web.onActivityStop();
        }
    }
}
