/*
 * Runs an AI chat screen. A typed message or a tapped suggested question first goes through
 * presenter.authChat, and the auth reply in onSuccess decides whether to append a question and a
 * placeholder answer and send the message. The reply then arrives either as streamed text in
 * onStreamResponse or through a follow-up view request. Every server reply enters onSuccess under
 * a key named after its request, and view changes are posted as numbered messages to the handler.
 * The canSend flag and the shared chatList are the state that ties this together. initData and
 * initRecyclerViews use the presenter and caseList that initView creates, so initView has to run
 * first.
 */
package com.cyrenix.home;

import com.cyrenix.ai.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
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
import com.cyrenix.ai.OpenVipActivity;
import com.cyrenix.bean.AuthBean;
import com.cyrenix.bean.CaseBean;
import com.cyrenix.bean.ChatListBean;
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

import org.greenrobot.eventbus.EventBus;
import unnamed.PrefKeys;
import unnamed.ChatApi;
import unnamed.SmsCodeDialog;
import unnamed.ChatView;
import unnamed.BaseFragment;
import unnamed.AppContextHolder;
import unnamed.PayEvent;
import unnamed.LogUtil;
import unnamed.CaseAdapter;
import unnamed.ToastUtil;
import unnamed.ChatListAdapter;
import unnamed.ValidateUtil;
import unnamed.PrefsUtil;

/**
 * AI 对话主页面
 */
@SuppressLint("NonConstantResourceId")
public class ChatFragment extends BaseFragment implements ChatView {

    //页面bar栏
    @BindView(R.id.bar_title)
    public AppCompatTextView bar_title;
    @BindView(R.id.bar_left_back)
    public AppCompatImageView bar_left_back;

    //布局相关
    @BindView(R.id.cl)
    public ConstraintLayout cl;
    @BindView(R.id.chat_case)
    public RecyclerView chat_case; //常见问题
    @BindView(R.id.chat_list)
    public RecyclerView chat_list; //对话列表
    @BindView(R.id.chat_ns)
    public NestedScrollView chat_ns;
    /**
     * Scroll container around the conversation. Handler messages 3, 4 and 12 scroll it fully down
     * after a send, a reply or a layout pass.
     */
    @BindView(R.id.chat_cl)
    public ConstraintLayout chat_cl;

    @BindView(R.id.tv_tip)
    public AppCompatTextView tv_tip;
    /**
     * Shown only when the stored VIP flag is 0. Tapping it reports a behavior and opens the VIP
     * page.
     */
    @BindView(R.id.send_tip_cl)
    public ConstraintLayout send_tip_cl; //tip区

    //发送相关
    @BindView(R.id.send_cl)
    public ConstraintLayout send_cl;
    @BindView(R.id.send_et)
    public AppCompatEditText send_et;
    @BindView(R.id.send_iv)
    public AppCompatImageView send_iv;
    /**
     * Stop button that is visible while a reply is pending. Message 5 shows it and message 6 hides
     * it.
     */
    @BindView(R.id.send_bottom_stop)
    public ConstraintLayout send_bottom_stop;


    /**
     * Compared against "ChatFragment" below, so keyboard resizing and the message-12 scroll apply
     * only when the runtime class is exactly this one and not a subclass.
     */
    public final String className = getClass().getSimpleName();

    /**
     * The message being authorized. It is filled from the edit box or from a tapped question, and
     * handleAuthResult reads it again once the auth reply arrives.
     */
    public String inputText = "";
    /**
     * The postRecommendChat branch replaces this reference with a new list. The adapter still
     * holds the old one, so message 0 passes the new list in through setData before refreshing.
     */
    public List<CaseBean.Data> caseList;
    public CaseAdapter caseAdapter; //常见问题列表
    public ChatListAdapter chatAdapter; //对话列表
    public ChatApi presenter;
    /**
     * Height of cl captured on the first global layout. It is restored whenever the keyboard is
     * judged hidden.
     */
    public int originalHeight;
    /**
     * Starts at 0, so the first layout pass always counts as a change and adjusts cl.
     */
    public int lastVisibleHeight;
    public boolean firstLayout = true;
    public LinearLayoutManager listLayoutManager;

