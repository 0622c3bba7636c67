/*
 * Drives the Chat tab of a new MainActivity against the AI service, which WithStandIn starts
 * before and stops after each test, by typing into send_et and tapping send_iv. Each test first
 * sets the service's settings (word limit, chunk delay, free times), and only then calls open(),
 * which registers the device and waits for the three recommended-question groups as the sign that
 * the tab has loaded. Results are read from the fragment's fields (canSend, chatList, the stop
 * button), and what the service kept is read by posting the registered code to /ai/chat/list.
 * Anything that arrives asynchronously is awaited with waitFor rather than asserted at once.
 */
package com.cyrenix.home;

import static com.cyrenix.ai.ScreenTesting.click;
import static com.cyrenix.ai.ScreenTesting.idle;
import static com.cyrenix.ai.ScreenTesting.post;
import static com.cyrenix.ai.ScreenTesting.register;
import static com.cyrenix.ai.ScreenTesting.row;
import static com.cyrenix.ai.ScreenTesting.started;
import static com.cyrenix.ai.ScreenTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrenix.ai.MainActivity;
import com.cyrenix.ai.OpenVipActivity;
import com.cyrenix.ai.R;
import com.cyrenix.bean.ChatListBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.cyrenix.ai.WithStandIn;
import stubs.service.AiServiceStub;

