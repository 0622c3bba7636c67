/*
 * Runs a chat screen where a typed question is first checked against the server's remaining-chat
 * quota, then sent, and the reply is shown either as streamed chunks or as one fetched answer.
 * Taps and the launch intent start the flow, and ChatApi results come back through onSuccess,
 * onStreamResponse and onStreamSuccess, told apart by map keys such as postAuth, postChatStream,
 * postChat and postView. The canSend flag locks sending from the tap until a reply finishes, fails
 * or is stopped. chatItems is the list the adapter draws, and its last entry is the reply being
 * filled. View changes go through uiHandler message codes, and the conversation id and word limit
 * are kept in preferences.
 */
package com.cyrenix.ai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrenix.base.BaseActivity;
import com.cyrenix.bean.AuthBean;
import com.cyrenix.bean.ChatListBean;
import com.cyrenix.bean.HistoryListBean;
import com.cyrenix.bean.KefuBean;
import com.cyrenix.bean.PackageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.ChatApi;
import unnamed.ChatListAdapter;
import unnamed.ChatView;
import unnamed.KeyboardListener;
import unnamed.LogUtil;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;
import unnamed.ToastUtil;

@SuppressLint("NonConstantResourceId")
public class NewChatActivity extends BaseActivity implements ChatView {

    @BindView(R.id.bar_title)
    public AppCompatTextView bar_title;
    @BindView(R.id.bar_left_back)
    public AppCompatImageView bar_left_back;
    @BindView(R.id.send_et)
    public AppCompatEditText send_et;
    /**
     * Upsell bar. initData shows it only when the stored IS_VIP flag is 0, and tapping it records
     * a behavior event and opens the VIP screen.
     */
    @BindView(R.id.send_tip_cl)
    public ConstraintLayout send_tip_cl;
    @BindView(R.id.chat_ns)
    public NestedScrollView chat_ns;
    @BindView(R.id.chat_case)
    public RecyclerView chat_case;
    @BindView(R.id.chat_list)
    public RecyclerView chat_list;
    @BindView(R.id.send_iv)
    public AppCompatImageView send_iv;
    /**
     * Banner text, replaced by message 7 once a non-empty package list arrives.
     */
    @BindView(R.id.tv_tip)
    public AppCompatTextView tv_tip;

    /**
     * Stop button. Message 5 shows it when a question is sent, and message 6 hides it when the
     * reply ends or is stopped.
     */
    @BindView(R.id.send_bottom_stop)
    public ConstraintLayout send_bottom_stop;

    /**
     * Reply length cap for non-VIP users. The server limit overwrites it in onSuccess, and
     * handleAuthResult reloads it from prefs with a default of 100, so 500 holds only until one of
     * those runs.
     */
    public int wordLimit = 500;

    /**
     * Created in initView. initData and the send paths call through it, so initView must run
     * before initData.
     */
    public ChatApi chatPresenter;
    public LinearLayoutManager layoutManager;
    public ChatListAdapter chatAdapter;
    /**
     * Question text for the current send, taken from the input box or from the isNewChat 2 intent
     * extra, and read again by handleAuthResult once the quota check returns.
     */
    public String inputText = "";
    /**
     * Key from the postChatStream response, passed back with each streamed chunk in
     * sendChatCallback.
     */
    public String streamKey = "";


    // 是否可以发送
    public boolean canSend = true;
    // 内容信息
    public String replyText = "";
    /**
     * Rows the adapter shows, with id 1 for a question and 0 for a reply. The send paths append a
     * question and then a reply, so the last entry is the reply that stream and view results
     * overwrite.
     */
    public final List<ChatListBean> chatItems = new ArrayList<>();

