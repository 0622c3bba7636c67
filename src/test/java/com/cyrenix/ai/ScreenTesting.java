package com.cyrenix.ai;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.service.AiServiceStub;
import unnamed.AppContextHolder;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;

/**
 * What the screen tests do as a user would: start the app, open a tab, tap, lay out a list, and
 * wait for the app's background requests to the service stand-in.
 */
public class ScreenTesting {

    /** First run agreed: SplashActivity registers the device; returns the client code. */
    public static String register() throws Exception {
        // Agreeing beforehand skips the privacy dialog, so SplashActivity registers at once.
        PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.AGREED_FLAG, 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Registration runs in the background; an empty code means it is not stored yet.
        waitFor(() -> !PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "").equals(""));
        return PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
    }

    /** MainActivity showing the bottom bar's tab with this id. */
    public static Fragment openTab(MainActivity main, int tabId) {
        main.main_bottom_view.setSelectedItemId(tabId);
        idle();
        // The primary navigation fragment is the tab now shown.
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A tap, then the main-looper post that re-arms ButterKnife's debounce. */
    public static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** The item view at this position, after a layout pass. */
    public static View row(RecyclerView list, int position) {
        // Without a layout pass the list binds no rows and the view holder lookup returns null;
        // 20000 px tall leaves room for all 12 rows these tests ask for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next activity the app started of this class (earlier ones of other classes are passed over). */
    public static Intent started(Class<?> activity) {
        Intent intent;
        // Each call consumes an intent, so skipped intents of other classes are gone for later
        // calls.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        // fail throws; the return is never reached.
        fail(activity.getSimpleName() + " not started");
        return null;
    }

    /** Lets a pull-to-refresh or load-more animation run to its listener. */
    public static void animate() {
        // Advances the main looper's clock by 3 s so delayed posts of the animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** A form post straight to the stand-in, as a client with this code would send it. */
    public static String post(AiServiceStub service, String path, String... fields) throws Exception {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // fields alternates name and value; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(service.getBaseUrl() + path).post(form.build()).build();
        // A blocking call; the whole response body is returned.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** The bind-mobile dialog filled as a user would: the mobile, the code the stand-in sent it, confirm. */
    public static void bindMobile(AiServiceStub service, Dialog sms, String mobile) throws Exception {
        ((EditText) sms.findViewById(R.id.mobile_phone_et)).setText(mobile);
        sms.findViewById(R.id.mobile_code_bt).performClick();
        // The service records the code it sent for this mobile, so its presence means the send
        // request arrived.
        waitFor(() -> service.smsCodeFor(mobile) != null);
        ((EditText) sms.findViewById(R.id.mobile_code_et)).setText(service.smsCodeFor(mobile));
        sms.findViewById(R.id.confirm_button).performClick();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second limit: a condition never met fails with "timed out" instead of hanging the
        // run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Background replies are posted to the main looper, which runs them only when idled
            // here.
            idle();
            Thread.sleep(20);
        }
        // One more idle runs whatever the met condition posted next.
        idle();
    }
}
