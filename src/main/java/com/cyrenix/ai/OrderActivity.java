/*
 * Shows the user's orders as a paged, pull-to-refresh list. initView builds the API client, the
 * empty list and the refresh header and footer; initData then requests page 1, attaches the
 * adapter to the RecyclerView and hooks refresh and load-more to new requests. Each reply lands in
 * onSuccess or onError, which update orderList and pageNum according to loadType and then post a
 * message. The handler stops the spinner and shows either the list or the no-data image. pageNum,
 * loadType and orderList are the state these steps share.
 */
package com.cyrenix.ai;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyrenix.base.BaseActivity;
import com.cyrenix.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import unnamed.AppContextHolder;
import unnamed.ChatApi;
import unnamed.ChatView;
import unnamed.LogUtil;
import unnamed.OrderAdapter;

public class OrderActivity extends BaseActivity implements ChatView {

    @BindView(R.id.bar_left_back)
    public AppCompatImageView bar_left_back;
    @BindView(R.id.bar_title)
    public AppCompatTextView bar_title;
    @BindView(R.id.order_rl)
    public RecyclerView order_rl;
    @BindView(R.id.history_nodata)
    public AppCompatImageView history_nodata;
    @BindView(R.id.history_refresh)
    public SmartRefreshLayout history_refresh;
    public OrderAdapter adapter;
    public ChatApi chatApi;
    /**
     * The page last requested. Example: after the first load it is 1; a load-more makes it 2, and
     * if that request fails it drops back to 1, so the next load-more asks for page 2 again.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    public int loadType = 0; //0初始加载、1下拉刷新、2上拉加载更多
    public List<OrderBean.Datas.ListData> orderList;

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.bar_left_back})
    public void OnClicks(View view) {
        if (view.getId() == R.id.bar_left_back) { //顶部返回
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initData() {
        // chatApi and orderList come from initView, so initView must run before this. This first
        // load keeps loadType 0, so its reply is appended rather than cleared.
        chatApi.getOrderList(1, pageNum, pageSize);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        order_rl.setLayoutManager(layoutManager);
        // The adapter gets orderList, which onSuccess fills later; the handler passes it again
        // through setData before each redraw.
        adapter = new OrderAdapter(AppContextHolder.getContext(), orderList);
        order_rl.setAdapter(adapter);
        history_refresh.setOnRefreshListener(refreshLayout -> {
            loadType = 1;
            pageNum = 1;
            // The rows are replaced when the new page 1 arrives (onSuccess), so a failed refresh
            // keeps them.
            // Page 1 is passed as a literal. pageNum was also reset to 1 just above, so both carry
            // the same value.
            chatApi.getOrderList(1, 1, pageSize);
        });
        history_refresh.setOnLoadMoreListener(refreshLayout -> {
            loadType = 2;
            pageNum += 1;
            chatApi.getOrderList(1, pageNum, pageSize);
        });
    }

    @Override
    public void initView() {
        bar_left_back.setVisibility(View.VISIBLE);
        bar_title.setText(AppContextHolder.getContext().getResources().getString(R.string.strOrder));

        chatApi = new ChatApi(this);

        orderList = new ArrayList<>();

        history_refresh.setRefreshHeader(new ClassicsHeader(AppContextHolder.getContext()));
        history_refresh.setRefreshFooter(new ClassicsFooter(AppContextHolder.getContext()));
    }

    @Override
    public void onStreamResponse(Object o, Call call, OkHttpClient okHttpClient) {
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof Map) {
            Map map = (Map) o;
            // Replies arrive as maps keyed by request. Only the "indexOrder" entry is handled
            // here, and it holds the JSON text that Gson parses into OrderBean.
            if (map.containsKey("indexOrder")) {
                String datas = Objects.requireNonNull(map.get("indexOrder")).toString();
                OrderBean orderBean = new Gson().fromJson(datas, OrderBean.class);
                if (orderBean.getCode() == 200) {
                    // Only a refresh clears the list. The initial load (0) and load-more (2)
                    // append, so page 2's rows follow the ten rows of page 1.
                    if (loadType == 1) {
                        orderList.clear();
                    }
                    orderList.addAll(orderBean.getData().getData());
                } else if (loadType == 2) {
                    // The page did not come, so the next load-more asks for it again.
                    pageNum -= 1;
                }
                LogUtil.log("订单信息-->" + datas);
                // The view work is left to the handler, which runs whether or not the code was
                // 200.
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onStreamSuccess(Object o, Call call, OkHttpClient okHttpClient) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onError(Object o) {
        // A failed request ends the spinner like an answer with an error code.
        if (loadType == 2) {
            pageNum -= 1;
        }
        handler.sendEmptyMessage(0);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.myLooper()) {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Both the initial load (0) and load-more (2) end through finishLoadMore; only a
            // refresh ends through finishRefresh.
            if (loadType == 1) {
                history_refresh.finishRefresh();
            } else {
                history_refresh.finishLoadMore();
            }

            // An empty result after a refresh shows the no-data image over an emptied list.
            if (orderList != null && orderList.size() > 0) {
                history_nodata.setVisibility(View.GONE);
                adapter.setData(orderList);
                adapter.notifyDataSetChanged();
            } else {
                history_nodata.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

        }
    };
}
