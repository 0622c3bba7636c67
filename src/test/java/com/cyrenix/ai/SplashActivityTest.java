package com.cyrenix.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.service.AiServiceStub;
import unnamed.AppContextHolder;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;

/** The start: first run's privacy dialog, device registration, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private AiServiceStub service;

    @Before
    public void setUp() throws Exception {
        service = new AiServiceStub();
        service.start();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test
    public void firstRunAgreedRegistersTheDeviceAndOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        // agreeing without the box ticked only asks for it
        privacy.findViewById(R.id.cl_agree_to).performClick();
        assertEquals(splash.getString(R.string.text_agree_to_privacy_not_checked), ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.isShowing());

        ((CompoundButton) privacy.findViewById(R.id.cb_agree)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        privacy.findViewById(R.id.cl_agree_to).performClick();
        Intent next = waitForNextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(service.isRegistered(PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "")));

        // the next start knows the code: no dialog, straight to MainActivity
        Dialog shown = ShadowDialog.getLatestDialog();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(shown, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent waitForNextActivity(SplashActivity splash) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("MainActivity never started");
    }
}
