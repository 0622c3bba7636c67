/*
 * Sells VIP packages: it lists tips and packages, pays for the selected package through Alipay or
 * WeChat, then logs the user in with WeChat and binds a phone number if either is missing.
 * Requests go out through the ChatApi presenter and come back to onSuccess as a map keyed by
 * request name. onSuccess parses the JSON and posts numbered messages to uiHandler, which updates
 * adapters, opens dialogs or finishes with result 200. WeChat pay results and login codes arrive
 * as PayEvent through EventBus, and the Alipay result arrives from a worker thread. initView must
 * run before initData, since it creates the presenter and both lists.
 */
package com.cyrenix.ai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrenix.base.BaseActivity;
import com.cyrenix.bean.PackageBean;
import com.cyrenix.bean.TipBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import unnamed.PackageAdapter;
import unnamed.TipAdapter;
import unnamed.PrefKeys;
import unnamed.ChatApi;
import unnamed.PrivacyDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SmsCodeDialog;
import unnamed.ChatView;
import unnamed.LoadingDialog;
import unnamed.AppContextHolder;
import unnamed.PayEvent;
import unnamed.ScreenUtils;
import unnamed.LogUtil;
import unnamed.ToastUtil;
import unnamed.ValidateUtil;
import unnamed.PrefsUtil;

/**
 * Implements ChatView so the presenter can report replies; of the callbacks overridden here only
 * onSuccess has a body, and the stream, loading and error callbacks do nothing.
 */
@SuppressLint("NonConstantResourceId")
public class OpenVipActivity extends BaseActivity implements ChatView {
    /**
     * Back button; its click finishes with result code 200, the same code the payment and binding
     * success paths return.
     */
    @BindView(R.id.bar_left_back)
    public AppCompatImageView bar_left_back;

    @BindView(R.id.bar_title)
    public AppCompatTextView bar_title;

    @BindView(R.id.vip_cl)
    public ConstraintLayout vip_cl;//vip特权

    @BindView(R.id.vip_cl1)
    public ConstraintLayout vip_cl1;//充值中心

    @BindView(R.id.vip_tip_list)
    public RecyclerView vip_tip_list;//vip特权

    @BindView(R.id.pay_alipy)
    public ConstraintLayout pay_alipy;//支付宝支付

    @BindView(R.id.pay_wx)
    public ConstraintLayout pay_wx;//微信支付

    /**
     * Package grid; it gets its layout manager only when message 1 arrives, with 2 or 3 columns
     * depending on the package count.
     */
    @BindView(R.id.price_rl)
    public RecyclerView price_rl;//价格

    /**
     * Created in initView; every request made through it answers in onSuccess under a key named
     * after the request.
     */
    public ChatApi presenter;//Presenter

    /**
     * Built in initView from the app id; used both for WeChat pay requests in onSuccess and for
     * the auth request in sendWxAuthRequest.
     */
    public IWXAPI wxApi;//第三方微信登录、支付API

    /**
     * Starts as an empty list in initView and is replaced by the parsed reply, so message 0 hands
     * the new instance to the adapter through setData.
     */
    public List<TipBean.Data> tipList;//小贴士

    public TipAdapter tipAdapter;//小贴士 Adapter

    /**
     * Each entry carries a click flag that the adapter reads to show which package is selected;
     * onSuccess replaces the whole list when packages arrive.
     */
    public List<PackageBean.Data.DataItem> packageList;//套餐包

    public PackageAdapter packageAdapter;//套餐Adapter

    /**
     * Null until message 1 picks the first package or the user taps one; while it is null, the pay
     * buttons do nothing past logging the behavior.
     */
    public PackageBean.Data.DataItem selectedItem;//当前选择的项

    /**
     * Replaced by a new dialog on every showLoadingDialog call, so dismissLoadingDialog can only
     * close the latest one.
     */
    public LoadingDialog loadingDialog;

    /**
     * Recreated each time message 5 opens the phone-binding dialog, and closed in message 8 once
     * binding succeeds.
     */
    public SmsCodeDialog smsDialog;//发送验证码、绑定手机号码

    /**
     * Set in onConfirm just before bindMobile is sent; message 8 writes this value to preferences
     * as the bound number.
     */
    public String mobile = "";//正在绑定的手机号码

