/*
 * Drives the Mine tab of MainActivity against the AI service started for each test. WeChat is made
 * to look installed through the shadow package manager. A login is played out by tapping the login
 * button, agreeing in the privacy dialog and handing a SendAuth response to a new WXEntryActivity.
 * The tab then reaches the service and redraws its header from the stored preferences. Other tests
 * seed those preferences directly to check logout and the VIP panel, where only result code 200
 * leads to a redraw. tapMenu pops the next started activity after each tap, so each check sees
 * only the screen its own tap opened.
 */
package com.cyrenix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cyrenix.ai.ScreenTesting.bindMobile;
import static com.cyrenix.ai.ScreenTesting.click;
import static com.cyrenix.ai.ScreenTesting.idle;
import static com.cyrenix.ai.ScreenTesting.openTab;
import static com.cyrenix.ai.ScreenTesting.register;
import static com.cyrenix.ai.ScreenTesting.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.CompoundButton;

import com.cyrenix.ai.CooperateActivity;
import com.cyrenix.ai.CustomerActivity;
import com.cyrenix.ai.MainActivity;
import com.cyrenix.ai.OpenVipActivity;
import com.cyrenix.ai.OrderActivity;
import com.cyrenix.ai.R;
import com.cyrenix.ai.WebViewActivity;
import com.cyrenix.ai.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.cyrenix.ai.WithStandIn;
import unnamed.AppContextHolder;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;

