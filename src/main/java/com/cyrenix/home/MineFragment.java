/*
 * Runs the profile tab. It shows the user's avatar, name and VIP card, lists a menu of pages, and
 * drives WeChat login, phone binding and sharing. Login starts in showLoginDialog, which posts a
 * sticky PayEvent and sends a WeChat auth request. The LoginEvent that comes back reaches OnEvent
 * and handleWxLogin. The presenter's replies then arrive in onSuccess, keyed by "appLogin",
 * "userInfo", "postAuth", "smsCode" or "bindMobile". Each step saves what it learns in PrefsUtil
 * and in the profile fields, and the "postAuth" step asks messageHandler to redraw the header.
 * initData must run before any login step because it creates the presenter and registers with
 * EventBus, and onAttach must run before any WeChat call because it creates wxApi.
 */
package com.cyrenix.home;

import com.cyrenix.ai.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrenix.ai.CooperateActivity;
import com.cyrenix.ai.CustomerActivity;
import com.cyrenix.ai.OpenVipActivity;
import com.cyrenix.ai.OrderActivity;
import com.cyrenix.ai.WebViewActivity;
import com.cyrenix.bean.MineItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.activity.result.ActivityResultLauncher;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppContextHolder;
import unnamed.BaseFragment;
import unnamed.ChatApi;
import unnamed.ChatView;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.LogoutDialog;
import unnamed.MineItemProvider;
import unnamed.MineMenuAdapter;
import unnamed.PayEvent;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;
import unnamed.PrivacyDialog;
import unnamed.ScreenUtils;
import unnamed.ShareMenuDialog;
import unnamed.SmsCodeDialog;
import unnamed.ThumbUtils;
import unnamed.ToastUtil;
import unnamed.ValidateUtil;
import unnamed.LoginEvent;
import unnamed.LogUtil;

/**
 * The NonConstantResourceId lint check flags switch statements over R.id values, and onClicks uses
 * one; this annotation silences that check for the class.
 */
@SuppressLint("NonConstantResourceId")
public class MineFragment extends BaseFragment implements ChatView {



    /**
     * Assigned in initData and null before then. Every network request goes through it, and its
     * results come back to onSuccess or onError because this fragment is passed in as the
     * ChatView.
     */
    public ChatApi presenter;
    /**
     * Holds the phone-binding dialog that message 1 creates, so that message 4 can close the same
     * instance once the server confirms the binding.
     */
    public SmsCodeDialog loadingDialog;
    @BindView(R.id.bar_left_back)
    public AppCompatImageView bar_left_back;
    @BindView(R.id.bar_title)
    public AppCompatTextView bar_title;
    /**
     * The login button and the logout button are kept mutually exclusive: every branch in
     * initData, messageHandler and onLogout that shows one of them hides the other.
     */
    @BindView(R.id.mine_nologin_bt)
    public AppCompatButton mine_nologin_bt;
    @BindView(R.id.mine_out_login)
    public AppCompatButton mine_out_login;

    @BindView(R.id.mine_rl)
    public RecyclerView mine_rl;
    /**
     * Tapping the avatar opens the same login dialog as the login button. initData sets its
     * clickability from the stored VIP flag, and onLogout makes it clickable again.
     */
    @BindView(R.id.mine_user_img)
    public ShapeableImageView mine_user_img;
    @BindView(R.id.mine_user_img_vip)
    public AppCompatImageView mine_user_img_vip;
    @BindView(R.id.mine_user_name)
    public AppCompatTextView mine_user_name;
    @BindView(R.id.mine_cl_is_vip)
    public ConstraintLayout mine_cl_is_vip;
    @BindView(R.id.mine_isvip_open)
    public AppCompatTextView mine_isvip_open;
    @BindView(R.id.mine_bt_open_vip)
    public AppCompatTextView mine_bt_open_vip;
    @BindView(R.id.mine_isvip_tip)
    public AppCompatTextView mine_isvip_tip;
    /**
     * Message 0 shows the expiry text only when vipState is 1. initData shows it whenever the user
     * is logged in, whatever the VIP flag is.
     */
    @BindView(R.id.mine_user_vip_end)
    public AppCompatTextView mine_user_vip_end;
    /**
     * Filled from MineItemProvider in initView. handleMenuItem switches on each item's id rather
     * than on its position, so reordering this list does not change what an item opens.
     */
    public List<MineItemBean> mineItems;
    /**
     * Created in onAttach. loginWechat and shareWebpage both call sendReq on it, so neither may
     * run before the fragment is attached.
     */
    public IWXAPI wxApi;