    /**
     * Handles the four bound clickable views. Send only validates, locks canSend and asks for a
     * quota check; the question itself goes out from handleAuthResult.
     */
    @OnClick({R.id.send_bottom_stop, R.id.send_iv, R.id.bar_left_back, R.id.send_tip_cl})
    public void OnClicks(View v) {
        switch (v.getId()) {
            case R.id.send_bottom_stop:
                canSend = true;
                // 停止接口
                stopSending();
                break;
            case R.id.send_iv:
                // A second tap while a reply is pending is rejected with a toast rather than
                // queued.
                if (!canSend) {
                    ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.chat_replying));
                    return;
                }
                // requireNonNull throws if the edit text has no Editable. An empty string is
                // rejected just below, but text made only of spaces passes.
                inputText = Objects.requireNonNull(send_et.getText()).toString();
                if (inputText.equals("")) {
                    ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.chat_please_input));
                    return;
                }
                // Locked before the quota request so repeated taps cannot start a second send. The
                // auth result, an error or a stop clears it again.
                canSend = false;
                // 验证对话次数
                chatPresenter.authChat();
                break;
            case R.id.bar_left_back:
                stopSending();
                setResult(200);
                finish();
                break;

            case R.id.send_tip_cl:
                // 购买 pay接口
                chatPresenter.createBehavior(getResources().getString(R.string.behavior_chat_vip), getResources().getString(R.string.behavior_chat_vip),
                        getResources().getString(R.string.behavior_chat_vip_remark), getResources().getString(R.string.behavior_chat_page));
                openVipActivity();
                break;
        }
    }

    /**
     * Applies view changes by message code on the looper of the thread that built the activity, so
     * callbacks post codes instead of touching views. Codes 1 and 2 show toasts, 3 clears the
     * input and redraws the whole list, 4 refreshes after a reply change, 5 and 6 show and hide
     * stop, and 7 sets the banner.
     */
    public final Handler uiHandler = new Handler(Looper.myLooper()) {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.chat_times_used_up));
                    break;
                case 2:
                    // Uses the current field value. For example, with wordLimit 100 the toast
                    // reads prefix + "100" + suffix, where the limit was just reloaded by
                    // handleAuthResult.
                    ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.chat_over_limit_prefix) + wordLimit +
                            AppContextHolder.getContext().getResources().getString(R.string.chat_over_limit_suffix));
                    break;
                case 3:
                    send_et.setText("");
                    chat_list.setVisibility(View.VISIBLE);
                    chatAdapter.setData(chatItems);
                    chatAdapter.refresh();
                    // The scroll is posted to the scroll view's queue, so it runs after the list
                    // refresh rather than before it.
                    chat_ns.post(this::scrollToEndAndFocus);
                    break;
                case 4:
                    chat_ns.post(this::scrollToEndAndFocusDelayed);
                    chatAdapter.refresh();
                    break;
                case 5:
                    send_bottom_stop.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    send_bottom_stop.setVisibility(View.GONE);
                    break;
                case 7:
                    tv_tip.setText(AppContextHolder.getContext().getResources().getString(R.string.chat_vip_banner));
                default:
            }
        }

        // Scrolls to the bottom and puts focus back in the input box, making it focusable first in
        // case it was not.
        private void scrollToEndAndFocus() {
            chat_ns.fullScroll(NestedScrollView.FOCUS_DOWN);
            send_et.setFocusable(true);
            send_et.setFocusableInTouchMode(true);
            send_et.requestFocus();
            send_et.findFocus();
        }


        // Same steps as scrollToEndAndFocus, used after a reply update.
        private void scrollToEndAndFocusDelayed() {
            // 滚动到底部
            chat_ns.fullScroll(NestedScrollView.FOCUS_DOWN);
            // 设置焦点
            send_et.setFocusable(true);
            send_et.setFocusableInTouchMode(true);
            send_et.requestFocus();
            send_et.findFocus();

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_chat;
    }

    @Override
    public void initData() {
        // Launch mode: 0 starts fresh, 1 shows a saved conversation and 2 sends the intent's text
        // at once. Any other value does none of these.
        int isNewChat = getIntent().getIntExtra("isNewChat", 0);


        int isVip = PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
        if (isVip == 0) {
            send_tip_cl.setVisibility(View.VISIBLE);
        } else {
            send_tip_cl.setVisibility(View.GONE);
        }

        // Both results arrive later in onSuccess, as postPackage and postPlayInit.
        chatPresenter.getPackageList();
        chatPresenter.initDoc();

        // Emptying CHAT_UUID makes sendQuestion pass an empty parent id, so the next question is
        // not tied to an earlier conversation.
        if (isNewChat == 0) {
            // 清空uuid
            PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.CHAT_UUID, "");
        } else if (isNewChat == 1) {
            // 查看历史记录
            Bundle bundleDetail = getIntent().getExtras();
            // Expects the extras to hold a bundle under "bund" with a serializable
            // HistoryListBean.Data.ListData under "bean". Its uuid loads the detail, which
            // onSuccess handles under chatDetail.
            Bundle b = bundleDetail.getBundle("bund");
            HistoryListBean.Data.ListData bean = (HistoryListBean.Data.ListData) b.getSerializable("bean");
            chatPresenter.getChatDetail(bean.getUuid());
        } else if (isNewChat == 2) {
            inputText = getIntent().getStringExtra("content");
            // Same lock and quota check as a send tap, with the text taken from the intent instead
            // of the input box.
            canSend = false;
            // 验证对话次数
            chatPresenter.authChat();
        }

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps a short list anchored to the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        chat_list.setLayoutManager(layoutManager);
        chatAdapter = new ChatListAdapter(NewChatActivity.this, chatItems, chatPresenter);
        chat_list.setAdapter(chatAdapter);
        chatAdapter.setOnItemClickListener(new ChatListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChatListBean listBean) {
                // Tapping any item opens the VIP screen.
                openVipActivity();

            }
        });

        // 通过util的方式监听
        KeyboardListener.register(this, new KeyboardListener.Callback() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                chat_ns.post(this::scrollToEnd);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                chat_ns.post(this::scrollToEndAndFocus);
            }

            private void scrollToEndAndFocus() {
                chat_ns.fullScroll(NestedScrollView.FOCUS_DOWN);
                send_et.setFocusable(true);
                send_et.setFocusableInTouchMode(true);
                send_et.requestFocus();
                send_et.findFocus();
            }

            private void scrollToEnd() {
                chat_ns.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void initView() {
        bar_left_back.setVisibility(View.VISIBLE);
        chat_case.setVisibility(View.GONE);
        bar_title.setText(AppContextHolder.getContext().getResources().getString(R.string.new_chat_title));
        // The presenter gets this activity as its ChatView, so its results come back to the
        // callbacks below.
        chatPresenter = new ChatApi(this);
    }

    /**
     * Sends the question as a reply to the stored conversation id, and onSuccess reads the result
     * under the postChatStream key.
     */
    public final void sendQuestion(String content) {
        hideKeyboard();
        // A new question's reply starts empty, so a stop or a 407 before its first chunk does not
        // show the previous answer.
        replyText = "";
        // Empty after isNewChat 0 or when nothing has been saved yet. Otherwise it holds the uuid
        // saved from the last postChatStream.
        String parentId = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CHAT_UUID, "");
        LogUtil.d("保存的uuid-->" + parentId);
        chatPresenter.sendChatStream(content, parentId);
    }

    /**
     * Hides the soft keyboard from the input box's window, but only if the input method manager
     * reports itself active.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(send_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Stores the remaining chat count, then takes one of three paths. Count 0 shows the question
     * with a used-up reply and unlocks without sending. A non-VIP question over wordLimit only
     * toasts and unlocks. Otherwise it adds the question and a placeholder reply, shows the stop
     * button and sends.
     */
    public final void handleAuthResult(AuthBean authResult) {

        int times = authResult.getData().getTimes();
        PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.CHAT_TIMES, times);

        if (times == 0) {
            canSend = true;

            hideKeyboard();
            String content = inputText;
            ChatListBean listBean = new ChatListBean();
            listBean.setId(1);
            // chatNum is the list size before the add, so the question gets n and its reply n+1.
            // On an empty list, for example, these are 0 and 1.
            listBean.setChatNum(chatItems.size());
            listBean.setContent(content);
            listBean.setLoad(true);
            listBean.setRenew(false);
            chatItems.add(listBean);

            ChatListBean listBeanReply = new ChatListBean();
            listBeanReply.setId(0);
            listBeanReply.setChatNum(chatItems.size());
            listBeanReply.setContent(AppContextHolder.getContext().getString(R.string.chat_times_used_up));
            listBeanReply.setLoad(true);
            // Unlike a normal reply, this row is created with renew set and no request follows, so
            // its text stays final.
            listBeanReply.setRenew(true);
            chatItems.add(listBeanReply);
            uiHandler.sendEmptyMessage(3);
        } else {

            // VIP status and expiry come from this response and are saved to prefs, where initData
            // and onStreamResponse read IS_VIP.
            int isVip = authResult.getData().getVip().getIs_vip();
            PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, isVip);
            PrefsUtil.putString(AppContextHolder.getContext()
                    , PrefKeys.VIP_EXPIRED_AT, authResult.getData().getVip().getExpired_at());
            if (isVip == 0) {
                // Falls back to 100 if no limit was saved. For example, a limit of 100 and a
                // 120-character question toasts via message 2 and adds no rows.
                wordLimit = PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.WORD_LIMIT, 100);
                if (inputText.length() > wordLimit) {
                    canSend = true;
                    uiHandler.sendEmptyMessage(2);
                } else {
                    String content = inputText;
                    ChatListBean listBean = new ChatListBean();
                    listBean.setId(1);
                    listBean.setChatNum(chatItems.size());
                    listBean.setContent(content);
                    listBean.setLoad(true);
                    listBean.setRenew(false);
                    chatItems.add(listBean);

                    ChatListBean listBeanReply = new ChatListBean();
                    listBeanReply.setId(0);
                    listBeanReply.setChatNum(chatItems.size());
                    // Placeholder text, kept until the first reply chunk or the postView answer
                    // replaces the last row.
                    listBeanReply.setContent("正在输入");
                    listBeanReply.setLoad(true);
                    listBeanReply.setRenew(false);
                    chatItems.add(listBeanReply);
                    uiHandler.sendEmptyMessage(3);
                    // Message 3 draws the new rows and 5 shows the stop button. sendQuestion then
                    // hides the keyboard and clears replyText.
                    uiHandler.sendEmptyMessage(5);
                    sendQuestion(content);
                }
            } else {
                // VIP users skip the length check and follow the same add-and-send steps.
                String content = inputText;
                ChatListBean listBean = new ChatListBean();
                listBean.setId(1);
                listBean.setChatNum(chatItems.size());
                listBean.setContent(content);
                listBean.setLoad(true);
                listBean.setRenew(false);
                chatItems.add(listBean);

                ChatListBean listBeanReply = new ChatListBean();
                listBeanReply.setId(0);
                listBeanReply.setChatNum(chatItems.size());
                listBeanReply.setContent("正在输入");
                listBeanReply.setLoad(true);
                listBeanReply.setRenew(false);
                chatItems.add(listBeanReply);
                uiHandler.sendEmptyMessage(3);
                uiHandler.sendEmptyMessage(5);
                sendQuestion(content);
            }
        }
    }

    public final void openVipActivity() {
        startActivity(new Intent(this, OpenVipActivity.class));
    }

    /**
     * Cuts a reply that passed the non-VIP limit, and also handles a 407 response. It unlocks,
     * hides the stop button, ends the last row with "..." and turns on its truncation tip, then
     * cancels the streaming call if one was stored.
     */
    public final void stopStreamWithTip() {
        canSend = true;
        uiHandler.sendEmptyMessage(6);
        if (chatItems != null && chatItems.size() > 0) {
            // The row keeps the whole replyText received so far plus "...". For example, a
            // 105-character reply against a limit of 100 is shown at 105 characters with the tip.
            chatItems.get(chatItems.size() - 1).setContent(replyText + "...");
            chatItems.get(chatItems.size() - 1).setShow(true);
            chatItems.get(chatItems.size() - 1).setTip(AppContextHolder.getContext().getString(R.string.chat_cut_tip_prefix)
                    + wordLimit + AppContextHolder.getContext().getString(R.string.chat_cut_tip_suffix));
        }

        if (streamCall != null) streamCall.cancel();
        if (httpClient != null) {
            httpClient.clone();
        }
    }


    /**
     * Saved from the stream chunks so that a stop can cancel the request.
     */
    public OkHttpClient httpClient;
    public Call streamCall;

    /**
     * Used for user stop, back and errors. It unlocks, cancels any stored stream call, hides the
     * stop button and ends the last row with "...", but unlike stopStreamWithTip it leaves the tip
     * hidden.
     */
    public final void stopSending() {
        canSend = true;
        if (streamCall != null) streamCall.cancel();
        if (httpClient != null) {
            httpClient.clone();
        }
        uiHandler.sendEmptyMessage(6);
        // Guarded against an empty list, so a stop before any row exists only unlocks, cancels and
        // hides the button.
        if (chatItems != null && chatItems.size() > 0) {
            chatItems.get(chatItems.size() - 1).setContent(replyText + "...");
            chatItems.get(chatItems.size() - 1).setShow(false);
            chatItems.get(chatItems.size() - 1).setTip(AppContextHolder.getContext().getString(R.string.chat_cut_tip_prefix) +
                    wordLimit + AppContextHolder.getContext().getString(R.string.chat_cut_tip_suffix));
        }
    }

    // 　CHAT　Start

    @Override
    public void onStreamResponse(Object o, Call call, OkHttpClient client) {
        // Each chunk under postChat replaces the last row's text with the received value, reports
        // it through sendChatCallback (status 2 for an empty value, 1 otherwise) and triggers
        // message 4. A non-VIP reply longer than wordLimit stops the stream instead of updating
        // the row.
        if (o instanceof Map) {
            Map<?, ?> jsonObject = (Map<?, ?>) o;
            if (jsonObject.containsKey("postChat")) {
                // Call and client are stored on every chunk so the stop paths can cancel the live
                // request.
                this.streamCall = call;
                this.httpClient = client;
                replyText = Objects.requireNonNull(jsonObject.get("postChat")).toString();
                int isVip = PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
                chatPresenter.sendChatCallback(streamKey, replyText, replyText.equals("") ? 2 : 1);
                if (isVip == 0) {
                    if (replyText.length() > wordLimit) {
                        stopStreamWithTip();
                    } else {
                        chatItems.get(chatItems.size() - 1).setContent(replyText);
                    }
                } else {
                    chatItems.get(chatItems.size() - 1).setContent(replyText);
                }
                uiHandler.sendEmptyMessage(4);

            }
        }
    }

    @Override
    public void onStreamSuccess(Object o, Call call, OkHttpClient client) {
        // End of stream: unlocks sending and hides the stop button, leaving the text set by the
        // last chunk.
        LogUtil.i("接收GPT流数据全部接收完成>>>", o.toString());
        canSend = true;
        uiHandler.sendEmptyMessage(6);
    }

    // 请求成功
    @Override
    public void onSuccess(Object obj) {
        // Handles each non-stream result by the key its map holds. Keys are tested in order and
        // the first match wins.
        if (obj instanceof Map) {
            Map<?, ?> jsonObject = (Map<?, ?>) obj;
            if (jsonObject.containsKey("postPlayInit")) {
                String httpResult = Objects.requireNonNull(jsonObject.get("postPlayInit")).toString();
                KefuBean kefuBean = new Gson().fromJson(httpResult, KefuBean.class);
                LogUtil.i("获取发送字数限制>>>", httpResult);
                // The server's limit replaces the field and is saved so that handleAuthResult's
                // reload sees it.
                wordLimit = kefuBean.getData().getLimit();
                PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.WORD_LIMIT, kefuBean.getData().getLimit());
            } else if (jsonObject.containsKey("postAuth")) {
                String httpResult = Objects.requireNonNull(jsonObject.get("postAuth")).toString();
                try {
                    JSONObject jsonObject1 = new JSONObject(httpResult);
                    LogUtil.i("验证对话次数>>>", jsonObject1.toString());
                    // Only code 200 goes on to handleAuthResult. Any other code, or unparsable
                    // JSON, sends nothing, so sending is unlocked again.
                    if (jsonObject1.optInt("code") == 200) {
                        // 获取次数 times对话次数
                        JSONObject dataObj = jsonObject1.optJSONObject("data");
                        // A zero count also resets the stored VIP flag, which the zero branch of
                        // handleAuthResult does not do.
                        if (dataObj.optInt("times") == 0) {
                            PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
                        }

                        AuthBean authBean = new Gson().fromJson(jsonObject1.toString(), AuthBean.class);
                        handleAuthResult(authBean);
                    } else {
                        canSend = true;
                    }
                } catch (JSONException e) {
                    canSend = true;
                    e.printStackTrace();
                }
            } else if (jsonObject.containsKey("postChatStream")) {

                String httpResult = Objects.requireNonNull(jsonObject.get("postChatStream")).toString();
                try {
                    JSONObject jsonObject1 = new JSONObject(httpResult);
                    if (jsonObject1.optInt("code") == 200) {
                        JSONObject dataObj = jsonObject1.optJSONObject("data");
                        String uuid = dataObj.optString("uuid");
                        // The saved id becomes the parent id for the next sendQuestion, so later
                        // questions continue this conversation.
                        PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.CHAT_UUID, uuid);

                        boolean stream = dataObj.optBoolean("stream");
                        // A streamed reply arrives through onStreamResponse. Otherwise the full
                        // answer is fetched by id and arrives as postView.
                        if (stream) {
                            // The secret opens the stream, and the key is sent back with each
                            // chunk.
                            String secret = dataObj.optString("secret");
                            streamKey = dataObj.optString("key");
                            chatPresenter.streamChat(secret);
                        } else {
                            int id = dataObj.optInt("id");
                            chatPresenter.getChatView(id);
                        }

                    } else if (jsonObject1.optInt("code") == 407) {
                        // Code 407 ends the send as if the limit were hit, showing the truncation
                        // tip on the placeholder row.
                        stopStreamWithTip();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (jsonObject.containsKey("postView")) {
                String httpResult = Objects.requireNonNull(jsonObject.get("postView")).toString();
                // Unlocked before parsing, so a failed or non-200 view response still allows the
                // next send.
                canSend = true;
                try {
                    JSONObject jsonObject1 = new JSONObject(httpResult);
                    if (jsonObject1.optInt("code") == 200) {
                        JSONObject dataObj = jsonObject1.optJSONObject("data");
                        chatItems.get(chatItems.size() - 1).setContent(dataObj.optString("answer"));
                        uiHandler.sendEmptyMessage(4);
                        uiHandler.sendEmptyMessage(6);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (jsonObject.containsKey("callback")) {
                Objects.requireNonNull(jsonObject.get("callback")).toString();
            } else if (jsonObject.containsKey("chatDetail")) {
                String httpResult = Objects.requireNonNull(jsonObject.get("chatDetail")).toString();
                try {
                    JSONObject jsonObject1 = new JSONObject(httpResult);
                    if (jsonObject1.optInt("code") == 200) {
                        JSONObject dataObj = jsonObject1.optJSONObject("data");
                        // Missing data or a missing array adds no rows and skips the redraw.
                        if (dataObj != null) {

                            JSONArray dataArray = dataObj.optJSONArray("data");
                            if (dataArray != null) {
                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject iObj = dataArray.optJSONObject(i);

                                    // 答案
                                    ChatListBean listBeanReply = new ChatListBean();
                                    listBeanReply.setId(0);
                                    // chatNum counts the rows added so far plus one, and is set
                                    // before the reverse below.
                                    listBeanReply.setChatNum(chatItems.size() + 1);
                                    // Integer.parseInt throws NumberFormatException, which the
                                    // JSONException catch does not handle, if id is missing or not
                                    // numeric.
                                    listBeanReply.setIds(Integer.parseInt(iObj.optString("id")));
                                    listBeanReply.setContent(iObj.optString("answer"));
                                    listBeanReply.setLoad(false);

                                    // A non-VIP reply over the cap shows the truncation tip, so
                                    // history looks the same as a reply cut live.
                                    listBeanReply.setShow(PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0) == 0
                                            && iObj.optString("answer").length() > wordLimit);
                                    listBeanReply.setTip(AppContextHolder.getContext().getString(R.string.chat_cut_tip_prefix) +
                                            wordLimit + AppContextHolder.getContext().getString(R.string.chat_cut_tip_suffix));

                                    chatItems.add(listBeanReply);
                                    // 问题
                                    ChatListBean listBean = new ChatListBean();
                                    listBean.setId(1);
                                    listBean.setChatNum(chatItems.size() + 1);
                                    listBean.setContent(iObj.optString("content"));
                                    listBean.setLoad(false);
                                    listBean.setIds(Integer.parseInt(iObj.optString("id")));
                                    chatItems.add(listBean);

                                }

                                // Each record was added answer first, so reversing puts each
                                // question before its answer and the records in reverse server
                                // order. For example, records A and B become B-question, B-answer,
                                // A-question, A-answer. Rows already in the list are reversed too.
                                Collections.reverse(chatItems);

                                uiHandler.sendEmptyMessage(3);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (jsonObject.containsKey("postPackage")) {
                String httpResult = Objects.requireNonNull(jsonObject.get("postPackage")).toString();
                LogUtil.i("套餐>>>", httpResult + "");

                // A non-200 code or an empty package list leaves the banner as it is.
                PackageBean packageBean = new Gson().fromJson(httpResult, PackageBean.class);
                if (packageBean.getCode() == 200) {
                    PackageBean.Data itemData = packageBean.getData();
                    // Message 7 sets the banner text only when at least one package is listed.
                    if (itemData.getData() != null && itemData.getData().size() > 0) {
                        uiHandler.sendEmptyMessage(7);
                    }
                }
            }
        }
    }

    /**
     * This screen shows no loading indicator, so both loading hooks do nothing.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Object obj) {
        // Any request error is handled like a user stop, which leaves sending unlocked.
        stopSending();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back stops and finishes with result 200 like the bar's back arrow, and super still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopSending();
            setResult(200);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