/**
 * The Mine tab: WeChat login through WXEntryActivity and the service up to the redrawn header,
 * then the mobile binding it asks for; logout; the menu; the VIP panel's result.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends WithStandIn {
    private Context context;
    private MainActivity main;
    private MineFragment mine;
    /**
     * Kept so tearDown can unregister the last WXEntryActivity built by loginWithWeChat.
     */
    private WXEntryActivity wx;

    @Before
    public void setUp() throws Exception {
        // The same application context the app uses, so preferences and the clipboard are read
        // where the app wrote them.
        context = AppContextHolder.getContext();
    }

    @After
    public void tearDown() {
        // neither unregisters itself: keep them from answering the next test's events
        for (Object subscriber : new Object[]{mine, wx}) {
            if (subscriber != null) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        // Sticky events are delivered when a subscriber registers, so a leftover login request
        // would reach the next test's subscribers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void weChatLoginShowsTheUserThenBindsTheMobile() throws Exception {
        register();
        installWeChat();
        openMine();
        // the first try cannot reach the service: the login fails and the user may try again
        service.stop();
        // With the service stopped, the login's request fails. wxLoginPending going back to 0
        // marks that attempt as over, and the login button remains.
        ActivityController<WXEntryActivity> first = loginWithWeChat("wx-code-6");
        waitFor(() -> mine.wxLoginPending == 0);
        assertEquals(View.VISIBLE, mine.mine_nologin_bt.getVisibility());
        first.destroy();
        // stop() and start() on the same service object keep the device registered.
        // stopService()/startService() in other tests build a new object that does not know it.
        service.start();

        loginWithWeChat("wx-code-7");
        // In this flow, loadingDialog holds the mobile binding dialog, which opens once the header
        // shows the user.
        waitFor(() -> mine.mine_user_name.getText().toString().equals("微信用户1") && mine.loadingDialog != null);
        assertEquals(View.VISIBLE, mine.mine_out_login.getVisibility());
        assertEquals(View.GONE, mine.mine_user_img_vip.getVisibility());
        // The default of -1 shows that a 0 was actually stored for IS_VIP.
        assertEquals(0, PrefsUtil.getInt(context, PrefKeys.IS_VIP, -1));

        // no mobile yet: the binding dialog is open
        Dialog sms = mine.loadingDialog;
        assertTrue(sms.isShowing());
        bindMobile(service, sms, "13800138000");
        waitFor(() -> !sms.isShowing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", PrefsUtil.getString(context, PrefKeys.MOBILE, ""));

        // the next start's Chat tab does not ask for it again
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(((ChatFragment) openTab(next, R.id.action_chat)).bindDialog);
    }

    @Test
    public void logoutClearsTheUser() {
        // A logged-in user is seeded before the tab opens, so the header draws that user's name.
        PrefsUtil.putBoolean(context, PrefKeys.IS_LOGGED_IN, true);
        PrefsUtil.putString(context, PrefKeys.TOKEN, "t-1");
        PrefsUtil.putString(context, PrefKeys.NICKNAME, "微信用户1");
        openMine();
        assertEquals("微信用户1", mine.mine_user_name.getText().toString());
        click(mine.mine_out_login);
        Dialog logout = ShadowDialog.getLatestDialog();
        logout.findViewById(R.id.del_ok).performClick();
        assertFalse(logout.isShowing());
        // Defaults of true and "x" make sure the false and the empty token were actually written.
        assertFalse(PrefsUtil.getBoolean(context, PrefKeys.IS_LOGGED_IN, true));
        assertEquals("", PrefsUtil.getString(context, PrefKeys.TOKEN, "x"));
        assertEquals(View.VISIBLE, mine.mine_nologin_bt.getVisibility());
        assertEquals(View.GONE, mine.mine_out_login.getVisibility());
    }

    @Test
    public void menuOpensItsScreensAndSharesTheLink() {
        openMine();
        // Menu rows: 0 orders, 1 cooperation, 2 share, 3 customer service, 4 to 7 the four web
        // pages.
        assertEquals(OrderActivity.class.getName(), tapMenu(0).getComponent().getClassName());
        assertEquals(CooperateActivity.class.getName(), tapMenu(1).getComponent().getClassName());
        // customer service needs WeChat
        assertEquals(null, tapMenu(3));
        assertEquals("未检测到微信,请先安装微信", ShadowToast.getTextOfLatestToast());
        installWeChat();
        assertEquals(CustomerActivity.class.getName(), tapMenu(3).getComponent().getClassName());
        String[] pages = {"czzn", "mzsm", "userxy", "privacy"};
        for (int i = 0; i < 4; i++) {
            Intent page = tapMenu(4 + i);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            // Rows map to tags in reverse. Position 4 gives tag 3 (czzn), and position 7 gives tag
            // 0 (privacy), matching WebViewActivity's tag order.
            assertEquals(3 - i, page.getIntExtra("tag", -1));
            assertEquals("file:///android_asset/" + pages[i] + ".html", page.getStringExtra("url"));
        }

        // The share row opens a dialog and starts no activity, so no intent is returned.
        assertEquals(null, tapMenu(2));
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_wx).performClick();
        assertFalse(share.isShowing());
        tapMenu(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_links).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link option puts the share link on the clipboard as its first item.
        assertEquals("https://share.example/chat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void vipPanelOpensOpenVipAndRedrawsOnResult200() throws Exception {
        openMine();
        click(mine.mine_cl_is_vip);
        // getNextStartedActivity removes the intent from the queue, so later checks see only newer
        // starts.
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
        waitFor(() -> service.behaviors.size() == 1);

        // what OpenVipActivity stores once the user has paid and logged in
        PrefsUtil.putBoolean(context, PrefKeys.IS_LOGGED_IN, true);
        PrefsUtil.putString(context, PrefKeys.NICKNAME, "微信用户2");
        PrefsUtil.putInt(context, PrefKeys.IS_VIP, 1);
        // Any result other than 200 is ignored: the header stays logged out even though the
        // preferences now hold a user.
        shadowOf(main).receiveResult(vip, 0, null);
        idle();
        assertEquals(View.VISIBLE, mine.mine_nologin_bt.getVisibility());
        // Result 200 redraws from the preferences: the nickname, the VIP badge, and the login
        // button hidden.
        shadowOf(main).receiveResult(vip, 200, null);
        idle();
        assertEquals("微信用户2", mine.mine_user_name.getText().toString());
        assertEquals(View.VISIBLE, mine.mine_user_img_vip.getVisibility());
        assertEquals(View.GONE, mine.mine_nologin_bt.getVisibility());
    }

    /** The login button, the privacy dialog agreed, and WeChat answering the SendAuth request with this code. */
    private ActivityController<WXEntryActivity> loginWithWeChat(String code) {
        click(mine.mine_nologin_bt);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // ticked once, it stays ticked for the next login
        ((CompoundButton) privacy.findViewById(R.id.cb_agree)).setChecked(true);
        // Agreeing closes the dialog and sends the login request.
        privacy.findViewById(R.id.cl_agree_to).performClick();
        assertFalse(privacy.isShowing());
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class).setup();
        wx = controller.get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // errCode is left at its default of 0, which is ERR_OK, so this is a successful
        // authorization carrying the given code.
        wx.onResp(resp);
        // Returned so a caller can destroy this WXEntryActivity before the next login.
        return controller;
    }

    private void openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the start-up work queued by setup before switching to the Mine tab.
        idle();
        mine = (MineFragment) openTab(main, R.id.action_mine);
    }

    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        // WeChat's package name, which is how the installed app is found.
        info.packageName = "com.tencent.mm";
        // not WeChat's own signature: the SDK refuses to send to it, as on a phone with a fake one
        info.signatures = new Signature[]{new Signature("00")};
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Taps the menu row; the screen it started, if any. */
    private Intent tapMenu(int position) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null.
        // Returns null when the tap started no activity.
        mine.mine_rl.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }
}
