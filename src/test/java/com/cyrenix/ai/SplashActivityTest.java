package com.cyrenix.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cyrenix.ai.ScreenTesting.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppContextHolder;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;

/**
 * The start: first run's privacy dialog, device registration, then MainActivity (also when the
 * registration fails; the next start registers).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends WithStandIn {

    @Test
    public void firstRunAgreedRegistersTheDeviceAndOpensMain() throws Exception {
        // No AGREED_FLAG is stored yet, so this start shows the privacy dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        // agreeing without the box ticked only asks for it
        privacy.findViewById(R.id.cl_agree_to).performClick();
        assertEquals(splash.getString(R.string.text_agree_to_privacy_not_checked), ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.isShowing());

        ((CompoundButton) privacy.findViewById(R.id.cb_agree)).setChecked(true);
        privacy.findViewById(R.id.cl_agree_to).performClick();
        // waitFor polls for up to ten seconds, until the agreement has led on to MainActivity
        // being started.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(service.isRegistered(PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "")));

        // the next start knows the code: no dialog, straight to MainActivity
        Dialog shown = ShadowDialog.getLatestDialog();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The same latest dialog means the second start opened none.
        assertEquals(shown, ShadowDialog.getLatestDialog());
        // There is no wait here, because with the code stored MainActivity has already been
        // started once setup returns.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationRefusedOrUnsentStillOpensMainAndTheNextStartAsksAgain() throws Exception {
        PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.AGREED_FLAG, 1);
        service.registering = false;
        opensMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
        service.stop(); // out of reach
        opensMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Neither failure stores a code, which is what makes the next start register.
        assertEquals("", PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, ""));

        service.start();
        service.registering = true;
        // Starts the splash again with the service back and registration allowed, and waits for
        // the new code.
        assertTrue(service.isRegistered(ScreenTesting.register()));
    }

    private static void opensMain(SplashActivity splash) throws Exception {
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash closes itself after starting MainActivity, in the failure cases too.
        assertTrue(splash.isFinishing());
    }
}