    public MineFragment() {
    }

    /**
     * These fields cache the profile for message 0. The "userInfo" and "postAuth" replies fill
     * them, and onLoginResult reloads them from prefs. An empty avatarUrl makes message 0 load the
     * default avatar instead.
     */
    public String avatarUrl = "";
    public String nickname = "";
    public String vipExpiredAt = "";
    /**
     * Message 0 draws the VIP style only for the value 1. Any other value, 0 included, gets the
     * non-VIP style.
     */
    public int vipState = 0;
    /**
     * Holds the number typed into the binding dialog. It is written to prefs only in message 4,
     * after the server has accepted the binding.
     */
    public String mobile = "";
    /**
     * Every UI refresh from the bridge callbacks goes through this handler, so views are only
     * touched on the looper it was created on. `what` codes: 0 redraws the profile header from
     * prefs and fields, 1 opens the phone-binding dialog, 2 and 4 show success toasts (4 also
     * stores the bound mobile), 3 toasts the text in `obj`.
     */
    public Handler messageHandler = new Handler(Looper.myLooper()) {
        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.i("刷新界面");
            switch (msg.what) {
                case 0:
                    EventBus.getDefault().unregister(this);
                    // Login state is read from prefs, not from the fields. vipState is also
                    // re-read from prefs here, so the card follows whatever IS_VIP was last
                    // stored. For example, a "postAuth" reply with times 0 stores 0 without
                    // touching vipState, and this line then picks up that 0.
                    if (PrefsUtil.getBoolean(AppContextHolder.getContext(), PrefKeys.IS_LOGGED_IN, false)) {
                        vipState = PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
                        // The ternary mixes an Integer and a String, so it resolves to Glide's
                        // load(Object), which treats the Integer as a drawable resource id.
                        Glide.with(mContext).load(avatarUrl.equals("") ? Integer.valueOf(R.mipmap.default_avatar) : avatarUrl).into(mine_user_img);
                        mine_nologin_bt.setVisibility(View.GONE);
                        mine_user_name.setVisibility(View.VISIBLE);
                        mine_out_login.setVisibility(View.VISIBLE);
                        mine_user_name.setText(nickname);
                        mine_user_vip_end.setText(vipExpiredAt);
                        // VIP style: gold name, gold card, "renew" text on a dark button, and a
                        // dark tip. The else branch swaps these colours back to the non-VIP style.
                        if (vipState == 1) {
                            mine_user_img_vip.setVisibility(View.VISIBLE);
                            mine_user_vip_end.setVisibility(View.VISIBLE);
                            mine_user_name.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.vip_gold));
                            mine_cl_is_vip.setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.bg_vip_gold));
                            mine_isvip_open.setText(AppContextHolder.getContext().getResources().getString(R.string.mine_vip_member));
                            mine_isvip_open.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
                            mine_bt_open_vip.setText(AppContextHolder.getContext().getResources().getString(R.string.mine_vip_renew));
                            mine_bt_open_vip.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
                            mine_bt_open_vip.setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.bg_vip_dark));
                            mine_isvip_tip.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
                        } else {
                            mine_user_img_vip.setVisibility(View.GONE);
                            mine_user_vip_end.setVisibility(View.GONE);
                            mine_user_name.setText(nickname);
                            mine_user_vip_end.setText(vipExpiredAt);
                            mine_user_name.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
                            mine_cl_is_vip.setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.bg_vip_dark));
                            mine_isvip_open.setText(AppContextHolder.getContext().getResources().getString(R.string.mine_vip_open));
                            mine_isvip_open.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.vip_gold));
                            mine_bt_open_vip.setText(AppContextHolder.getContext().getResources().getString(R.string.mine_vip_open_now));
                            mine_bt_open_vip.setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.bg_vip_gold));
                            mine_bt_open_vip.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
                            mine_isvip_tip.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
                        }
                    } else {
                        // The logged-out branch resets only the avatar and the two buttons. The
                        // name colour and the VIP card keep their last style here; onLogout resets
                        // those itself.
                        Glide.with(mContext).load(R.mipmap.default_avatar).into(mine_user_img);
                        mine_out_login.setVisibility(View.GONE);
                        mine_nologin_bt.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1://绑定手机
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached, so the dialog is built only while isAdded is true.
                    if (isAdded()) {
                        loadingDialog = new SmsCodeDialog(requireActivity());
                        // Touches outside the dialog do not close it, so the number and code typed
                        // so far are kept until the user confirms or the binding succeeds.
                        loadingDialog.setCanceledOnTouchOutside(false);
                        loadingDialog.setClickListener(new SmsCodeDialog.ClickListener() {
                            @Override
                            public void onConfirm(String phone, String smsCode) {
                                // An empty phone number or code is rejected before any format
                                // check. The request only goes out once
                                // `ValidateUtil.isMobileNumber` accepts the number.
                                if (phone.equals("") || smsCode.equals("")) {
                                    ToastUtil.show("手机号或验证码不能为空");
                                } else {
                                    if (ValidateUtil.isMobileNumber(phone)) {
                                        // The number is kept before the request goes out, so that
                                        // message 4 can store it once the "bindMobile" reply
                                        // reports success.
                                        MineFragment.this.mobile = phone;
                                        presenter.bindMobile(phone, smsCode);
                                    } else {
                                        ToastUtil.show("手机号有误");
                                    }
                                }

                            }

                            @Override
                            public void onSendCode(String phone, String smsCode) {
                                // Only the phone is checked before asking for a code; the smsCode
                                // argument is not used in this callback.
                                if (phone.equals("")) {
                                    ToastUtil.show("手机号不能为空");
                                } else {
                                    if (ValidateUtil.isMobileNumber(phone)) {
                                        presenter.sendSmsCode(phone);
                                    } else {
                                        ToastUtil.show("手机号有误");
                                    }
                                }
                            }
                        });
                        // The dialog is shown only while the activity is not finishing, so no
                        // window is added to an activity that is going away.
                        if (!requireActivity().isFinishing()) {
                            loadingDialog.show();
                        }
                    }
                    break;
                case 2:
                    ToastUtil.show("操作成功");
                    break;
                case 3:
                    // Concatenating with "" turns a null obj into the text "null" rather than
                    // throwing.
                    ToastUtil.show(msg.obj + "");
                    break;
                case 4:
                    ToastUtil.show("绑定成功");
                    // The number is stored only here, after the server has confirmed the binding.
                    // The dialog is then dismissed and cancelled.
                    PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.MOBILE, mobile);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog.cancel();
                    }
                    break;
            }

        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void initView(View view) {
        mineItems = new ArrayList<>();
        mineItems = MineItemProvider.getItems();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mine_rl.setLayoutManager(layoutManager);
        MineMenuAdapter mineMenuAdapter = new MineMenuAdapter(getActivity(), mineItems);
        mine_rl.setAdapter(mineMenuAdapter);
        // The adapter passes the clicked position, and handleMenuItem maps that position to the
        // item's id.
        mineMenuAdapter.setOnItemClickListener(position -> handleMenuItem(position));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void initData(Context context) {
        // EventBus throws if the same subscriber is registered twice, so the check lets initData
        // run again without failing. Register delivers any stored sticky LoginEvent at once on
        // this thread, before presenter is assigned on the next line. On first setup,
        // handleWxLogin therefore finds presenter null and does nothing.
        if (!EventBus.getDefault().isRegistered(MineFragment.this)) {
            EventBus.getDefault().register(MineFragment.this);
        }
        presenter = new ChatApi(MineFragment.this);
        bar_title.setText(AppContextHolder.getContext().getResources().getString(R.string.mine_title));
        // The login button is set to a third of the screen width; for example, a width of 1080 px
        // gives 360 px.
        DisplayMetrics dm = ScreenUtils.getDisplayMetrics(AppContextHolder.getContext());
        int wid = dm.widthPixels;
        String result = wid + "";
        int ww = Integer.parseInt(result);
        mine_nologin_bt.setWidth(ww / 3);
        if (PrefsUtil.getBoolean(AppContextHolder.getContext(), PrefKeys.IS_LOGGED_IN, false)) {
            mine_out_login.setVisibility(View.VISIBLE);
            // These locals shadow the fields of the same names, so the fields keep their values
            // and message 0 later draws from them. Unlike message 0, the avatar URL is passed to
            // Glide even when it is empty.
            String avatarUrl = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.AVATAR_URL, "");
            String nickname = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.NICKNAME, "");
            String vipEndTime = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.VIP_EXPIRED_AT, "");
            mine_user_name.setVisibility(View.VISIBLE);
            mine_user_vip_end.setVisibility(View.VISIBLE);
            mine_nologin_bt.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(avatarUrl)
                    .into(mine_user_img);
            mine_user_vip_end.setText(vipEndTime);
            mine_user_name.setText(nickname);
        } else {
            mine_out_login.setVisibility(View.GONE);
            mine_nologin_bt.setVisibility(View.VISIBLE);
        }
        // The VIP style is chosen from prefs whatever the login state is. Any nonzero value counts
        // as VIP here, whereas message 0 checks for exactly 1. For a VIP, the avatar and login
        // button are made unclickable.
        int isVip = PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
        if (isVip == 0) {
            mine_user_img.setClickable(true);
            mine_nologin_bt.setClickable(true);
            mine_cl_is_vip.setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.bg_vip_dark));
            mine_isvip_open.setText(AppContextHolder.getContext().getResources().getString(R.string.mine_vip_open));
            mine_isvip_open.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.vip_gold));
            mine_bt_open_vip.setText(AppContextHolder.getContext().getResources().getString(R.string.mine_vip_open_now));
            mine_bt_open_vip.setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.bg_vip_gold));
            mine_bt_open_vip.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
            mine_isvip_tip.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
        } else {
            mine_user_img.setClickable(false);
            mine_nologin_bt.setClickable(false);
            mine_user_name.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.vip_gold));
            mine_user_img_vip.setVisibility(View.VISIBLE);
            mine_cl_is_vip.setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.bg_vip_gold));
            mine_isvip_open.setText(AppContextHolder.getContext().getResources().getString(R.string.mine_vip_member));
            mine_isvip_open.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
            mine_bt_open_vip.setText(AppContextHolder.getContext().getResources().getString(R.string.mine_vip_renew));
            mine_bt_open_vip.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
            mine_bt_open_vip.setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.bg_vip_dark));
            mine_isvip_tip.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
        }

    }


    @Override
    public void onSuccess(Object data) {
        // Each reply is a map with one key naming the request, and its value is a JSON string.
        // Data that is not a Map, and keys not listed here, are ignored.
        if (data instanceof Map) {
            Map<String, Object> message = (Map<String, Object>) data;
            if (message.containsKey("appLogin")) {
                // The login request has been answered: a later WeChat login event may start a new one.
                wxLoginPending = 0;
                Object appLogin = message.get("appLogin");
                // requireNonNull throws NullPointerException if the key is present but maps to
                // null; the catch below only handles JSONException.
                String appLoginString = Objects.requireNonNull(appLogin).toString();
                try {
                    JSONObject jsonObject = new JSONObject(appLoginString);
                    // optInt returns 0 when "code" is missing, so a reply without a code is
                    // handled like any other code that is not 200 and does nothing.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject data1 = jsonObject.optJSONObject("data");
                        if (data1 != null) {
                            // The token is stored, and then the user info request continues the
                            // chain, which is handled by the "userInfo" branch.
                            String token = data1.optString("token");
                            PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.TOKEN, token);
                            presenter.getUserInfo();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.containsKey("userInfo")) {
                Object userInfo = message.get("userInfo");
                String userInfoString = Objects.requireNonNull(userInfo).toString();
                LogUtil.i("获取用户信息-->" + userInfoString);
                // This local shadows the mobile field, so the server's number goes only to prefs
                // and never replaces the number typed into the binding dialog.
                String mobile = "";
                try {
                    JSONObject jsonObject = new JSONObject(userInfoString);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject data1 = jsonObject.optJSONObject("data");
                        if (data1 != null) {
                            avatarUrl = data1.optString("avatar");
                            nickname = data1.optString("nickname");
                            mobile = data1.optString("mobile");
                            PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.AVATAR_URL, avatarUrl);
                            PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.NICKNAME, nickname);
                            // The logged-in flag is first set here, once the profile has loaded,
                            // not when the token arrives.
                            PrefsUtil.putBoolean(AppContextHolder.getContext(), PrefKeys.IS_LOGGED_IN, true);
                            PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.MOBILE, mobile);
                            // authChat is called before the mobile check, so opening the binding
                            // dialog does not hold up the rest of the login.
                            presenter.authChat();
                            // No mobile bound yet: open the bind-mobile dialog (message 1).
                            if (mobile.equals("")) {
                                messageHandler.sendEmptyMessage(1);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.containsKey("postAuth")) {
                Object postAuth = message.get("postAuth");
                String postAuthString = Objects.requireNonNull(postAuth).toString();
                try {
                    JSONObject jsonObject = new JSONObject(postAuthString);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject data1 = jsonObject.optJSONObject("data");
                        if (data1 != null) {
                            // With times 0, the user is stored as non-VIP with zero chat times,
                            // and the "vip" object is not read. Otherwise the "vip" object, when
                            // present, updates both fields and prefs. For example, times 5 with
                            // is_vip 1 stores IS_VIP 1 and CHAT_TIMES 5.
                            int times = data1.optInt("times");
                            if (times == 0) {
                                PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
                                PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.CHAT_TIMES, 0);
                            } else {
                                JSONObject vip = data1.optJSONObject("vip");
                                if (vip != null) {
                                    vipExpiredAt = vip.optString("expired_at");
                                    vipState = vip.optInt("is_vip");
                                    PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.VIP_EXPIRED_AT, vipExpiredAt);
                                    PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, vipState);
                                }
                                PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.CHAT_TIMES, times);
                            }
                            // sendEmptyMessage returns false when the handler's looper is
                            // quitting. In that case the handler is replaced by one on the calling
                            // thread's looper, and the send is tried again.
                            boolean isSend = messageHandler.sendEmptyMessage(0);
                            if (!isSend) {
                                LogUtil.w("消息发送失败重新发送>>>", jsonObject.toString());
                                messageHandler = new Handler(Looper.myLooper());
                                messageHandler.sendEmptyMessage(0);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.containsKey("smsCode")) {//发送短信验证码
                Object smsCode = message.get("smsCode");
                String smsCodeString = Objects.requireNonNull(smsCode).toString();
                try {
                    LogUtil.i("发送手机验证码(需登录)-->" + smsCodeString);
                    JSONObject jsonObject = new JSONObject(smsCodeString);
                    int code = jsonObject.optInt("code");
                    // On failure, the server's "msg" text is shown as a toast through message 3.
                    String msg = jsonObject.optString("msg");
                    if (code == 200) {
                        messageHandler.sendEmptyMessage(2);
                    } else {
                        Message msg1 = new Message();
                        msg1.what = 3;
                        msg1.obj = msg;
                        messageHandler.sendMessage(msg1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.containsKey("bindMobile")) {//用户绑定手机号
                Object bindMobile = message.get("bindMobile");
                String bindMobileString = Objects.requireNonNull(bindMobile).toString();
                try {
                    LogUtil.i("用户绑定手机号(需登录)-->" + bindMobileString);
                    JSONObject jsonObject = new JSONObject(bindMobileString);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // On success, `what` 4 also stores the mobile and closes the binding dialog.
                    if (code == 200) {
                        messageHandler.sendEmptyMessage(4);
                    } else {
                        Message msg1 = new Message();
                        msg1.what = 3;
                        msg1.obj = msg;
                        messageHandler.sendMessage(msg1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The SDK object is built on the application context, so it does not hold this fragment's
        // activity. The third argument turns on the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), "YOUR_WECHAT_APP_ID", true);
    }

    @OnClick
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.mine_cl_is_vip:
                // Tapping the VIP card records a behaviour event, then opens OpenVipActivity
                // through loginLauncher, so its result is handled by onLoginResult.
                presenter.createBehavior(mContext.getResources().getString(R.string.behavior_mine_vip), mContext.getResources().getString(R.string.behavior_mine_vip), mContext.getResources().getString(R.string.behavior_mine_vip_remark), mContext.getResources().getString(R.string.behavior_mine_page));
                Intent intent = new Intent(getContext(), OpenVipActivity.class);
                loginLauncher.launch(intent);
                break;
            case R.id.mine_out_login: {
                final LogoutDialog logoutDialog = new LogoutDialog(requireContext());
                logoutDialog.setCanceledOnTouchOutside(true);
                // Only the dialog's confirm callback logs out; closing the dialog any other way
                // leaves the session as it is.
                logoutDialog.setClickListener(() -> {
                    this.onLogout(logoutDialog);
                });
                if (!requireActivity().isFinishing()) {
                    logoutDialog.show();
                }
                break;
            }
            case R.id.mine_nologin_bt:
            case R.id.mine_user_img:
                showLoginDialog();
                break;
        }

    }

    /**
     * The launcher is registered in a field initializer, which runs during construction. The
     * Activity Result API requires registration to happen before the fragment is created.
     */
    public ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLoginResult);


    private void handleMenuItem(int position) {
        // Ids 0 to 7 each open one page or dialog. Any other id falls to default and does nothing.
        switch (mineItems.get(position).getId()) {
            case 0:
                startActivity(new Intent(getContext(), OrderActivity.class));
                return;
            case 1:
                startActivity(new Intent(getContext(), CooperateActivity.class));
                return;
            case 2:
                final ShareMenuDialog shareDialog = new ShareMenuDialog(requireContext());
                shareDialog.setCanceledOnTouchOutside(true);
                shareDialog.setClickListener(new ShareMenuDialog.ClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Choice 0 shares to a chat and choice 1 to the timeline through
                        // shareWebpage; choice 2 copies the link. The dialog closes after any
                        // choice, including positions not listed here.
                        switch (position) {
                            case 0:
                                shareWebpage(0);
                                break;
                            case 1:
                                shareWebpage(1);
                                break;
                            case 2:
                                ValidateUtil.copyText(mContext, "https://share.example/chat", "链接已复制");
                                break;
                        }
                        shareDialog.dismiss();
                        shareDialog.cancel();
                    }
                });
                if (!requireActivity().isFinishing()) {
                    shareDialog.show();
                }
                return;
            case 3:
                // The customer page opens only when WeChat is installed; otherwise only a toast is
                // shown.
                if (ValidateUtil.isWeChatInstalled(AppContextHolder.getContext())) {
                    startActivity(new Intent(getContext(), CustomerActivity.class));
                } else {
                    ToastUtil.show("未检测到微信,请先安装微信");
                }
                return;
            case 4:
                // Each document page passes its own "tag" value along with an asset URL. Ids 6 and
                // 7 open the same pages, with the same tags, as the user agreement and privacy
                // links in showLoginDialog.
                Intent intent1 = new Intent(getContext(), WebViewActivity.class);
                intent1.putExtra("tag", 3);
                intent1.putExtra("url", "file:///android_asset/czzn.html");
                startActivity(intent1);
                return;
            case 5:
                Intent intent2 = new Intent(getContext(), WebViewActivity.class);
                intent2.putExtra("tag", 2);
                intent2.putExtra("url", "file:///android_asset/mzsm.html");
                startActivity(intent2);
                return;
            case 6:
                Intent intent3 = new Intent(getContext(), WebViewActivity.class);
                intent3.putExtra("tag", 1);
                intent3.putExtra("url", "file:///android_asset/userxy.html");
                startActivity(intent3);
                return;
            case 7:
                Intent intent4 = new Intent(getContext(), WebViewActivity.class);
                intent4.putExtra("tag", 0);
                intent4.putExtra("url", "file:///android_asset/privacy.html");
                startActivity(intent4);
                return;
            default:
                return;
        }
    }

    private void onLoginResult(ActivityResult result) {
        // Only the result code 200 refreshes the header. RESULT_OK (-1) and RESULT_CANCELED (0)
        // leave it as it is. The fields are reloaded from prefs before message 0 draws them.
        if (result.getResultCode() == 200) {
            avatarUrl = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.AVATAR_URL, "");
            nickname = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.NICKNAME, "");
            vipExpiredAt = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.VIP_EXPIRED_AT, "");
            messageHandler.sendEmptyMessage(0);
        }
    }

    private void onLogout(LogoutDialog logoutDialog) {
        // Clearing the pending flag lets the next WeChat login event start a new request. The
        // token, profile, login flag and VIP state are cleared in prefs; MOBILE and CHAT_TIMES are
        // left as they are stored.
        wxLoginPending = 0;
        mine_user_img.setClickable(true);
        mine_nologin_bt.setClickable(true);
        PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.TOKEN, "");
        PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.AVATAR_URL, "");
        PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.NICKNAME, "");
        PrefsUtil.putBoolean(AppContextHolder.getContext(), PrefKeys.IS_LOGGED_IN, false);
        PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.VIP_EXPIRED_AT, "");
        PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);

        // The header is reset here directly, on the calling thread, rather than through message 0.
        vipState = 0;
        mine_user_name.setVisibility(View.GONE);
        mine_user_vip_end.setVisibility(View.GONE);
        mine_user_img_vip.setVisibility(View.GONE);
        mine_nologin_bt.setVisibility(View.VISIBLE);
        mine_out_login.setVisibility(View.GONE);
        Glide.with(mContext).load(R.mipmap.default_avatar).into(mine_user_img);

        mine_user_name.setTextColor(getActivity().getResources().getColor(R.color.black));
        mine_cl_is_vip.setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.bg_vip_dark));
        mine_isvip_open.setText(AppContextHolder.getContext().getResources().getString(R.string.mine_vip_open));
        mine_isvip_open.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.vip_gold));
        mine_bt_open_vip.setText(AppContextHolder.getContext().getResources().getString(R.string.mine_vip_open_now));
        mine_bt_open_vip.setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.bg_vip_gold));
        mine_bt_open_vip.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
        mine_isvip_tip.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));

        logoutDialog.cancel();
        logoutDialog.dismiss();
    }

    public void loginWechat() {
        // The scope asks WeChat for user info authorization, and the state string is sent back
        // unchanged with the response.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    @Override
    public void onStreamResponse(Object model, Call call, OkHttpClient httpClient) {

    }

    @Override
    public void onError(Object data) {
        // Any failed request clears the flag, not only the login request, so after any error the
        // next LoginEvent may start a login.
        wxLoginPending = 0;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onStreamSuccess(Object model, Call call, OkHttpClient httpClient) {

    }


    @Override
    public void showLoading() {

    }


    /**
     * Scene 0 shares to a chat and any other value shares to the timeline; for example, 1 maps to
     * WXSceneTimeline. The transaction string, taken from the current time in milliseconds,
     * identifies the request.
     */
    public final void shareWebpage(int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "https://share.example/chat";
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "基于人工智能的AI客服系统";
        msg.description = "基于人工智能的AI客服系统是一款人工智能App，它可以跟您对话，可以帮你创作，可以给你带来乐趣，同时可以帮您解决生活各种问题！";
        // The thumbnail is decoded from resources on each share and compressed into the byte array
        // that the message carries.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_thumb);
        msg.thumbData = ThumbUtils.compress(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }


    public final void showLoginDialog() {
        // The two link callbacks open the documents without closing the dialog. Only onAgree
        // closes it.
        final PrivacyDialog privacyDialog = new PrivacyDialog(requireContext());
        privacyDialog.setCanceledOnTouchOutside(true);
        privacyDialog.setClickListener(new PrivacyDialog.DialogClickListener() {
            @Override
            public void onUserAgreement() {
                Intent intent2 = new Intent(getContext(), WebViewActivity.class);
                intent2.putExtra("tag", 1);
                intent2.putExtra("url", "file:///android_asset/userxy.html");
                startActivity(intent2);
            }

            @Override
            public void onPrivacyPolicy() {
                Intent intent2 = new Intent(getContext(), WebViewActivity.class);
                intent2.putExtra("tag", 0);
                intent2.putExtra("url", "file:///android_asset/privacy.html");
                startActivity(intent2);

            }

            @Override
            public void onAgree(View v) {
                if (ValidateUtil.isWeChatInstalled(AppContextHolder.getContext())) {
                    // Posted sticky before the auth request: WXEntryActivity registers only when
                    // WeChat answers, and this event tells it to hand the code back as a
                    // LoginEvent. The dialog closes whether or not WeChat is installed.
                    EventBus.getDefault().postSticky(new PayEvent("wxLogin", "", 4));
                    loginWechat();
                } else {
                    ToastUtil.show("未检测到微信,请先安装微信");
                }
                privacyDialog.dismiss();
            }
        });
        if (!requireActivity().isFinishing()) {
            privacyDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("onResume");
        // Each resume posts a non-sticky PayEvent with the type "ohter". Unlike the sticky post in
        // showLoginDialog, it reaches only subscribers registered at that moment.
        EventBus.getDefault().post(new PayEvent("ohter", 0));
    }


    /**
     * A sticky subscription receives the last LoginEvent posted even if it arrived before this
     * fragment registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void OnEvent(LoginEvent event) {
        // The null check comes first because equals is called on the type. Only events of type
        // "wxLogin" are acted on.
        if (event.getType() != null && event.getType().equals("wxLogin")) {
            // `wxLoginPending` lets no login event through while a login request is still
            // unanswered, so a redelivered sticky event does not start a second login.
            if (wxLoginPending == 0) {
                handleWxLogin(event.getToken());
            }
        }
    }


    /**
     * 0 means idle and 1 means a WeChat login request has been sent. Its answer, a failed request
     * (`onError`) and `onLogout` set it back to 0.
     */
    public int wxLoginPending = 0;

    /**
     * Nothing happens while presenter is still null or when prefs already say the user is logged
     * in. The flag is set before the request goes out, so an event that arrives while the request
     * is in flight is dropped by OnEvent.
     */
    public final void handleWxLogin(final String token) {
        // 根据 openId 联合登陆接口 方法调用token 上传数据
        if (presenter != null) {
            boolean isLoggedIn = PrefsUtil.getBoolean(AppContextHolder.getContext(), PrefKeys.IS_LOGGED_IN, false);
            if (!isLoggedIn) {
                wxLoginPending = 1;
                presenter.wechatLogin(token);
            }
        }
    }
}