/**
 * The Chat tab's rules around a question (AiApiClientNetTest covers a plain one answered):
 * the service's word limit, empty input, recommended questions, a non-VIP answer cut at the
 * limit with its tip, the stop button, and the canned reply once no times are left.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest extends WithStandIn {
    /**
     * Client code from register(), used in list queries to ask the service what it stored for this
     * device.
     */
    private String code;
    private MainActivity main;
    private ChatFragment chat;

    /**
     * MainActivity stays registered on the default EventBus, so it is removed here; otherwise it
     * would still receive the next test's events.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(main);
    }

    @Test
    public void serviceWordLimitRefusesLongerQuestionsAndEmptyInputIsRefused() throws Exception {
        service.wordLimit = 30;
        open();
        // Waits until the fragment holds the service's limit of 30, so the question below is
        // judged against that limit.
        waitFor(() -> chat.wordLimit == 30);
        ask("");
        assertEquals(chat.getString(R.string.text_chat_please_input), ShadowToast.getTextOfLatestToast());

        // Three runs of ten characters plus one more makes 31, one over the limit of 30.
        ask("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        waitFor(() -> "非会员每次提问不能超过30个字".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(chat.canSend);
        assertTrue(chat.chatList.isEmpty());
        // A total of 0 shows that the refused question never reached the service's stored
        // conversations.
        assertTrue(post(service, "/ai/chat/list", "client_code", code).contains("\"total\":0"));
    }

    @Test
    public void recommendedQuestionExpandsCollapsesAndIsAskedAloneUntilAnswered() throws Exception {
        // A 100 ms gap between chunks keeps the answer streaming long enough for the stop button
        // to be seen and for a second send to be tried.
        service.chunkDelayMs = 100;
        open();
        assertEquals(View.VISIBLE, chat.chat_case.getVisibility());
        assertEquals("学习", caseText(0, R.id.case_item_text));
        assertEquals(View.GONE, questions(0).getVisibility());
        click(row(chat.chat_case, 0).findViewById(R.id.case_item_cl));
        assertEquals(3, questions(0).getChildCount());
        assertEquals("如何高效背单词？", ((TextView) questions(0).getChildAt(0)).getText().toString());
        click(row(chat.chat_case, 0).findViewById(R.id.case_item_cl));
        assertEquals(View.GONE, questions(0).getVisibility());

        click(row(chat.chat_case, 1).findViewById(R.id.case_item_cl));
        // The second question of group 1. The answer text is worked out in advance with the same
        // static answer function the service uses, so it can be compared once streaming ends.
        click(questions(1).getChildAt(1));
        String answer = AiServiceStub.answer("怎样准备一次面试？");
        // while its answer streams in, send is refused as for a typed question
        waitFor(() -> chat.send_bottom_stop.getVisibility() == View.VISIBLE);
        ask("你好");
        assertEquals(chat.getString(R.string.text_chat_can_not_operate), ShadowToast.getTextOfLatestToast());
        waitFor(() -> chat.canSend);
        // Two entries, the recommended question and its answer. The "你好" refused during streaming
        // added no row.
        assertEquals(2, chat.chatList.size());
        assertEquals(answer, last().getContent());
        assertEquals("怎样准备一次面试？", chat.chatList.get(0).getContent());
        // Once a conversation exists, the recommended groups give way to the chat list.
        assertEquals(View.GONE, chat.chat_case.getVisibility());
        assertEquals(View.VISIBLE, chat.chat_list.getVisibility());
    }

    @Test
    public void nonVipAnswerIsCutAtTheLimitWithATipToVip() throws Exception {
        service.chunkDelayMs = 10;
        open();
        String question = "请详细介绍一下中国古代四大发明分别是什么以及它们各自对世界文明的发展产生了哪些深远影响";
        ask(question);
        waitFor(() -> chat.canSend && last().isShow());
        String shown = last().getContent();
        // Drops the three-character "..." so the rest can be matched as a prefix of the full
        // answer.
        String cut = shown.substring(0, shown.length() - 3);
        assertTrue(shown.endsWith("...") && AiServiceStub.answer(question).startsWith(cut));
        // The visible part runs past 100 characters by one to four. For example, 102 characters
        // plus "..." gives 105 shown.
        assertTrue(cut.length() > 100 && cut.length() <= 104);
        assertEquals(View.GONE, chat.send_bottom_stop.getVisibility());

        TextView tip = row(chat.chat_list, 1).findViewById(R.id.chat_item_left_tip);
        assertEquals("非会员回答仅显示前100个字，开通会员查看完整回答", tip.getText().toString());
        // Tapping the tip starts OpenVipActivity, and one behavior record reaches the service,
        // which waitFor awaits because it arrives asynchronously.
        click(tip);
        started(OpenVipActivity.class);
        waitFor(() -> service.behaviors.size() == 1);
    }

    @Test
    public void stopButtonEndsTheStreamedAnswer() throws Exception {
        service.chunkDelayMs = 150;
        open();
        ask("讲一个小故事");
        // Waits until the stream has started and the fragment holds its call, so the stop tap has
        // a request in flight to end.
        waitFor(() -> chat.send_bottom_stop.getVisibility() == View.VISIBLE && chat.call != null);
        click(chat.send_bottom_stop);
        // The stop takes effect right away: the button is hidden and sending is allowed again
        // without any waiting.
        assertEquals(View.GONE, chat.send_bottom_stop.getVisibility());
        assertTrue(chat.canSend);
        String shown = last().getContent();
        assertTrue(shown.endsWith("...") && !last().isShow());
        // Gives any chunks still on their way 1.5 s to arrive, then runs the main looper. An
        // unchanged text shows that the stream really ended.
        Thread.sleep(1500);
        idle();
        assertEquals(shown, last().getContent());
        assertFalse(shown.startsWith(AiServiceStub.answer("讲一个小故事")));
    }

    @Test
    public void failedAuthReplyLetsTheUserSendAgain() throws Exception {
        open();
        // the service restarted without its data: it answers this device's auth with code 401
        stopService();
        startService();
        ask("你好");
        waitFor(() -> chat.canSend);
        assertTrue(chat.chatList.isEmpty());
        assertEquals(View.GONE, chat.send_bottom_stop.getVisibility());
    }

    @Test
    public void noTimesLeftGetsTheCannedReplyWithoutAsking() throws Exception {
        // With no free times left, the tab answers by itself and does not send the question.
        service.freeTimes = 0;
        open();
        ask("你好");
        waitFor(() -> chat.chatList.size() == 2);
        assertEquals(chat.getString(R.string.text_chat_please_login_in), last().getContent());
        assertTrue(last().isRenew() && chat.canSend);
        assertTrue(post(service, "/ai/chat/list", "client_code", code).contains("\"total\":0"));
    }

    /** A registered device opens the app on its Chat tab, no conversation yet. */
    private void open() throws Exception {
        // Registers after the test body has set the service's settings and keeps the code for
        // later list queries.
        code = register();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        chat = (ChatFragment) main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> chat.caseAdapter.getItemCount() == 3);
    }

    private void ask(String question) {
        chat.send_et.setText(question);
        click(chat.send_iv);
    }

    private ChatListBean last() {
        // Assumes chatList is not empty; callers only use it once entries exist.
        return chat.chatList.get(chat.chatList.size() - 1);
    }

    private String caseText(int position, int id) {
        return ((TextView) row(chat.chat_case, position).findViewById(id)).getText().toString();
    }

    /**
     * The container that a group's header tap shows or hides. It holds one child per recommended
     * question.
     */
    private LinearLayout questions(int position) {
        return row(chat.chat_case, position).findViewById(R.id.case_item_list);
    }
}
