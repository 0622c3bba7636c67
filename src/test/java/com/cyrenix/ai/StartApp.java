package com.cyrenix.ai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;

/**
 * The app's start on its host here, Robolectric (README: the start command runs this class alone).
 * It starts the AI service stand-in, which the app reaches through its setting cyrenix.service.url
 * (pom.xml), launches SplashActivity and goes the first-run path: privacy dialog agreed, device
 * registered, MainActivity with its five tabs. It prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends WithStandIn {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Printed before agreeing, while the dialog is still shown.
        show("SplashActivity: privacy dialog", privacy.getWindow().getDecorView());
        ((CompoundButton) privacy.findViewById(R.id.cb_agree)).setChecked(true);
        privacy.findViewById(R.id.cl_agree_to).performClick();

        // MainActivity starts only after the registration reply.
        ScreenTesting.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("== registered, client code " + PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, ""));

        // Built from the intent the splash sent, so it gets the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView bar = main.main_bottom_view;
        // Every menu item is a tab; each is selected and printed in menu order.
        for (int i = 0; i < bar.getMenu().size(); i++) {
            MenuItem tab = bar.getMenu().getItem(i);
            bar.setSelectedItemId(tab.getItemId());
            // the tab's first requests to the service
            for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                ScreenTesting.idle();
            }
            show("MainActivity: tab " + tab.getTitle(), main.getWindow().getDecorView());
        }
    }

    /** Prints the texts of the shown views, in screen order. */
    private static void show(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and all their children are skipped, so only what is shown prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and newlines flattened so each view prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            // Depth-first with children in index order, which gives the screen order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