    public SmsCodeDialog bindDialog;
    /**
     * Defaults to 100. The postPlayInit reply overwrites it, and for non-VIP users
     * handleAuthResult reloads it from the stored WORD_LIMIT. It caps both the length of the input
     * and the length of a streamed answer.
     */
    public int wordLimit = 100; //限制字数
    /**
     * The most recent streaming call, captured in onStreamResponse. It stays null until the first
     * chunk arrives, and both stop methods cancel it when it is set.
     */
    public Call call;
    /**
     * Taken from the postChatStream reply and sent back with every chunk callback.
     */
    public String streamKey = ""; //stream 状态下的key
    /**
     * Cleared when a send starts. It is set again on completion, stop, error, an over-limit input,
     * an exhausted quota or a rejected auth reply.
     */
    public boolean canSend = true;
    //会话列表
    public final List<ChatListBean> chatList = new ArrayList<>();
    public int statusBarHeight; //状态栏高度
    /**
     * Read once in initData. It decides whether loaded history answers get the show-more flag.
     */
    public int vipStatus = 0; //vip状态
    /**
     * Each stream callback replaces this value, and the value is written whole into the last list
     * entry. It is therefore treated as the full answer so far, not as a delta.
     */
    public String streamText = ""; //stream获取到的数据
    /**
     * Number entered in the bind dialog. Message 11 saves it to preferences once the server
     * confirms the binding.
     */
    public String mobile = "";

