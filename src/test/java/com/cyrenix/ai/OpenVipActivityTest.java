package com.cyrenix.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cyrenix.ai.ScreenTesting.bindMobile;
import static com.cyrenix.ai.ScreenTesting.click;
import static com.cyrenix.ai.ScreenTesting.idle;
import static com.cyrenix.ai.ScreenTesting.register;
import static com.cyrenix.ai.ScreenTesting.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.alipay.sdk.app.PayTask;
import com.cyrenix.ai.wxapi.WXEntryActivity;
import com.cyrenix.ai.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppContextHolder;
import unnamed.PackageAdapter;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;
import unnamed.PrivacyDialog;
import unnamed.TipAdapter;

/**
 * OpenVipActivity: tips and packages from the service, a package picked and paid by Alipay (unpaid
 * changes nothing; paid asks to log in) or by WeChat, whose answer leads through the WeChat login
 * to the mobile binding and the result 200; with no package on sale, none to pick.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest extends WithStandIn {
    private Context context;
    private OpenVipActivity vip;

    @Before
    public void setUp() throws Exception {
        context = AppContextHolder.getContext();
        register();
        vip = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        // A set selectedItem shows the packages have arrived, and a count of four shows the tips
        // have; the tests read both lists.
        waitFor(() -> vip.selectedItem != null && vip.tipAdapter.getItemCount() == 4);
    }

    @After
    public void tearDown() {
        // Puts back the static Alipay answer that the first test sets to paid, so every later test
        // starts unpaid.
        PayTask.answerPaidForTest(false);
        // the app never unregisters it
        EventBus.getDefault().unregister(vip);
    }

    @Test
    public void picksAPackageAndPaysByAlipay() throws Exception {
        TipAdapter.ViewHolder tip = (TipAdapter.ViewHolder) vip.vip_tip_list.findViewHolderForAdapterPosition(0);
        assertEquals("会员不限提问字数", tip.tip_item.getText().toString());
        assertEquals(3, vip.price_rl.getAdapter().getItemCount());
        // Position 1 is the second of the three packages, whose id is 2; the tap moves the
        // selection off position 0.
        package_(1).package_cl.performClick();
        idle();
        assertEquals(2, vip.selectedItem.getId());
        assertTrue(package_(1).package_cl.isSelected());
        assertFalse(package_(0).package_cl.isSelected());

        click(vip.pay_alipy);
        assertEquals("未检测到支付宝,请先安装支付宝", ShadowToast.getTextOfLatestToast());
        // With this package record present, the same tap goes past the not-installed toast and
        // starts the payment.
        install("com.eg.android.AlipayGphone");
        payByAlipay();
        // unpaid: no VIP, no login asked, the screen stays
        assertEquals(0, PrefsUtil.getInt(context, PrefKeys.IS_VIP, 0));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertFalse(vip.isFinishing());

        // From here on, PayTask reports the payment as done until tearDown resets it.
        PayTask.answerPaidForTest(true);
        payByAlipay();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatPayThenLoginThenBindsTheMobile() throws Exception {
        install("com.tencent.mm");
        click(vip.pay_wx);
        waitFor(() -> service.lastOrderNo != null);
        // The answer -2 gets the toast checked next and nothing else.
        answerPay(-2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        // Cleared so the next wait is for the second order rather than passing at once on the
        // first one's number.
        service.lastOrderNo = null;
        click(vip.pay_wx);
        waitFor(() -> service.lastOrderNo != null);
        service.markPaid(service.lastOrderNo);
        answerPay(0);
        // not logged in: the agreement dialog, then WeChat's login answer
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The box is ticked first; agreeing without it only toasts, as SplashActivityTest shows.
        privacy.findViewById(R.id.cb_agree).performClick();
        privacy.findViewById(R.id.cl_agree_to).performClick();
        // WeChat's return to the app is played by building WXEntryActivity, calling its onResp
        // with a login code and then destroying it.
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class).setup();
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "wx-code-9";
        wx.get().onResp(login);
        wx.destroy();
        // The bind dialog appearing marks the end of the login handling, by which point IS_VIP is
        // already stored.
        waitFor(() -> vip.smsDialog != null);
        assertEquals(1, PrefsUtil.getInt(context, PrefKeys.IS_VIP, 0));

        Dialog sms = vip.smsDialog;
        bindMobile(service, sms, "13900139000");
        waitFor(vip::isFinishing);
        // The result code the screen sets when it finishes after the mobile is bound.
        assertEquals(200, shadowOf(vip).getResultCode());
        assertFalse(sms.isShowing());
        assertEquals("13900139000", PrefsUtil.getString(context, PrefKeys.MOBILE, ""));
    }

    @Test
    public void noPackageOnSaleIsShownAsNoneWithoutACrash() throws Exception {
        service.packagesOnSale = 0;
        OpenVipActivity none = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        // its package reply handled (logged), then what the thread that handled it did after
        waitFor(() -> ShadowLog.getLogsForTag("套餐>>>").size() == 2);
        // The sleep and idle give the thread and whatever it queued on the main looper time to
        // run, so a crash after the second log would still be recorded.
        Thread.sleep(300);
        idle();
        assertTrue(ShadowLog.getLogsForTag("CrashReport").isEmpty());
        assertEquals(0, none.price_rl.getAdapter().getItemCount());
        assertEquals(null, none.selectedItem);
        // This second instance is not the one tearDown unregisters, so it is unregistered here.
        EventBus.getDefault().unregister(none);
    }

    /**
     * The trailing underscore keeps the name clear of the keyword package.
     */
    private PackageAdapter.ViewHolder package_(int position) {
        return (PackageAdapter.ViewHolder) vip.price_rl.findViewHolderForAdapterPosition(position);
    }

    private void payByAlipay() throws Exception {
        click(vip.pay_alipy);
        // The loading dialog closing marks the end of the pay request and its answer.
        waitFor(() -> !vip.loadingDialog.isShowing());
    }

    // WeChat's answer to the PayReq
    private static void answerPay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // A new WXPayEntryActivity for each answer; the idle after it runs the main-looper work
        // the answer leads to.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        idle();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // not the maker's signature: the WeChat SDK refuses to send to it and carries on
        info.signatures = new Signature[]{new Signature("00")};
        // Added to Robolectric's package manager, so the app's check for an installed app finds
        // it.
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
