package com.cyrenix.ai.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LoginEvent;
import unnamed.PayEvent;

/**
 * WeChat's answers turned into app events: a login code as a "wxLogin" PayEvent, or as a
 * LoginEvent when the Mine tab asked (sticky code 4); pay results as "wxPay" with the errCode.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty recorder.
     */
    private final Recorder recorder = new Recorder();

    public static class Recorder {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onPay(PayEvent event) {
            // Each entry reads type:authCode:code. For example, "wxLogin::4" is a PayEvent with an
            // empty auth code and code 4.
            events.add(event.getType() + ":" + event.getAuthCode() + ":" + event.getCode());
        }

        @Subscribe
        public void onLogin(LoginEvent event) {
            events.add("LoginEvent:" + event.getToken());
        }
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
        // Sticky events outlive unregister. A leftover code-4 request would turn the next test's
        // login into a LoginEvent.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void loginAnswersBecomeEvents() {
        WXEntryActivity wx = answerLogin(BaseResp.ErrCode.ERR_OK, "code-1");
        assertTrue(wx.isFinishing());
        assertEquals("授权登录成功", ShadowToast.getTextOfLatestToast());

        // the Mine tab's logins (again after a logout): the code goes back as a LoginEvent and
        // the sticky request is used up
        for (String code : new String[]{"code-2", "code-3"}) {
            // The recorder is subscribed, so it also records this request as it is posted. That
            // accounts for each "wxLogin::4" entry.
            EventBus.getDefault().postSticky(new PayEvent("wxLogin", "", 4));
            answerLogin(BaseResp.ErrCode.ERR_OK, code);
            // The activity removes the sticky request once it has answered it. The second login
            // therefore asks afresh.
            assertNull(EventBus.getDefault().getStickyEvent(PayEvent.class));
        }

        // Cancel and denial only show a toast; neither adds an entry to the expected list.
        answerLogin(BaseResp.ErrCode.ERR_USER_CANCEL, "");
        assertEquals("用户取消微信授权登录", ShadowToast.getTextOfLatestToast());
        answerLogin(BaseResp.ErrCode.ERR_AUTH_DENIED, "");
        assertEquals("用户拒绝微信授权登录", ShadowToast.getTextOfLatestToast());
        // code-1 had no sticky request, so it arrives as a wxLogin PayEvent with code 0.
        assertEquals(Arrays.asList("wxLogin:code-1:0", "wxLogin::4", "LoginEvent:code-2", "wxLogin::4", "LoginEvent:code-3"), recorder.events);
    }

    @Test
    public void payAnswersBecomeWxPayEvents() {
        // 0 and -2 are posted with their errCode. ERR_UNSUPPORT is not posted at all.
        for (int errCode : new int[]{0, -2, BaseResp.ErrCode.ERR_UNSUPPORT}) {
            WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            pay.onResp(resp);
            assertTrue(pay.isFinishing());
        }
        // an unknown code posts nothing
        assertEquals(Arrays.asList("wxPay::0", "wxPay::-2"), recorder.events);
    }

    // What WeChat hands WXEntryActivity after a SendAuth request; it finishes and is destroyed
    private WXEntryActivity answerLogin(int errCode, String code) {
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class).setup();
        WXEntryActivity wx = controller.get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        wx.onResp(resp);
        // The activity is run through to destroy, so every answer gets an activity of its own.
        controller.pause().stop().destroy();
        return wx;
    }
}