    @OnClick({R.id.send_iv, R.id.send_bottom_stop, R.id.send_tip_cl})
    public void OnClicks(View view) {
        // Handles the send icon, the stop button and the VIP tip area.
        switch (view.getId()) {
            case R.id.send_iv: //无论游客还是登录，都可发送消息
                if (canSend) { //防点击
                    Editable text = send_et.getText();
                    // requireNonNull throws if the edit box returns no Editable.
                    inputText = Objects.requireNonNull(text).toString();
                    // Only an exactly empty string is rejected. Input made only of spaces still
                    // goes to authorization.
                    if (inputText.equals("")) {
                        ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.text_chat_please_input));
                    } else {
                        // canSend stays false until a reply finishes, the stream is stopped, or
                        // the auth reply rejects the message or fails. This blocks a second send
                        // while one is pending.
                        canSend = false;
                        presenter.authChat();
                    }
                } else {
                    // Reached while a previous send is still waiting for its reply.
                    ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.text_chat_can_not_operate));
                }
                break;
            case R.id.send_bottom_stop: //点击停止按钮
                // Re-enables sending here because stopStreaming does not touch canSend.
                canSend = true;
                stopStreaming();
                break;
            case R.id.send_tip_cl:
                // Reports the VIP-open behavior with four resource strings, then opens the VIP
                // page.
                presenter.createBehavior(mContext.getResources().getString(R.string.app_open_vip), mContext.getResources().getString(R.string.app_open_vip), mContext.getResources().getString(R.string.account_vip_open), mContext.getResources().getString(R.string.report_vip_open_fail));
                openVipActivity();
                break;
        }
    }


    @Override
    public void initData(Context context) {
        // A missing key reads as 0, which means non-VIP.
        vipStatus = PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
        if (vipStatus == 0) {
            send_tip_cl.setVisibility(View.VISIBLE);
        } else {
            send_tip_cl.setVisibility(View.GONE);
        }

        presenter.initDoc();
        // Fetches the first page of 10 chats. The chatList branch of onSuccess then
        // loads the first chat's detail, or falls back to the recommended questions when there are
        // none.
        presenter.getChatList(1, 10);
        // The postPackage branch answers this request. When at least one package comes back, it
        // sets the tip text through message 7.
        presenter.getPackageList();

        initRecyclerViews();
        if (PrefsUtil.getBoolean(AppContextHolder.getContext(), PrefKeys.IS_LOGGED_IN, false)
                && PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.MOBILE, "").equals("")) {
            // This shows the bind-mobile dialog through the handler, but only when the user is
            // logged in and no mobile number is stored yet.
            handler.sendEmptyMessage(8);
        }
    }


    @Override
    public void initView(View view) {
        caseList = new ArrayList<>();
        // The fragment passes itself as the ChatView, so results come back through onSuccess,
        // onStreamResponse, onStreamSuccess and onError.
        presenter = new ChatApi(this);
        bar_title.setText(AppContextHolder.getContext().getResources().getString(R.string.text_chat_main_str));

        if (className.equals("ChatFragment")) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Status bar height in pixels. adjustLayoutForKeyboard adds it back when the keyboard
            // is up.
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            //监听键盘弹起问题
            cl.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);
        }
    }

    /**
     * Runs on every layout pass of cl's first child, not only when the keyboard opens or closes.
     */
    private void onGlobalLayout() {
        if (firstLayout) {
            originalHeight = cl.getHeight(); // 在第一次布局时保存原始高度
            firstLayout = false;
        }
        adjustLayoutForKeyboard();
    }

    public final void adjustLayoutForKeyboard() {
        int currentVisibleHeight = getVisibleHeight();
        // Only a change in visible height resizes cl. requestLayout triggers another global
        // layout, and this check keeps that pass from resizing again.
        if (currentVisibleHeight != lastVisibleHeight) {
            int screenHeight = cl.getRootView().getHeight();
            // Example: screen 2400 and visible height 1400 give a keyboard of 1000. That exceeds
            // 2400 / 4 = 600, so cl becomes 1400 + statusBarHeight (1480 with an 80 px bar). A
            // visible height of 2320 gives 80, under 600, and restores originalHeight.
            int keyboardHeight = screenHeight - currentVisibleHeight;

            // 当键盘高度大于屏幕高度的四分之一时，认为键盘已弹出
            if (keyboardHeight > screenHeight / 4) {
                // 加上状态栏高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The visible frame starts below the status bar, so its height is added back
                    // to fill the space down to the keyboard.
                    cl.getLayoutParams().height = screenHeight - keyboardHeight + statusBarHeight;
                } else {
                    cl.getLayoutParams().height = screenHeight - keyboardHeight;
                }
            } else {
                cl.getLayoutParams().height = originalHeight;
            }

            // 调整布局
            cl.requestLayout();
            lastVisibleHeight = currentVisibleHeight;
        }

        // Sent on every layout pass, even when nothing changed, so each pass scrolls to the bottom
        // and refocuses the input.
        handler.sendEmptyMessage(12);
    }

    //handleMessage
    public final Handler handler = new Handler(Looper.myLooper()) {
        @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes come from onSuccess, the stream callbacks, handleAuthResult, initData
            // and adjustLayoutForKeyboard. Each code maps to one view action.
            switch (msg.what) {
                case 0: //设置常见问题列表List
                    caseAdapter.setData(caseList);
                    caseAdapter.refresh();
                    break;
                case 1:
                    ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.text_chat_please_login_in));
                    break;
                case 2:
                    // Re-enables sending because an over-limit input is never sent.
                    canSend = true;
                    ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.chat_over_limit_prefix) + wordLimit + AppContextHolder.getContext().getResources().getString(R.string.chat_over_limit_suffix));
                    break;
                case 3: //设置对话列表list
                    // Clears the input only after the new entries are in chatList. The history
                    // load also goes through here and clears it too.
                    send_et.setText("");
                    updateListVisibility();
                    chatAdapter.setData(chatList);
                    chatAdapter.refresh();
                    // Posted so the scroll runs after the refreshed list has been laid out.
                    chat_ns.post(() -> scrollAndFocusAfterSend());
                    break;
                case 4: //GPT数据回传，刷新对话列表
                    chat_ns.post(() -> scrollAndFocusAfterReply());
                    chatAdapter.refresh();
                    break;
                case 5: //显示流式结束按钮
                    send_bottom_stop.setVisibility(View.VISIBLE);
                    break;
                case 6: //隐藏流式结束按钮
                    send_bottom_stop.setVisibility(View.GONE);
                    break;
                case 7: //设置提示文案
                    tv_tip.setText(AppContextHolder.getContext().getResources().getString(R.string.chat_vip_banner));
                    break;
                case 8: //打开手机绑定dialog
                    // Builds a new dialog each time message 8 arrives and replaces any earlier
                    // reference.
                    bindDialog = new SmsCodeDialog(requireContext());
                    bindDialog.setCanceledOnTouchOutside(false);
                    bindDialog.setClickListener(new SmsCodeDialog.ClickListener() {
                        @Override
                        public void onConfirm(String mobile, String smsCode) {
                            // Both fields must be non-empty before the number format is checked.
                            if (mobile.equals("") || smsCode.equals("")) {
                                ToastUtil.show("手机号或验证码不能为空");
                                return;
                            }
                            if (ValidateUtil.isMobileNumber(mobile)) {
                                // Kept so message 11 can persist the number after the server
                                // accepts the binding.
                                ChatFragment.this.mobile = mobile;
                                presenter.bindMobile(mobile, smsCode);
                            } else {
                                ToastUtil.show("手机号有误");
                            }
                        }

                        @Override
                        public void onSendCode(String mobile, String captcha) {
                            if (mobile.equals("")) {
                                ToastUtil.show("手机号不能为空");
                            } else if (ValidateUtil.isMobileNumber(mobile)) {
                                // Only the number is sent for the code. The captcha argument is
                                // not used here.
                                presenter.sendSmsCode(mobile);
                            } else {
                                ToastUtil.show("手机号有误");
                            }
                        }
                    });
                    //页面未结束时才弹出dialog
                    if (!requireActivity().isFinishing()) {
                        bindDialog.show();
                    }
                    break;
                case 9:
                    ToastUtil.show("操作成功");
                    break;
                case 10:
                    // msg.obj holds the server's msg text. Concatenating with "" turns a null into
                    // the text "null".
                    ToastUtil.show(msg.obj + "");
                    break;
                case 11:
                    ToastUtil.show("绑定成功");
                    PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.MOBILE, mobile);
                    if (bindDialog != null) {
                        bindDialog.dismiss();
                        // Dismisses and then cancels the dialog, only when one was created by
                        // message 8.
                        bindDialog.cancel();
                    }
                    break;
                case 12: //移动滚动条
                    if (className.equals("ChatFragment")) {
                        chat_ns.post(() -> scrollAndFocus());
                    }
                    break;
            }
        }

        // The three helpers run the same steps. Each scrolls to the bottom, then makes the edit
        // box focusable in touch mode and requests focus for it.
        private void scrollAndFocusAfterSend() {
            chat_ns.fullScroll(View.FOCUS_DOWN);

            send_et.setFocusable(true);
            send_et.setFocusableInTouchMode(true);
            send_et.requestFocus();
            send_et.findFocus();
        }

        private void scrollAndFocusAfterReply() {
            chat_ns.fullScroll(View.FOCUS_DOWN);

            send_et.setFocusable(true);
            send_et.setFocusableInTouchMode(true);
            send_et.requestFocus();
            send_et.findFocus();
        }

        private void scrollAndFocus() {
            chat_ns.fullScroll(View.FOCUS_DOWN);

            send_et.setFocusable(true);
            send_et.setFocusableInTouchMode(true);
            send_et.requestFocus();
            send_et.findFocus();
        }
    };


    //接收处理接口返回的数据
    @Override
    public void onSuccess(Object extraData) {
        // Each reply map is matched against the keys in this order, and only the first key found
        // is handled. Any other value is ignored.
        Map<String, Object> response;
        if (extraData instanceof Map) {
            response = (Map<String, Object>) extraData;
            if (response.containsKey("postRecommendChat")) { //常见问题
                caseList.clear();
                // requireNonNull throws when the key is present but maps to null.
                String resp = Objects.requireNonNull(response.get("postRecommendChat")).toString();
                Gson gson = new Gson();
                CaseBean bean = gson.fromJson(resp, CaseBean.class);
                // The clear above empties the old list the adapter still holds. This line then
                // swaps in the parsed list.
                caseList = bean.getData();
                handler.sendEmptyMessage(0);
            } else if (response.containsKey("postAuth")) { //发送消息验证是否可以问ai聊天
                String resp = Objects.requireNonNull(response.get("postAuth")).toString();
                try {
                    JSONObject object = new JSONObject(resp);
                    LogUtil.log("验证对话次数>>>", object.toString());
                    if (object.optInt("code") == 200) {
                        AuthBean bean;
                        int times = object.optJSONObject("data").optInt("times");
                        // A reply with zero times resets the stored VIP flag to 0 before
                        // handleAuthResult runs.
                        if (times == 0) {
                            PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
                        }
                        bean = new Gson().fromJson(object.toString(), AuthBean.class);
                        handleAuthResult(bean);
                    } else { //验证失败，可重新发送
                        canSend = true;
                    }
                } catch (JSONException e) {
                    canSend = true;
                    e.printStackTrace();
                }
            } else if (response.containsKey("chatList")) { //获取对话列表
                String resp = Objects.requireNonNull(response.get("chatList")).toString();
                try {
                    JSONObject object = new JSONObject(resp);
                    // A reply whose code is not 200 does nothing, so neither a chat detail nor the
                    // suggestions are requested.
                    if (object.optInt("code") == 200) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            JSONArray array = data.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                // The first entry is taken as the current conversation. Its uuid
                                // is stored so sendChatRequest continues that chat.
                                JSONObject firstChat = array.optJSONObject(0);
                                String uuid = firstChat.optString("uuid");
                                PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.CHAT_UUID, uuid);
                                presenter.getChatDetail(uuid);
                            } else {
                                // Clears the stored uuid, so the next sendChatRequest passes an
                                // empty uuid, and shows suggested questions instead.
                                PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.CHAT_UUID, "");
                                presenter.getRecommendChats();
                            }
                        } else {
                            PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.CHAT_UUID, "");
                            presenter.getRecommendChats();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (response.containsKey("chatDetail")) { //GPT对话详情
                String resp = Objects.requireNonNull(response.get("chatDetail")).toString();
                LogUtil.log("聊天详情>>>", resp.toString());
                try {
                    JSONObject object = new JSONObject(resp);
                    if (object.optInt("code") == 200) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            JSONArray array = data.optJSONArray("data");
                            if (array != null) {
                                // Each record adds its answer and then its question. The list is
                                // then reversed. Example: records A and B give ansA, qA, ansB, qB,
                                // which reverses to qB, ansB, qA, ansA. Each question now comes
                                // before its answer, and the record order is reversed.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.optJSONObject(i);
                                    //AI 回答
                                    ChatListBean chatListAnswerBean = new ChatListBean();
                                    chatListAnswerBean.setId(0);
                                    // chatNum is taken from the size before the reverse, so
                                    // numbers follow the pre-reverse positions.
                                    chatListAnswerBean.setChatNum(chatList.size() + 1);
                                    chatListAnswerBean.setIds(Integer.parseInt(item.optString("id")));
                                    chatListAnswerBean.setContent(item.optString("answer"));
                                    //判断是否大于用户设置的阅读最大字数，大于则出现提升阅读字数按钮
                                    String answer = item.optString("answer");
                                    int length = answer.length();
                                    chatListAnswerBean.setLoad(false);
                                    if (vipStatus == 0) { //非会员
                                        // Example with a limit of 100: a 100-character answer gets
                                        // the show-more flag, and a 99-character one does not. The
                                        // tip text is set in both branches.
                                        chatListAnswerBean.setShow(length >= wordLimit);
                                        chatListAnswerBean.setTip(AppContextHolder.getContext().getString(R.string.free_prefix) + wordLimit + AppContextHolder.getContext().getString(R.string.text_case_ask_return_count));
                                    } else {  //会员
                                        chatListAnswerBean.setShow(false);
                                        chatListAnswerBean.setTip(AppContextHolder.getContext().getString(R.string.free_prefix) + wordLimit + AppContextHolder.getContext().getString(R.string.text_case_ask_return_count));
                                    }
                                    chatList.add(chatListAnswerBean);
                                    //用户的提问
                                    ChatListBean chatListQuestionBean = new ChatListBean();
                                    chatListQuestionBean.setId(1);
                                    chatListQuestionBean.setChatNum(chatList.size() + 1);
                                    chatListQuestionBean.setContent(item.optString("content"));
                                    chatListQuestionBean.setLoad(false);
                                    chatListQuestionBean.setIds(Integer.parseInt(item.optString("id")));
                                    chatList.add(chatListQuestionBean);
                                }
                                Collections.reverse(chatList);//最后数据为原始顺序
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (response.containsKey("postPlayInit")) {
                String resp = Objects.requireNonNull(response.get("postPlayInit")).toString();
                Gson gson = new Gson();
                KefuBean bean = gson.fromJson(resp, KefuBean.class);
                LogUtil.log("获取发送字数限制>>>", resp.toString());
                // Both the field and the stored WORD_LIMIT are updated, and handleAuthResult reads
                // the stored value back for non-VIP users.
                wordLimit = bean.getData().getLimit();
                PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.WORD_LIMIT, bean.getData().getLimit());
            } else if (response.containsKey("postChatStream")) { //发送ai对话列表接口
                String resp = Objects.requireNonNull(response.get("postChatStream")).toString();
                try {
                    JSONObject object = new JSONObject(resp);
                    if (object.optInt("code") == 200) {
                        JSONObject data = object.optJSONObject("data");
                        String uuid = data.optString("uuid");
                        // The uuid is stored so later sends continue this conversation.
                        PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.CHAT_UUID, uuid);
                        // Stream replies arrive through onStreamResponse with the stored key.
                        // Non-stream replies are fetched by id and land in the postView branch.
                        if (data.optBoolean("stream")) {
                            String secret = data.optString("secret");
                            // Kept for sendChatCallback on every chunk of this stream.
                            streamKey = data.optString("key");
                            presenter.streamChat(secret);
                        } else {
                            int id = data.optInt("id");
                            presenter.getChatView(id);
                        }
                    } else if (object.optInt("code") == 407) {
                        // Code 407 cuts the reply short. The placeholder gets the current
                        // streamText plus an ellipsis and the show-more prompt.
                        stopStreamWithLimit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.log("steam聊天数据>>>", resp.toString());
            } else if (response.containsKey("callback")) { //stream模式下回调通知后台的结果
                String resp = Objects.requireNonNull(response.get("callback")).toString();
                LogUtil.log("stream模式下前端显示结果后回掉通知后台>>>", resp.toString());
            } else if (response.containsKey("postView")) { //获取快捷聊天
                String resp = Objects.requireNonNull(response.get("postView")).toString();
                LogUtil.log("获取快捷聊天>>>", resp.toString());
                // Unlocks sending and hides the stop button before parsing, so a failed or non-200
                // view reply still ends the pending send.
                canSend = true;
                handler.sendEmptyMessage(6);
                try {
                    JSONObject object = new JSONObject(resp);
                    if (object.optInt("code") == 200) {
                        JSONObject data = object.optJSONObject("data");
                        // Overwrites the last entry, which is the placeholder answer
                        // handleAuthResult appended.
                        chatList.get(chatList.size() - 1).setContent(data.optString("answer"));
                        handler.sendEmptyMessage(4);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (response.containsKey("postCreate")) { //上报会话行为
                String resp = Objects.requireNonNull(response.get("postCreate")).toString();
                LogUtil.log("上报功能>>>", resp.toString());
            } else if (response.containsKey("postPackage")) { //套餐
                String resp = Objects.requireNonNull(response.get("postPackage")).toString();
                LogUtil.log("套餐>>>", resp + "");
                PackageBean packageBean = new Gson().fromJson(resp, PackageBean.class);
                if (packageBean.getCode() == 200) {
                    if (packageBean.getData().getData() != null && packageBean.getData().getData().size() > 0) {
                        PackageBean.Data.DataItem dataItem = packageBean.getData().getData().get(0);
                        // Sent only when the package list has at least one item.
                        handler.sendEmptyMessage(7);
                    }
                }
            } else if (response.containsKey("smsCode")) {
                String resp = Objects.requireNonNull(response.get("smsCode")).toString();
                try {
                    LogUtil.log("发送手机验证码(需登录)-->" + resp);
                    JSONObject object = new JSONObject(resp);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 200) {
                        // Message 9 shows a success toast. Any other code sends message 10
                        // carrying the server's msg text.
                        handler.sendEmptyMessage(9);
                    } else {
                        Message message = new Message();
                        message.what = 10;
                        message.obj = msg;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (response.containsKey("bindMobile")) {
                String resp = Objects.requireNonNull(response.get("bindMobile")).toString();
                try {
                    LogUtil.log("用户绑定手机号(需登录)-->" + resp);
                    JSONObject object = new JSONObject(resp);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 200) {
                        // Message 11 saves the mobile number and closes the bind dialog.
                        handler.sendEmptyMessage(11);
                    } else {
                        Message message = new Message();
                        message.what = 10;
                        message.obj = msg;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //验证之后的结果
    public final void handleAuthResult(AuthBean bean) {
        int times = bean.getData().getTimes();
        // Remaining times are stored before branching, including 0.
        PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.CHAT_TIMES, times);
        if (times == 0) { //没有剩余对话次数
            // No request follows, so sending is re-enabled right away.
            canSend = true;
            hideKeyboard();
            String originalSend = inputText.toString();
            ChatListBean chatListQuestionBean = new ChatListBean();
            chatListQuestionBean.setId(1);
            // The question gets the size before it is added and the answer the size after.
            // Example: with 4 entries the question is numbered 4 and the answer 5.
            chatListQuestionBean.setChatNum(chatList.size());
            chatListQuestionBean.setContent(originalSend);
            chatListQuestionBean.setLoad(true);
            chatListQuestionBean.setRenew(false);
            chatList.add(chatListQuestionBean);

            ChatListBean chatListAnswerBean = new ChatListBean();
            chatListAnswerBean.setId(0);
            chatListAnswerBean.setChatNum(chatList.size());
            chatListAnswerBean.setContent(AppContextHolder.getContext().getString(R.string.text_chat_please_login_in));
            chatListAnswerBean.setLoad(true);
            // Only this login-prompt answer is marked for renewal.
            chatListAnswerBean.setRenew(true);
            chatList.add(chatListAnswerBean);
            handler.sendEmptyMessage(3);
        } else {
            int is_vip = bean.getData().getVip().getIs_vip();
            // The VIP flag and expiry from the auth reply overwrite the stored values.
            PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, is_vip);
            PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.VIP_EXPIRED_AT, bean.getData().getVip().getExpired_at());
            if (is_vip == 0) { //未开通会员，限制字数，否则不限制
                wordLimit = PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.WORD_LIMIT, 100);
                // Example with a limit of 100: a 101-character input triggers message 2 and
                // appends nothing, while exactly 100 characters is sent.
                if (inputText.length() > wordLimit) {
                    handler.sendEmptyMessage(2);
                } else {
                    String originalSend = inputText.toString(); //发送
                    ChatListBean chatListQuestionBean = new ChatListBean();
                    chatListQuestionBean.setId(1);
                    chatListQuestionBean.setChatNum(chatList.size());
                    chatListQuestionBean.setContent(originalSend);
                    chatListQuestionBean.setLoad(true);
                    chatListQuestionBean.setRenew(false);
                    chatList.add(chatListQuestionBean);

                    ChatListBean chatListAnswerBean = new ChatListBean(); //回复：插入正在输入的loading状态
                    chatListAnswerBean.setId(0);
                    chatListAnswerBean.setChatNum(chatList.size());
                    chatListAnswerBean.setContent("正在输入");
                    chatListAnswerBean.setLoad(true);
                    chatListAnswerBean.setRenew(false);
                    // The placeholder has to be the last entry, because streaming chunks, the view
                    // reply and both stop methods write into the last entry.
                    chatList.add(chatListAnswerBean);
                    // Message 3 appends the entries and clears the input, message 5 shows the stop
                    // button, and then the request goes out. canSend stays false until the reply
                    // ends.
                    handler.sendEmptyMessage(3);
                    handler.sendEmptyMessage(5);
                    sendChatRequest(originalSend);
                }
            } else { //已开通会员，不限制字数
                String originalSend = inputText.toString(); //发送
                ChatListBean chatListQuestionBean = new ChatListBean();
                chatListQuestionBean.setId(1);
                chatListQuestionBean.setChatNum(chatList.size());
                chatListQuestionBean.setContent(originalSend);
                chatListQuestionBean.setLoad(true);
                chatListQuestionBean.setRenew(false);
                chatList.add(chatListQuestionBean);

                //回复：插入正在输入的loading状态
                ChatListBean chatListAnswerBean = new ChatListBean();
                chatListAnswerBean.setId(0);
                chatListAnswerBean.setChatNum(chatList.size());
                chatListAnswerBean.setContent("正在输入");
                chatListAnswerBean.setLoad(true);
                chatListAnswerBean.setRenew(false);
                chatList.add(chatListAnswerBean);
                handler.sendEmptyMessage(3);
                handler.sendEmptyMessage(5);
                sendChatRequest(originalSend);
            }
        }
    }

    public final void initRecyclerViews() {
        // chatList is normally still empty here, so suggestions show and the chat list is hidden.
        updateListVisibility();
        LinearLayoutManager caseLayoutManager = new LinearLayoutManager(getActivity());
        caseLayoutManager.setOrientation(RecyclerView.VERTICAL);
        chat_case.setLayoutManager(caseLayoutManager);

        listLayoutManager = new LinearLayoutManager(getActivity());
        listLayoutManager.setOrientation(RecyclerView.VERTICAL);
        chat_list.setLayoutManager(listLayoutManager);

        //常见问题 adapter
        caseAdapter = new CaseAdapter(AppContextHolder.getContext(), caseList);
        chat_case.setAdapter(caseAdapter);
        caseAdapter.setOnItemClickListener(new CaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 展开或收起所点的问题
                if (caseList.get(position).getiItems() == 0) {
                    // iItems toggles between 0 and 1. Any nonzero value is treated as expanded and
                    // resets to 0.
                    caseList.get(position).setiItems(1);
                } else {
                    caseList.get(position).setiItems(0);
                }
                caseAdapter.refresh();
            }

            @Override
            public void onQuestionClick(CaseBean.Data.Lists item) {
                // Tapping a suggested question sends its name through the same authorization flow
                // as typed input, and blocks a second send in the same way.
                inputText = item.getName();
                canSend = false;
                presenter.authChat();
            }
        });

        //对话列表
        chatAdapter = new ChatListAdapter(getActivity(), chatList, presenter);
        chat_list.setAdapter(chatAdapter);
        chatAdapter.setOnItemClickListener(new ChatListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChatListBean bean) {
                    // Any item click opens the VIP page, whatever the bean holds.
                    openVipActivity();
            }
        });
    }


    public final void updateListVisibility() {
        // Suggested questions show only while the conversation is empty.
        if (chatList.size() == 0) {
            chat_case.setVisibility(View.VISIBLE);
            chat_list.setVisibility(View.GONE);
        } else {
            chat_case.setVisibility(View.GONE);
            chat_list.setVisibility(View.VISIBLE);
        }
    }

    //打开开通会员页
    public final void openVipActivity() {
        Intent intent = new Intent(getContext(), OpenVipActivity.class);
        startActivity(intent);
    }

    //受限强制停止流式请求（受用户回答文字限制）
    public final void stopStreamWithLimit() {
        // Unlike stopStreaming, this method re-enables sending itself and turns on the show-more
        // prompt.
        canSend = true;
        handler.sendEmptyMessage(6);
        if (chatList != null && chatList.size() > 0) {
            // The received text plus an ellipsis replaces the last entry, which marks the answer
            // as cut off.
            chatList.get(chatList.size() - 1).setContent(streamText + "...");
            chatList.get(chatList.size() - 1).setShow(true);
            chatList.get(chatList.size() - 1).setTip(AppContextHolder.getContext().getString(R.string.free_prefix) + wordLimit + AppContextHolder.getContext().getString(R.string.text_case_ask_return_count));
        }
        // Before the first chunk arrives call is still null, and nothing is cancelled.
        if (call != null) {
            call.cancel();
        }
    }

    //点击、触发手动停止流式请求
    public final void stopStreaming() {
        // Leaves canSend alone, so the caller has to reset it, as the stop button and onError do.
        handler.sendEmptyMessage(6);
        if (chatList != null && chatList.size() > 0) {
            chatList.get(chatList.size() - 1).setContent(streamText + "...");
            // A manual stop keeps the show-more prompt off, even when the answer is long.
            chatList.get(chatList.size() - 1).setShow(false);
            chatList.get(chatList.size() - 1).setTip(AppContextHolder.getContext().getString(R.string.free_prefix) + wordLimit + AppContextHolder.getContext().getString(R.string.text_case_ask_return_count));
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onStreamResponse(Object extraData, Call call, OkHttpClient okHttpClient) { //GPT流式数据拦截
        Map<String, Object> response;
        if (extraData instanceof Map) {
            response = (Map<String, Object>) extraData;
            if (response.containsKey("postChat")) {
                // Stored so the stop methods can cancel this stream.
                this.call = call;
                streamText = Objects.requireNonNull(response.get("postChat")).toString();
                LogUtil.log("接收GPT流数据>>>", streamText.toString());

                // A local value read fresh from preferences that hides the field. It picks up a
                // VIP change stored by the auth reply.
                int vipStatus = PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
                // Reports each chunk with status 2 when the text is empty and 1 otherwise.
                presenter.sendChatCallback(streamKey, streamText, streamText.equals("") ? 2 : 1);
                if (vipStatus == 0) {
                    // Example with a limit of 100: a 120-character text stops the stream, and the
                    // whole 120 characters plus an ellipsis are shown. Text of 100 characters or
                    // less simply replaces the placeholder.
                    if (streamText.length() > wordLimit) {
                        stopStreamWithLimit();
                    } else {
                        chatList.get(chatList.size() - 1).setContent(streamText);
                    }
                } else {
                    chatList.get(chatList.size() - 1).setContent(streamText);
                }
                // Refreshes even after a limit stop, so the truncated entry is redrawn.
                handler.sendEmptyMessage(4);
            }
        }
    }

    @Override
    public void onStreamSuccess(Object extraData, Call call, OkHttpClient okHttpClient) {
        LogUtil.log("接收GPT流数据全部接收完成>>>", extraData.toString());
        // A finished stream ends the pending send and hides the stop button.
        canSend = true;
        handler.sendEmptyMessage(6);
    }

    @Override
    public void showLoading() {

    }

    public final void sendChatRequest(String message) {
        hideKeyboard();
        // Empty when no conversation is stored yet.
        String uuid = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CHAT_UUID, "");
        presenter.sendChatStream(message, uuid);
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(send_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final int getVisibleHeight() {
        Rect rect = new Rect();
        cl.getWindowVisibleDisplayFrame(rect);
        // Example: a frame from top 80 to bottom 1400 gives a visible height of 1320.
        return rect.bottom - rect.top;
    }

    @Override
    public void onError(Object extraData) {
        canSend = true;
        // An error ends any stream and re-enables sending.
        stopStreaming();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("onResume");
        // Posts a PayEvent with "ohter" and 0 to the default EventBus on every resume. Its
        // subscribers decide what it does.
        EventBus.getDefault().post(new PayEvent("ohter", 0));
    }
}
