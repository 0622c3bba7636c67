/*
 * Handles WeChat results delivered to the pay entry screen and forwards them as PayEvents on
 * EventBus without showing anything. onCreate passes the launch intent to the SDK, which calls
 * onResp. A successful login yields a wxLogin PayEvent with the code, and pay results with code 0,
 * -1 or -2 yield a wxPay PayEvent with that code. Other results post nothing, and the screen
 * finishes in every case.
 */
package com.cyrenix.ai.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import unnamed.PayEvent;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This screen never registers with EventBus, so no sticky event changes how a login code
        // is posted here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp response = (SendAuth.Resp) resp;
            // Only ERR_OK is handled; cancelled, denied or failed logins post no event.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String code = response.code;
                    EventBus.getDefault().post(new PayEvent("wxLogin", "" + code));
                    break;
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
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
    }
}
