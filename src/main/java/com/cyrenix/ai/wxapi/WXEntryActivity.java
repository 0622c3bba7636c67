/*
 * Receives the result that the WeChat SDK hands back through this activity's launch intent and
 * turns it into EventBus events for the rest of the app. onCreate registers with EventBus first,
 * so that a sticky PayEvent that was already posted reaches OnEvent and sets loginType before
 * handleIntent calls onResp. onResp reads loginType to choose whether a login code goes out as a
 * LoginEvent or as a PayEvent. Pay results go out as PayEvents carrying the error code, and every
 * response ends with finish() and a short toast.
 */
package com.cyrenix.ai.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LoginEvent;
import unnamed.PayEvent;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate with the app id and used only to hand the launch intent to this handler.
     */
    public IWXAPI api;
    /**
     * Stays -1 unless a sticky wxLogin PayEvent with code 4 arrives; only onResp reads it.
     */
    public int loginType = -1;

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)//允许粘性事件 发送事件在哪个线程 接受事件就在哪个线程
    public void OnEvent(PayEvent msg) {
        // Events of any other type leave loginType as it was; a wxLogin event with code 4 marks
        // the login as type 4, and any other code resets it to -1.
        if (msg.getType() != null && msg.getType().equals("wxLogin")) {
            if (msg.getCode() == 4) {
                loginType = 4;
                // Used up here, so a screen that registers later does not take it for a login.
                EventBus.getDefault().removeStickyEvent(msg);
            } else {
                loginType = -1;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard matters because register throws if this subscriber is already registered.
        // Registering here, before handleIntent, lets the sticky event set loginType in time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A closed screen must not take the next login request (the sticky event) for itself.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // every response other than a login one shows this message
        String result = "操作成功";
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The type check above makes this cast match; the code field is read only on ERR_OK.
            SendAuth.Resp response = (SendAuth.Resp) resp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = "授权登录成功";
                    String code = response.code;
                    // With loginType 4 the code goes out as a LoginEvent, otherwise as a wxLogin
                    // PayEvent; the string concatenation turns a null code into the text "null".
                    if (loginType == 4) {
                        EventBus.getDefault().post(new LoginEvent("wxLogin", "" + code));
                    } else {
                        EventBus.getDefault().post(new PayEvent("wxLogin", "" + code));
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "用户取消微信授权登录";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "用户拒绝微信授权登录";
                    break;
                default:
                    result = "微信授权登录失败";
                    break;
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only codes 0, -1 and -2 post a wxPay PayEvent with that code; any other code posts
            // nothing, and the toast keeps the default text.
            switch (resp.errCode) {
                case -1:
                    EventBus.getDefault().post(new PayEvent("wxPay", resp.errCode));
                    break;
                case -2:
                    EventBus.getDefault().post(new PayEvent("wxPay", resp.errCode));
                    break;
                case 0:
                    EventBus.getDefault().post(new PayEvent("wxPay", resp.errCode));
                    break;
                default:
                    break;
            }
        }
        finish();
        // The application context lets the toast outlive this activity, which finish() has just
        // asked to close.
        Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
    }
}