    /**
     * 1支付宝支付、2微信支付
     */
    public int payType = 1;

    /**
     * Moves the selection by comparing ids, setting the click flag on matching entries and
     * clearing it on all others. Example: ids 5, 7, 9 and a tap on 7 leave the flags false, true,
     * false and selectedItem pointing at the 7 entry.
     */
    private void selectPackage(PackageBean.Data.DataItem item, int index) { // 处理点击事件
        selectedItem = item;
        for (int i = 0; i < packageList.size(); i++) {
            if (item.getId() == (packageList.get(i).getId())) {
                packageList.get(i).setClick(true);
            } else {
                packageList.get(i).setClick(false);
            }
        }
        // Redraws the grid so the highlight follows the new flags.
        packageAdapter.refresh();
    }

    /**
     * Each pay click logs a behavior event first, even when the app is missing. With the app
     * installed and a package selected, it shows the loading dialog, stores payType as 1 for
     * Alipay or 2 for WeChat, and creates an order for the package id. The order reply comes back
     * as appPay, where payType picks which SDK receives it.
     */
    @OnClick
    public void OnClicks(View view) {
        if (view.getId() == R.id.bar_left_back) {
            setResult(200);
            finish();
        } else if (view.getId() == R.id.pay_alipy) {//支付宝支付
            presenter.createBehavior("支付宝支付", "支付宝支付", "点击支付宝支付", "点击支付宝支付");
            if (ValidateUtil.isAlipayInstalled(this)) {
                // Without a selected package no order is made and no loading dialog appears.
                if (selectedItem != null) {
                    showLoadingDialog();
                    payType = 1;
                    presenter.createOrder(selectedItem.getId(), payType);
                }
            } else {
                ToastUtil.show("未检测到支付宝,请先安装支付宝");
            }
        } else if (view.getId() == R.id.pay_wx) {//微信支付
            presenter.createBehavior("微信支付", "微信支付", "点击微信支付", "点击微信支付");
            if (ValidateUtil.isWeChatInstalled(this)) {
                if (selectedItem != null) {
                    showLoadingDialog();
                    payType = 2;
                    presenter.createOrder(selectedItem.getId(), payType);
                }
            } else {
                ToastUtil.show("未检测到微信,请先安装微信");
            }
        }
    }

