package com.cyrenix.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cyrenix.ai.ScreenTesting.bindMobile;
import static com.cyrenix.ai.ScreenTesting.idle;
import static com.cyrenix.ai.ScreenTesting.register;
import static com.cyrenix.ai.ScreenTesting.waitFor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyrenix.bean.CreateBean;
import com.cyrenix.home.ChatFragment;
import com.cyrenix.home.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContextHolder;
import unnamed.PayEvent;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;

/**
 * What one screen stores another reads: a VIP login done in OpenVipActivity shows on the Chat
 * tab (no VIP banner) and on the Mine tab (name, VIP badge, expiry), and CreateActivity sends;
 * with no times left the Chat tab shows the VIP banner and CreateActivity does not send.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedStateTest extends WithStandIn {
    private Context context;
    private OpenVipActivity vip;

    @Before
    public void setUp() throws Exception {
        context = AppContextHolder.getContext();
    }

    /** OpenVipActivity gets WeChat's login answer, as WXEntryActivity posts it. */
    private void loginInOpenVip() throws Exception {
        // Posts what WXEntryActivity would post; the open OpenVipActivity is subscribed on the
        // default bus.
        EventBus.getDefault().post(new PayEvent("wxLogin", "wx-code-1"));
        waitFor(() -> PrefsUtil.getBoolean(context, PrefKeys.IS_LOGGED_IN, false));
        // After login the screen either finishes or, with no mobile stored, opens the bind dialog;
        // either means the login is fully handled.
        waitFor(() -> vip.isFinishing() || vip.smsDialog != null);
    }

    @After
    public void tearDown() {
        // Sticky events outlive the test and would reach the next test's subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        // the app never unregisters it: keep it from answering the next test's events
        EventBus.getDefault().unregister(vip);
    }

    @Test
    public void vipLoginInOpenVipShowsOnChatAndMineTabs() throws Exception {
        register();
        vip = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        waitFor(() -> vip.selectedItem != null);
        // Calls the presenter directly, so no payment app needs installing.
        vip.presenter.createOrder(vip.selectedItem.getId(), 1);
        waitFor(() -> service.lastOrderNo != null);
        // Paid before the login, so the login can record the IS_VIP of 1 checked below.
        service.markPaid(service.lastOrderNo);
        loginInOpenVip();
        assertEquals(1, PrefsUtil.getInt(context, PrefKeys.IS_VIP, 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ChatFragment chat = (ChatFragment) shownFragment(main);
        assertEquals(View.GONE, chat.send_tip_cl.getVisibility());

        main.main_bottom_view.setSelectedItemId(R.id.action_mine);
        idle();
        MineFragment mine = (MineFragment) shownFragment(main);
        assertEquals("微信用户1", mine.mine_user_name.getText().toString());
        assertEquals(View.VISIBLE, mine.mine_user_img_vip.getVisibility());
        assertEquals(View.VISIBLE, mine.mine_out_login.getVisibility());
        // Mine shows the stored expiry string unchanged.
        String expiry = PrefsUtil.getString(context, PrefKeys.VIP_EXPIRED_AT, "");
        assertFalse(expiry.equals(""));
        assertEquals(expiry, mine.mine_user_vip_end.getText().toString());

        CreateActivity create = generate();
        assertEquals(View.GONE, create.create_tip1.getVisibility());
        // canSend false means the generate request is still running.
        assertFalse(create.canSend);
        // the answer ends before the service stops: its late dismiss would land in the next test
        waitFor(() -> create.canSend);
    }

    @Test
    public void noTimesLeftStopsCreateAndShowsTheVipBanner() throws Exception {
        // No free times: the login stores CHAT_TIMES 0, which the Chat tab and CreateActivity both
        // read.
        service.freeTimes = 0;
        register();
        vip = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        loginInOpenVip();
        assertEquals(0, PrefsUtil.getInt(context, PrefKeys.CHAT_TIMES, -1));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, ((ChatFragment) shownFragment(main)).send_tip_cl.getVisibility());

        CreateActivity create = generate();
        assertEquals(View.VISIBLE, create.create_tip1.getVisibility());
        assertEquals(create.getString(R.string.vip_max), create.create_tip1.getText().toString());
        // canSend stays true: nothing was sent.
        assertTrue(create.canSend);
    }

    @Test
    public void loggedInUserWithoutMobileIsAskedToBindOnTheChatTab() throws Exception {
        register();
        vip = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        loginInOpenVip();
        ChatFragment chat = (ChatFragment) shownFragment(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The Chat tab opens this dialog itself for a logged-in user with no mobile.
        Dialog sms = chat.bindDialog;
        assertTrue(sms.isShowing());
        bindMobile(service, sms, "13700137000");
        waitFor(() -> !sms.isShowing());

        // with a mobile stored the Chat tab asks no more
        chat = (ChatFragment) shownFragment(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertNull(chat.bindDialog);
    }

    /** Opens a template in CreateActivity and taps generate. */
    private static CreateActivity generate() {
        CreateBean.Data template = new CreateBean.Data();
        template.setTitle("周报");
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", template);
        // The template goes as a Serializable under "bean" inside a bundle under "bund", the keys
        // CreateActivity reads.
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class,
                new Intent().putExtra("bund", bundle)).setup().get();
        create.create_item_et1.setText("写一份周报");
        // the tap's handler (ButterKnife's debounce is shared by all tests)
        create.OnClicks(create.create_form);
        return create;
    }

    private static Fragment shownFragment(MainActivity main) {
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
