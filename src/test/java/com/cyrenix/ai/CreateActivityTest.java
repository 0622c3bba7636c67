/*
 * Drives the Create tab from end to end under Robolectric. open registers, starts MainActivity,
 * taps the 周报 template and starts CreateActivity with the intent that tap fired, then waits for
 * the word limit and the question count. The tests send prompts and check the streamed answer
 * rendered from Markdown, copying, stopping, the non-VIP cut with its tip, and the prompt's 500
 * character cap.
 */
package com.cyrenix.ai;

import static com.cyrenix.ai.ScreenTesting.click;
import static com.cyrenix.ai.ScreenTesting.idle;
import static com.cyrenix.ai.ScreenTesting.openTab;
import static com.cyrenix.ai.ScreenTesting.register;
import static com.cyrenix.ai.ScreenTesting.row;
import static com.cyrenix.ai.ScreenTesting.started;
import static com.cyrenix.ai.ScreenTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.cyrenix.home.CreateFragment;

import io.noties.markwon.core.spans.StrongEmphasisSpan;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppContextHolder;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;

/**
 * The Create tab: a template opens CreateActivity, which asks the service for a text of the
 * length asked for and shows it rendered from Markdown; copy, stop, the prompt's counter and
 * limits, and a non-VIP answer cut at the service's limit with its tip to VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest extends WithStandIn {
    private MainActivity main;
    private CreateActivity create;

    /**
     * open leaves MainActivity registered on the default EventBus, so each test unregisters it and
     * the next test starts with a clean bus.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(main);
    }

    @Test
    public void templateGeneratesMarkdownOfTheAskedLengthAndCopiesIt() throws Exception {
        // A limit of 2000 keeps the 400 character text whole, and one free time lets exactly one
        // text through before the refusal checked at the end.
        service.wordLimit = 2000;
        service.freeTimes = 1;
        open();
        assertEquals("周报", create.bar_title.getText().toString());
        create.create_item_et.setText("400");
        create.create_item_et1.setText("写给团队");
        // The counter counts only create_item_et1: 写给团队 is 4 of 500.
        assertEquals("4/500", create.id_editor_detail_font_count.getText().toString());
        click(create.create_form);
        // canSend together with an enabled button means the stream has ended; requiring a
        // non-empty answer box rules out an ending with nothing shown.
        waitFor(() -> create.canSend && create.create_form.isEnabled() && create.create_item_et2.length() > 0);

        // The expected prompt is the template's tip, then the user's text, then the length clause
        // built from the 400 typed above.
        String question = create.getString(R.string.create_tip_weekly) + "写给团队，不少于400个字";
        Spanned shown = (Spanned) create.create_item_et2.getText();
        assertTrue(shown.toString().startsWith(question + "\n"));
        // No ** markers are left and the first character carries a StrongEmphasisSpan, so the
        // answer was rendered from Markdown rather than shown raw.
        assertFalse(shown.toString().contains("**"));
        assertEquals(1, shown.getSpans(0, 1, StrongEmphasisSpan.class).length);
        assertTrue(shown.length() >= 400);

        click(create.create_copy);
        ClipboardManager clipboard = (ClipboardManager) create.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown.toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已经复制", ShadowToast.getTextOfLatestToast());

        // that was the last time: the service refuses the next text (403), the button comes back
        click(create.create_form);
        waitFor(() -> create.canSend);
        assertTrue(create.create_form.isEnabled());
        assertFalse(create.loadingDialog.isShowing());
    }

    @Test
    public void nonVipTextIsCutAtTheLimitWithATipToVip() throws Exception {
        // wordLimit is left unchanged here; the tip checked below shows it as 100.
        service.chunkDelayMs = 10;
        open();
        create.create_item_et.setText("300");
        create.create_item_et1.setText("写给团队");
        click(create.create_form);
        waitFor(() -> create.canSend && create.create_tip1.getVisibility() == View.VISIBLE);
        idle();
        assertEquals("非会员最多显示100字，点击开通会员查看全文 >", create.create_tip1.getText().toString());
        String shown = create.create_item_et2.getText().toString();
        // The cut text ends in ... and has at most 104 characters before those three dots.
        assertTrue(shown.endsWith("...") && shown.length() <= 104 + 3);
        assertTrue(create.create_form.isEnabled());

        click(create.create_tip1);
        started(OpenVipActivity.class);
        // Waits until the service has recorded exactly one behavior after the tap on the tip.
        waitFor(() -> service.behaviors.size() == 1);
    }

    @Test
    public void stopEndsTheText() throws Exception {
        service.wordLimit = 2000;
        // Chunks 150 ms apart keep the stream running long enough for the stop button to show and
        // be tapped mid-answer.
        service.chunkDelayMs = 150;
        open();
        create.create_item_et1.setText("写给团队");
        click(create.create_form);
        waitFor(() -> create.send_bottom_stop.getVisibility() == View.VISIBLE);
        click(create.send_bottom_stop);
        assertEquals(View.GONE, create.send_bottom_stop.getVisibility());
        assertTrue(create.canSend && create.create_form.isEnabled());
        String shown = create.create_item_et2.getText().toString();
        // Waiting a second and then draining the main looper would let any late chunk land, so the
        // unchanged text shows that the stream really stopped.
        Thread.sleep(1000);
        idle();
        assertEquals(shown, create.create_item_et2.getText().toString());
    }

    @Test
    public void promptCounterCountsTo500AndStopsThere() throws Exception {
        open();
        StringBuilder text = new StringBuilder();
        while (text.length() < 101) {
            text.append("周");
        }
        create.create_item_et1.setText(text);
        idle();
        assertEquals("101/500", create.id_editor_detail_font_count.getText().toString());
        while (text.length() < 500) {
            text.append("报");
        }
        create.create_item_et1.setText(text);
        create.create_item_et1.setSelection(500);
        // Typing one character past 500 must raise the toast and leave the text at its 500
        // characters.
        create.create_item_et1.getText().append("多");
        idle();
        assertEquals("字数超过限制", ShadowToast.getTextOfLatestToast());
        assertEquals(text.toString(), create.create_item_et1.getText().toString());
    }

    /** The Create tab's 周报 template opened, once the service's limit and the times are in. */
    private void open() throws Exception {
        register();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CreateFragment templates = (CreateFragment) openTab(main, R.id.action_create);
        // The third child of the first row's create_item_cl is the template tapped; the title
        // check in the first test shows it is 周报.
        click(((ViewGroup) row(templates.create_rl, 0).findViewById(R.id.create_item_cl)).getChildAt(2));
        Intent intent = started(CreateActivity.class);
        create = Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
        int limit = service.wordLimit;
        // maxLength is compared with the limit read beforehand, and the stored CHAT_TIMES must
        // equal service.freeTimes, so the test goes on only after both values have come in.
        waitFor(() -> create.maxLength == limit
                && PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.CHAT_TIMES, 0) == service.freeTimes);
    }
}
