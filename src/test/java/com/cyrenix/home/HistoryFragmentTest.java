/*
 * Drives the History tab against the AI service started for each test. openHistory seeds the
 * service with numbered conversations by posting questions straight to the chat-stream endpoint,
 * then opens the tab and waits for the first page of at most ten. Conversations are opened or
 * started in NewChatActivity with an isNewChat extra (1 for an existing one, 0 for a new one).
 * Returning to the list is simulated by handing MainActivity result code 200, after which the tab
 * reloads from the service. Deletions go through a confirmation dialog and are checked both on
 * screen and through the service's list endpoint.
 */
package com.cyrenix.home;

import static com.cyrenix.ai.ScreenTesting.animate;
import static com.cyrenix.ai.ScreenTesting.click;
import static com.cyrenix.ai.ScreenTesting.openTab;
import static com.cyrenix.ai.ScreenTesting.post;
import static com.cyrenix.ai.ScreenTesting.register;
import static com.cyrenix.ai.ScreenTesting.row;
import static com.cyrenix.ai.ScreenTesting.started;
import static com.cyrenix.ai.ScreenTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrenix.ai.MainActivity;
import com.cyrenix.ai.NewChatActivity;
import com.cyrenix.ai.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.cyrenix.ai.WithStandIn;
import stubs.service.AiServiceStub;

/**
 * The History tab: the service's conversations newest first, page by page; one opened in
 * NewChatActivity and continued there; deleting one, then all; a new chat listed on return.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest extends WithStandIn {
    private String code;
    private MainActivity main;
    private HistoryFragment history;

    @Before
    public void setUp() throws Exception {
        // Twenty free questions cover the twelve seeded by openHistory plus those asked later in
        // NewChatActivity.
        service.freeTimes = 20;
        code = register();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(main);
    }

    @Test
    public void pagesOpenAndContinueAConversation() throws Exception {
        // Twelve conversations with the newest first: the first page of ten runs from 问题12 down to
        // 问题3.
        openHistory(12);
        assertEquals("问题12", title(0));
        assertEquals("问题3", title(9));
        // The refresh layout acts only after its animation runs, so animate() follows each
        // trigger. Loading more adds 问题2 and 问题1, making 12 rows.
        history.history_refresh.autoLoadMore();
        animate();
        waitFor(() -> history.adapter.getItemCount() == 12);
        assertEquals("问题1", title(11));
        // A refresh reloads only the first page, so the count falls back to 10.
        history.history_refresh.autoRefresh();
        animate();
        waitFor(() -> history.adapter.getItemCount() == 10);

        // Row 1 is 问题11. The extra value 1 tells NewChatActivity to load an existing conversation
        // rather than start one.
        click(row(history.history_rl, 1));
        Intent intent = started(NewChatActivity.class);
        assertEquals(1, intent.getIntExtra("isNewChat", 0));
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
        waitFor(() -> chat.chatItems.size() == 2);
        assertEquals("问题11", chat.chatItems.get(0).getContent());
        assertEquals(AiServiceStub.answer("问题11"), chat.chatItems.get(1).getContent());
        ask(chat, "接着问");

        // back in the list, the continued conversation (not a new one) is the newest
        click(chat.bar_left_back);
        // Result code 200 makes the tab reload. The count stays 10 and 问题11 moves to the top, so
        // the continued question joined that conversation instead of making a new one.
        shadowOf(main).receiveResult(intent, 200, null);
        waitFor(() -> history.historyList.size() == 10 && title(0).equals("问题11"));
    }

    @Test
    public void deleteOneThenAllThenStartANewChat() throws Exception {
        openHistory(3);
        // A long press returns true when handled and opens the confirmation dialog, which del_ok
        // confirms.
        assertTrue(row(history.history_rl, 0).performLongClick());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.del_ok));
        waitFor(() -> history.historyList.size() == 2);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The newest conversation, 问题3, was removed, so 问题2 is now first.
        assertEquals("问题2", title(0));

        click(history.history_iv_all_del);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.del_ok));
        waitFor(() -> history.history_nodata.getVisibility() == View.VISIBLE);
        // With no conversations, the delete-all button and the list are hidden and the empty view
        // is shown.
        assertEquals(View.GONE, history.history_iv_all_del.getVisibility());
        assertEquals(View.GONE, history.history_rl.getVisibility());
        assertTrue(post(service, "/ai/chat/list", "client_code", code).contains("\"total\":0"));

        click(history.history_new_built);
        Intent intent = started(NewChatActivity.class);
        // The default of -1 makes sure the 0 really came from the extra.
        assertEquals(0, intent.getIntExtra("isNewChat", -1));
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
        ask(chat, "新的问题");
        click(chat.bar_left_back);
        shadowOf(main).receiveResult(intent, 200, null);
        // After result 200 the list, which was hidden while empty, is shown again with the single
        // new conversation.
        waitFor(() -> history.history_rl.getVisibility() == View.VISIBLE);
        assertEquals(1, history.adapter.getItemCount());
        assertEquals("新的问题", title(0));
    }

    /** The service holds n conversations 问题1..问题n (n the newest); the History tab shows them. */
    private void openHistory(int n) throws Exception {
        for (int i = 1; i <= n; i++) {
            // Each post has an empty uuid and is expected to start its own conversation, since the
            // tab later counts n of them.
            post(service, "/ai/chat/chat-stream", "client_code", code, "content", "问题" + i, "uuid", "");
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        history = (HistoryFragment) openTab(main, R.id.action_history);
        // The first page holds at most ten, so three conversations give 3 rows and twelve give 10.
        waitFor(() -> history.adapter.getItemCount() == Math.min(n, 10));
    }

    private String title(int position) {
        return ((TextView) row(history.history_rl, position).findViewById(R.id.history_tv_text)).getText().toString();
    }

    private static void ask(NewChatActivity chat, String question) throws Exception {
        chat.send_et.setText(question);
        click(chat.send_iv);
        String answer = AiServiceStub.answer(question);
        // Waits until sending is allowed again and the last item equals the expected answer, then
        // checks that the question sits just before it.
        waitFor(() -> chat.canSend && answer.equals(chat.chatItems.get(chat.chatItems.size() - 1).getContent()));
        assertEquals(question, chat.chatItems.get(chat.chatItems.size() - 2).getContent());
    }
}
