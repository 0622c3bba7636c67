/*
 * Shows the cooperation screen. The screen has a header sized from the display, a three-column
 * grid of CooperateBean items from CooperateData, and a customer-service image whose address comes
 * from the server. initView creates the ChatApi presenter and sizes the views; initData then asks
 * the presenter for the init document and fills the grid. The presenter answers through the
 * ChatView callbacks: onSuccess parses the "postPlayInit" reply as KefuBean and passes its kefu
 * value to handler, which loads it with Glide. initView has to run before initData, because
 * initData uses the presenter that initView creates.
 */
package com.cyrenix.ai;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrenix.base.BaseActivity;
import com.cyrenix.bean.CooperateBean;
import com.cyrenix.bean.KefuBean;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import unnamed.AppContextHolder;
import unnamed.ChatApi;
import unnamed.ChatView;
import unnamed.CooperateAdapter;
import unnamed.CooperateData;
import com.bumptech.glide.Glide;
import unnamed.LogUtil;
import unnamed.ScreenUtils;
import unnamed.ValidateUtil;

/**
 * 合作
 */
@SuppressLint("NonConstantResourceId")
public class CooperateActivity extends BaseActivity implements ChatView {
    /**
     * Each binding id must match the R.id that
     * CooperateActivity_ViewBinding looks up for the same field.
     */
    @BindView(R.id.bar_title) public AppCompatTextView bar_title;
    @BindView(R.id.cooperate_bg) public ConstraintLayout cooperate_bg;
    @BindView(R.id.cooperate_rl) public RecyclerView cooperate_rl;
    @BindView(R.id.bar_left_back) public AppCompatImageView bar_left_back;
    @BindView(R.id.cooperate_kf) public AppCompatImageView cooperate_kf;


    /**
     * Created in initView with this activity as its ChatView, so its replies arrive in onSuccess
     * and the other callbacks below.
     */
    public ChatApi presenter;

    @OnClick({R.id.bar_left_back})
    public void OnClicks(View view) {
        int id = view.getId();
        if (id == R.id.bar_left_back) {
            finish();
        }
    }

    /**
     * Built on the looper of the thread that constructs the activity, the main thread, so the
     * Glide load into cooperate_kf runs there whichever thread delivered onSuccess.
     */
    public final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //加载客服二维码
            Glide.with(CooperateActivity.this).load(msg.obj.toString()).into(cooperate_kf);

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_cooperate;
    }

    @Override
    public void initView() {
        presenter = new ChatApi(CooperateActivity.this);
        bar_left_back.setVisibility(View.VISIBLE);
        bar_title.setText("合作");

        //修改属性
        int bgHeight = ScreenUtils.getDisplayMetrics(AppContextHolder.getContext()).heightPixels / 4;
        // For example, a 2400 px tall screen gives 600 for both min and max height.
        cooperate_bg.setMinHeight(bgHeight);
        cooperate_bg.setMaxHeight(ScreenUtils.getDisplayMetrics(AppContextHolder.getContext()).heightPixels / 4);
        // The image gets a third of the screen width and a fifth of its height; on a 1080 by 2400
        // px screen that is 360 by 480 px.
        int qrWidth = ScreenUtils.getDisplayMetrics(AppContextHolder.getContext()).widthPixels / 3;
        int qrHeight = ScreenUtils.getDisplayMetrics(AppContextHolder.getContext()).heightPixels / 5;
        cooperate_kf.setLayoutParams(ValidateUtil.buildLayoutParams(qrWidth, qrHeight, cooperate_kf));

    }

    @Override
    public void initData() {

        // The reply to this request comes back as "postPlayInit" in onSuccess.
        presenter.initDoc();

        //渲染界面
        List<CooperateBean> beans = CooperateData.getCooperateList();

        // Three columns per row; CooperateData supplies the items and CooperateAdapter binds them
        // to cells.
        GridLayoutManager manager = new GridLayoutManager(AppContextHolder.getContext(), 3);
        cooperate_rl.setLayoutManager(manager);
        //设置分割线
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Offsets are in pixels: each cell gets 10 px above and to its right, 2 px below
                // and none on its left.
                outRect.top = 10;
                outRect.bottom = 2;
                outRect.left = 0;
                outRect.right = 10;
            }
        };
        cooperate_rl.addItemDecoration(itemDecoration);
        CooperateAdapter adapter = new CooperateAdapter(AppContextHolder.getContext(), beans);
        cooperate_rl.setAdapter(adapter);

    }

    /**
     * Errors are ignored here, so a failed request leaves cooperate_kf as it is.
     */
    @Override
    public void onError(Object o) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSuccess(Object message) {

        // Only a Map reply that holds "postPlayInit" is handled; any other reply is dropped.
        if (message instanceof Map) {
            Map<String, Object> messageMap = (Map<String, Object>) message;
            if (messageMap.containsKey("postPlayInit")) {
                String result = Objects.requireNonNull(messageMap.get("postPlayInit")).toString();
                KefuBean bean = new Gson().fromJson(result, KefuBean.class);
                // Code 200 sends the kefu field of the data to handler as what 0; any other code
                // only logs the code and message.
                if (bean.getCode() == 200) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = bean.getData().getKefu();
                    handler.sendMessage(msg);
                } else {
                    LogUtil.log("获取客服二维码出错>>>", bean.getCode() + bean.getMsg());
                }
            }
        }
    }

    @Override
    public void onStreamResponse(Object o, Call call, OkHttpClient okHttpClient) {

    }

    @Override
    public void onStreamSuccess(Object o, Call call, OkHttpClient okHttpClient) {

    }
}