    /**
     * Sticky, so a PayEvent posted before initView registers the activity is still delivered on
     * registration; POSTING runs it on the thread that posted it. Only the types wxPay and wxLogin
     * are handled. Any other WeChat pay code besides 0 and -2 only closes the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void OnEvent(PayEvent event) {
        if (event.getType() != null) {
            if (event.getType().equals("wxPay")) {
                //微信支付状态码
                dismissLoadingDialog();
                // Code 0 is a successful WeChat payment. The follow-up matches the Alipay 9000
                // branch in message 2: finish if logged in with a phone, ask for a phone if logged
                // in without one, otherwise show the agreement dialog that leads to WeChat login.
                if (event.getCode() == 0) {
                    if (PrefsUtil.getBoolean(AppContextHolder.getContext(), PrefKeys.IS_LOGGED_IN, false)) {
                        if (!PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.MOBILE, "").equals("")) {
                            setResult(200);
                            finish();
                        } else {
                            uiHandler.sendEmptyMessage(5);
                        }
                    } else {
                        //弹窗提示登录、用户协议
                        showAgreementDialog();
                    }
                } else if (event.getCode() == -2) {
                    // Code -2 is the user cancelling; message 3 shows the cancel toast.
                    uiHandler.sendEmptyMessage(3);
                }
            } else if (event.getType().equals("wxLogin")) {
                // Carries the authorization code obtained after sendWxAuthRequest; wxLogin
                // exchanges it for a token.
                wxLogin(event.getAuthCode());
            }
        }
    }

    @Override
    public void initData() {
        // Both requests reply through onSuccess. The adapters are built below, against
        // lists created in initView, before any reply is applied.
        presenter.getPackageList();
        //提示语
        presenter.getSensitiveTip();
        //提示语
        LinearLayoutManager managerTip = new GridLayoutManager(OpenVipActivity.this, 2);
        // The tip grid always has 2 columns; only the package grid changes its column count.
        managerTip.setOrientation(RecyclerView.VERTICAL);
        vip_tip_list.setLayoutManager(managerTip);
        tipAdapter = new TipAdapter(this, tipList);
        vip_tip_list.setAdapter(tipAdapter);

        //套餐
        packageAdapter = new PackageAdapter(this, packageList);
        price_rl.setAdapter(packageAdapter);
        // Taps on a package go to selectPackage with the tapped item and its position.
        packageAdapter.setOnItemClickListener(this::selectPackage);
    }

    /**
     * Dispatches on the first key found in the chain, and each key holds the JSON string of one
     * presenter reply. Views are never touched here; results go to uiHandler as numbered messages.
     * A requireNonNull throws if a key maps to null. Replies for tips, packages, login, user info
     * and auth with a code other than 200 are ignored, while smsCode and bindMobile failures post
     * the server's msg as message 7.
     */
    @Override
    public void onSuccess(Object msg) {
        if (msg instanceof Map) {

            Map<String, String> map = (Map<String, String>) msg;
            if (map.containsKey("postTip")) {
                //提示语
                tipList.clear();
                Object object = map.get("postTip");
                Objects.requireNonNull(object);
                String tip = object.toString();
                LogUtil.log("提示语>>>", "" + tip);
                TipBean tipBean = new Gson().fromJson(tip, TipBean.class);
                // On a code other than 200, tipList stays the list just emptied and no message is
                // posted, so the adapter is not refreshed.
                if (tipBean.getCode() == 200) {
                    tipList = tipBean.getData();
                    uiHandler.sendEmptyMessage(0);
                }
            } else if (map.containsKey("postPackage")) {
                //套餐
                packageList.clear();
                Object object = map.get("postPackage");
                Objects.requireNonNull(object);
                String packages = object.toString();
                LogUtil.log("套餐>>>", "" + packages);
                PackageBean packageBean = new Gson().fromJson(packages, PackageBean.class);
                // An empty package list leaves nothing to show or select.
                if (packageBean.getCode() == 200 && packageBean.getData().getData().size() > 0) {
                    packageList = packageBean.getData().getData();
                    // Marks the first package as selected. The assignment above replaces the list
                    // instance, so the adapter is handed the new list again when message 1 is
                    // handled.
                    packageList.get(0).setClick(true);
                    uiHandler.sendEmptyMessage(1);
                }
            } else if (map.containsKey("appPay")) {
                Object object = map.get("appPay");
                Objects.requireNonNull(object);
                String payData = object.toString();
                LogUtil.log("支付回调>>>", "" + payData);
                //调用接口，支付宝还是微信
                if (payType == 2) {
                    try {
                        JSONObject json = new JSONObject(payData);
                        PayReq req = new PayReq();
                        req.appId = json.optString("appid");
                        req.partnerId = json.optString("partnerid");
                        req.prepayId = json.optString("prepayid");
                        req.packageValue = json.optString("package");
                        req.nonceStr = json.optString("noncestr");
                        req.timeStamp = json.optString("timestamp");
                        req.sign = json.optString("sign");
                        //微信支付
                        wxApi.sendReq(req);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread; true
                    // asks the SDK to show its own loading screen. The result map goes to
                    // uiHandler as message 2.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(OpenVipActivity.this);
                            Map<String, String> result = alipay.payV2(payData, true);

                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = result;
                            uiHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            } else if (map.containsKey("appLogin")) {
                //登录
                Object object = map.get("appLogin");
                Objects.requireNonNull(object);
                String loginData = object.toString();
                try {
                    // Stores the token from a successful login, then asks for user info, whose
                    // reply arrives under userInfo.
                    JSONObject jsonObject = new JSONObject(loginData);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String token = data.optString("token");
                            PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.TOKEN, token);
                            presenter.getUserInfo();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (map.containsKey("userInfo")) {
                //微信昵称、头像
                Object object = map.get("userInfo");
                Objects.requireNonNull(object);
                String userData = object.toString();
                LogUtil.log("获取用户信息-->" + userData);
                try {
                    JSONObject jsonObject = new JSONObject(userData);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String avatar = data.optString("avatar");
                            String nickname = data.optString("nickname");
                            // This local shadows the mobile field, which stays unchanged here; an
                            // empty value means no phone is bound.
                            String mobile = data.optString("mobile");
                            PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.AVATAR_URL, avatar);
                            PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.NICKNAME, nickname);
                            // IS_LOGGED_IN is set only once user info arrives, not when the token is
                            // stored. wxLogin and the payment callbacks read this flag.
                            PrefsUtil.putBoolean(AppContextHolder.getContext(), PrefKeys.IS_LOGGED_IN, true);
                            PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.MOBILE, mobile);
                            //当前注册用户id、token、是否会员及到期时间
                            presenter.authChat();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (map.containsKey("postAuth")) {
                //当前注册用户id、token、是否会员及到期时间
                Object object = map.get("postAuth");
                Objects.requireNonNull(object);
                String authRet = object.toString();
                try {
                    JSONObject jsonObject = new JSONObject(authRet);
                    LogUtil.log("验证对话次数>>>", jsonObject.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        if (jsonObject1 != null) {
                            // Zero remaining times resets the membership: IS_VIP 0, an empty
                            // expiry and CHAT_TIMES 0. Otherwise the vip object, when present,
                            // supplies both VIP values. Example: times 5 with vip {is_vip 1,
                            // expired_at E} stores 1, E and CHAT_TIMES 5. Without a vip object,
                            // earlier VIP values stay and only CHAT_TIMES changes.
                            int times = jsonObject1.optInt("times");
                            if (times == 0) {
                                //会员字段
                                PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
                                PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.VIP_EXPIRED_AT, "");
                                PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.CHAT_TIMES, times);
                            } else {
                                JSONObject vip = jsonObject1.optJSONObject("vip");
                                //会员字段
                                if (vip != null) {
                                    String expired_at = vip.optString("expired_at");
                                    int is_vip = vip.optInt("is_vip");
                                    PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.VIP_EXPIRED_AT, expired_at);
                                    PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, is_vip);
                                }
                                PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.CHAT_TIMES, times);
                            }

                            //没有绑定手机号
                            String mobile = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.MOBILE, "");
                            // Reads the number saved from userInfo; message 5 opens the
                            // phone-binding dialog, and message 4 finishes with result 200.
                            if (mobile.equals("")) {
                                uiHandler.sendEmptyMessage(5);
                            } else {
                                uiHandler.sendEmptyMessage(4);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (map.containsKey("smsCode")) {
                //发送短信验证码成功
                Object object = map.get("smsCode");
                Objects.requireNonNull(object);
                String tip = object.toString();
                try {
                    LogUtil.log("发送手机验证码(需登录)-->" + tip);
                    JSONObject jsonObject = new JSONObject(tip);
                    int code = jsonObject.optInt("code");
                    String msg1 = jsonObject.optString("msg");
                    // Code 200 posts message 6 (code-sent toast); any other code shows the
                    // server's msg through message 7.
                    if (code == 200) {
                        uiHandler.sendEmptyMessage(6);
                    } else {
                        Message message = new Message();
                        message.what = 7;
                        message.obj = msg1;
                        uiHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (map.containsKey("bindMobile")) {
                //绑定手机号
                Object object = map.get("bindMobile");
                Objects.requireNonNull(object);
                String tip = object.toString();
                try {
                    LogUtil.log("用户绑定手机号(需登录)-->" + tip);
                    JSONObject jsonObject = new JSONObject(tip);
                    int code = jsonObject.optInt("code");
                    String msg1 = jsonObject.optString("msg");
                    // A successful bind posts message 8, which saves the number and finishes; a
                    // failure shows the server's msg.
                    if (code == 200) {
                        uiHandler.sendEmptyMessage(8);
                    } else {
                        Message message = new Message();
                        message.what = 7;
                        message.obj = msg1;
                        uiHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //创建 Handler 对象
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler(Looper.myLooper()) {
        // Runs on the looper of the thread that built the activity, so worker-thread results such
        // as the Alipay map reach views safely ordered. Codes: 0 tips, 1 packages, 2 Alipay
        // result, 3 cancel, 4 done after auth, 5 phone dialog, 6 code sent, 7 error text, 8 phone
        // bound. Other codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                tipAdapter.setData(tipList);
                tipAdapter.refresh();
            } else if (msg.what == 1) {
                //套餐
                int count = 2;
                if (packageList != null) {
                    if (packageList.size() == 3) {
                        count = 3;
                    }
                    LinearLayoutManager managerPack = new GridLayoutManager(OpenVipActivity.this, count);
                    managerPack.setOrientation(RecyclerView.VERTICAL);
                    price_rl.setLayoutManager(managerPack);
                    // Selects the first package to match the click flag set in onSuccess, so a pay
                    // button works without a tap.
                    selectedItem = packageList.get(0);
                    packageAdapter.setData(packageList);
                    packageAdapter.refresh();
                }
            } else if (msg.what == 2) {
                dismissLoadingDialog();
                //支付宝
                @SuppressWarnings("unchecked") Map<String, String> payResult = (Map<String, String>) msg.obj;
                String resultStatus = payResult.get("resultStatus");
                String tipz = "" + resultStatus;
                int code = Integer.parseInt(tipz);
                if (code == 9000) {
                    ToastUtil.show("支付成功");
                    // Same follow-up as a successful WeChat payment in OnEvent, with a success
                    // toast shown first.
                    if (PrefsUtil.getBoolean(AppContextHolder.getContext(), PrefKeys.IS_LOGGED_IN, false)) {
                        //没有绑定手机号码
                        String phone = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.MOBILE, "");
                        if (phone.equals("")) {
                            uiHandler.sendEmptyMessage(5);
                        } else {
                            setResult(200);
                            finish();
                        }
                    } else {
                        //弹窗提示登录、用户协议
                        showAgreementDialog();
                    }
                }
                LogUtil.log("支付宝支付结果-->" + code);
            } else if (msg.what == 3) {
                ToastUtil.show("取消支付");
            } else if (msg.what == 4) {
                // Here `this` is the Handler, not the activity, so this unregisters the handler
                // object from EventBus rather than the activity. The same applies to message 8.
                EventBus.getDefault().unregister(this);
                setResult(200);
                finish();
            } else if (msg.what == 5) {
                //发送验证码、绑定手机号码
                smsDialog = new SmsCodeDialog(OpenVipActivity.this);
                smsDialog.setCanceledOnTouchOutside(false);
                smsDialog.setClickListener(new SmsCodeDialog.ClickListener() {
                    @Override
                    public void onConfirm(String phone, String smsCode) {
                        if (phone.equals("") || smsCode.equals("")) {
                            ToastUtil.show("手机号或验证码不能为空");
                        } else {
                            boolean matcher = ValidateUtil.isMobileNumber(phone);
                            if (matcher) {
                                //现在绑定手机号码
                                OpenVipActivity.this.mobile = phone;
                                presenter.bindMobile(phone, smsCode);
                            } else {
                                ToastUtil.show("手机号有误");
                            }
                        }
                    }

                    @Override
                    public void onSendCode(String phone, String v) {
                        if (phone.equals("")) {
                            ToastUtil.show("手机号不能为空");
                        } else {
                            boolean matcher = ValidateUtil.isMobileNumber(phone);
                            if (matcher) {
                                //发送短信验证码(需登录)
                                presenter.sendSmsCode(phone);
                            } else {
                                ToastUtil.show("手机号有误");
                            }
                        }
                    }
                });
                // Skips showing when the activity is already finishing, since a dialog cannot
                // attach to a closing window.
                if (!isFinishing()) {
                    smsDialog.show();
                }
            } else if (msg.what == 6) {
                //发送短信验证码(需登录)
                ToastUtil.show("操作成功");
            } else if (msg.what == 7) {
                //错误提示
                ToastUtil.show("" + msg.obj);
            } else if (msg.what == 8) {
                //绑定手机号码
                ToastUtil.show("绑定成功");
                // Writes the number kept in the mobile field, which postAuth and the payment paths
                // later read to decide whether a phone is bound.
                PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.MOBILE, mobile);
                if (smsDialog != null) {
                    smsDialog.dismiss();
                    smsDialog.cancel();
                }
                EventBus.getDefault().unregister(this);
                setResult(200);
                finish();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    public void initView() {
        // EventBus throws when the same subscriber registers twice, so registration happens only
        // if not already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //顶部
        bar_left_back.setVisibility(View.VISIBLE);
        bar_title.setText(AppContextHolder.getContext().getResources().getString(R.string.open_vip));
        //微信支付
        String wxAppId = "YOUR_WECHAT_APP_ID";
        // The final argument asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), wxAppId, true);
        //vipCL的高度为屏幕高度的1/4
        vip_cl.setMinHeight(Integer.parseInt("" + ScreenUtils.getDisplayMetrics(AppContextHolder.getContext()).heightPixels / 4));
        vip_cl.setMaxHeight(Integer.parseInt("" + ScreenUtils.getDisplayMetrics(AppContextHolder.getContext()).heightPixels / 4));

        //充值中心CL的高度为屏幕高度的1/4
        vip_cl1.setMinHeight(Integer.parseInt("" + ScreenUtils.getDisplayMetrics(AppContextHolder.getContext()).heightPixels / 4));
        vip_cl1.setMaxHeight(Integer.parseInt("" + ScreenUtils.getDisplayMetrics(AppContextHolder.getContext()).heightPixels / 4));

        // The presenter and both lists are created here. OnClicks, initData and
        // onSuccess all dereference them.
        presenter = new ChatApi(this);
        tipList = new ArrayList<>();
        packageList = new ArrayList<>();
    }

    /**
     * Outside taps cancel the dialog; it is shown only while the activity is not finishing.
     */
    public final void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or the latest one is already hidden.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
        }
    }

    /**
     * Not logged in: sends the code to the presenter, whose reply starts the appLogin, userInfo
     * and postAuth chain. Already logged in: unregisters and finishes with 200. With no presenter
     * yet, nothing happens.
     */
    public final void wxLogin(String wxAuthorizeCode) {
        //用登录凭证code获取token
        if (presenter != null) {
            if (!PrefsUtil.getBoolean(AppContextHolder.getContext(), PrefKeys.IS_LOGGED_IN, false)) {
                presenter.wechatLogin(wxAuthorizeCode);
            } else {
                EventBus.getDefault().unregister(this);
                setResult(200);
                finish();
            }
        }
    }


    //请求微信授权登录
    public void sendWxAuthRequest() {
        // snsapi_userinfo asks for access to the user's profile; OnEvent passes the code from a
        // wxLogin event to wxLogin.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    /**
     * 弹窗提示用户协议、隐私政策
     */
    public final void showAgreementDialog() {
        //弹窗提示用户协议、隐私政策
        PrivacyDialog pd = new PrivacyDialog(this);
        // Outside taps and the close button are disabled, so the dialog's buttons are the way
        // forward.
        pd.setCanceledOnTouchOutside(false);
        pd.setCloseButtonVisible(false);
        pd.setClickListener(new PrivacyDialog.DialogClickListener() {
            @Override
            public void onUserAgreement() {
                // Tag 1 with the user-agreement page and tag 0 with the privacy page, both loaded
                // from app assets.
                Intent aboutServiceIntent = new Intent(OpenVipActivity.this, WebViewActivity.class);
                aboutServiceIntent.putExtra("tag", 1);
                aboutServiceIntent.putExtra("url", "file:///android_asset/userxy.html");
                startActivity(aboutServiceIntent);
            }

            @Override
            public void onPrivacyPolicy() {
                Intent aboutServiceIntent = new Intent(OpenVipActivity.this, WebViewActivity.class);
                aboutServiceIntent.putExtra("tag", 0);
                aboutServiceIntent.putExtra("url", "file:///android_asset/privacy.html");
                startActivity(aboutServiceIntent);
            }

            @Override
            public void onAgree(View agreeBtn) {
                //跳转微信登录，获取用户ID
                pd.dismiss();
                if (ValidateUtil.isWeChatInstalled(AppContextHolder.getContext())) {
                    //微信登录
                    sendWxAuthRequest();
                } else {
                    ToastUtil.show("未检测到微信,请先安装微信");
                }
            }
        });
        if (!isFinishing()) {
            pd.show();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onStreamResponse(Object msg, Call call, OkHttpClient client) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onStreamSuccess(Object msg, Call call, OkHttpClient client) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Object data) {

    }
}
