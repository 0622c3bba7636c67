/*
 * Shows a customer-service page whose address is read from a QR code image. initData asks the
 * presenter for data, and onSuccess parses the "postPlayInit" JSON into a KefuBean. On code 200 it
 * posts the returned kefu URL to the handler as message 0. The handler starts a background thread
 * that loads that image, decodes the QR code into the shared qrCode field and sends message 1,
 * which loads qrCode in the HTML web view on the handler's thread. Lifecycle and key callbacks are
 * forwarded to the web view.
 */
package com.cyrenix.ai;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrenix.base.BaseActivity;
import com.cyrenix.bean.KefuBean;
import com.cyrenix.utilsbasemodule.html.HTMLWebView;

import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import unnamed.AppContextHolder;
import unnamed.BitmapUtil;
import unnamed.ChatApi;
import unnamed.ChatView;
import unnamed.LogUtil;
import unnamed.QrCodeUtil;

public class CustomerActivity extends BaseActivity implements ChatView {
    @BindView(R.id.bar_title)
    public AppCompatTextView bar_title;
    @BindView(R.id.bar_left_back)
    public AppCompatImageView bar_left_back;
    @BindView(R.id.htmlwebview_web)
    public HTMLWebView htmlwebview_web;
    /**
     * Created in initView and first used in initData, so initView must run before initData or the
     * call fails on null.
     */
    public ChatApi presenter;
    /**
     * Written by the background thread before it sends message 1, and read by the handler when
     * that message arrives.
     */
    public String qrCode;
    /**
     * Bound to the looper of the thread that constructs the activity, so both message kinds are
     * handled on that thread.
     */
    public final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Concatenating with "" turns a null obj into the text "null" instead of throwing
                // here.
                String url = msg.obj + "";
                // The try covers only creating and starting the thread; anything thrown inside
                // run() happens on the new thread.
                try {
                    // Load the image and decode the QR code off the main thread, then show it
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            Bitmap bitmap = BitmapUtil.loadBitmap(url);
                            qrCode = QrCodeUtil.decodeQrCode(bitmap);
                            LogUtil.log("获取客服二维码出错>>>",qrCode + "");
                            // Sent after qrCode is assigned, so the handler sees the decoded
                            // value.
                            handler.sendEmptyMessage(1);
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // Every message kind other than 0 reaches this branch and loads whatever qrCode
                // currently holds.
                htmlwebview_web.loadPage(qrCode);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer;
    }

    @Override
    public void initData() {
        presenter.initDoc();
    }

    @Override
    public void initView() {
        presenter = new ChatApi(this);
        bar_left_back.setVisibility(View.VISIBLE);
        bar_title.setText(AppContextHolder.getContext().getResources().getString(R.string.kefu_pay));
    }


    @OnClick
    public void OnClicks(View view) {
        if (view.getId() == R.id.bar_left_back) {
            finish();
        }
    }

    @Override
    public void onSuccess(Object message) {
        // Replies that are not maps, or that lack the "postPlayInit" key, are ignored without any
        // feedback.
        if (message instanceof Map<?, ?>) {
            Map<?, ?> map = (Map<?, ?>) message;
            if (map.containsKey("postPlayInit")) {
                Object data = map.get("postPlayInit");
                // Throws NullPointerException if the key is present but mapped to null.
                Objects.requireNonNull(data);
                String play = data.toString();
                KefuBean kefuBean = new Gson().fromJson(play, KefuBean.class);
                // Only code 200 continues to the QR step; any other code is just logged with its
                // message.
                if (kefuBean.getCode() == 200) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = kefuBean.getData().getKefu();
                    handler.sendMessage(msg);
                } else {
                    LogUtil.log("获取客服二维码出错>>>",kefuBean.getCode() + kefuBean.getMsg());
                }
            }
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Object data) {

    }

    @Override
    public void onStreamSuccess(Object tag, Call call, OkHttpClient client) {

    }

    @Override
    public void onStreamResponse(Object tag, Call call, OkHttpClient client) {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onBackPressed() {
        // When the web view reports it handled back, the activity finishes; when it reports false,
        // nothing more happens.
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
        super.onDestroy();
        if (htmlwebview_web != null) {
            htmlwebview_web.onActivityDestroy();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view sees each key once; a key it does not handle gets the activity's default
        // handling.
        if(!htmlwebview_web.onKeyDown(keyCode,event)){
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (htmlwebview_web != null) {
            htmlwebview_web.onActivityStop();
            LogUtil.log("onStop");
        }
    }

    /**
     * set webView Pause onActivityPause
     */
    @Override
    public void onPause() {
        super.onPause();
        if (htmlwebview_web != null) {
            htmlwebview_web.onActivityPause();
            LogUtil.log("onPause");
            // The activity also finishes whenever it is paused, so leaving this screen closes it.
            finish();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (htmlwebview_web != null) {
            // Lets the web view add its own state to the bundle after the activity's state is
            // saved.
            htmlwebview_web.onActivitySaveState(outState);
        }
    }

}
