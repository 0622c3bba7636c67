package com.cyrenix.home;

import static com.cyrenix.ai.ScreenTesting.click;
import static com.cyrenix.ai.ScreenTesting.openTab;
import static com.cyrenix.ai.ScreenTesting.post;
import static com.cyrenix.ai.ScreenTesting.register;
import static com.cyrenix.ai.ScreenTesting.row;
import static com.cyrenix.ai.ScreenTesting.started;
import static com.cyrenix.ai.ScreenTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

import com.cyrenix.ai.WithStandIn;
import stubs.service.AiServiceStub;

/**
 * The Assistant tab lists the eight assistants; tapping one opens NewChatActivity, which asks
 * that assistant's prompt in a conversation of its own and shows the service's answer; a question
 * refused after it, by its length or by a service that lost the device, leaves the screen able to send.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantFragmentTest extends WithStandIn {
    private MainActivity main;
    private String code;

    @Before
    public void setUp() throws Exception {
        code = register();
    }

    @After
    public void tearDown() {
        // This unregisters main from the shared default bus, so it cannot answer a later test's
        // events.
        EventBus.getDefault().unregister(main);
    }

    @Test
    public void tappedAssistantAsksItsPromptInANewChat() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a question on the Chat tab first: its conversation is the one the chat screens continue
        ChatFragment chatTab = (ChatFragment) main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        // Three loaded cases mark the Chat tab as ready.
        waitFor(() -> chatTab.caseAdapter.getItemCount() == 3);
        chatTab.send_et.setText("你好");
        click(chatTab.send_iv);
        // The list holds two rows, the question and its answer. canSend is true again once the
        // answer is in.
        waitFor(() -> chatTab.canSend && chatTab.chatList.size() == 2);

        AssistantFragment assistants = (AssistantFragment) openTab(main, R.id.action_assistant);
        assertEquals(8, assistants.recleview.getAdapter().getItemCount());
        assertEquals("小杠精", title(assistants, 0));
        assertEquals("编程大师", title(assistants, 7));

        click(row(assistants.recleview, 2));
        Intent intent = started(NewChatActivity.class);
        // 2 marks an assistant's chat. History opens a conversation with 1 and a blank chat with
        // 0.
        assertEquals(2, intent.getIntExtra("isNewChat", 0));
        String prompt = main.getString(R.string.assistant_prompt_2);
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
        String answer = AiServiceStub.answer(prompt);
        // Matching the content waits for the whole streamed answer, not just for canSend.
        waitFor(() -> chat.canSend && chat.chatItems.size() == 2 && answer.equals(chat.chatItems.get(1).getContent()));
        assertEquals(prompt, chat.chatItems.get(0).getContent());
        TextView shown = row(chat.chat_list, 1).findViewById(R.id.chat_item_left_tv);
        assertEquals(answer, shown.getText().toString());
        // A total of 2 means the Chat tab's conversation plus a new one, so the assistant did not
        // continue the first.
        assertTrue(post(service, "/ai/chat/list", "client_code", code).contains("\"total\":2"));

        // the service lowers its limit: the next question is refused (407) before any answer, and
        // its row shows nothing of the previous answer
        service.wordLimit = 3;
        chat.send_et.setText("再问一个问题");
        click(chat.send_iv);
        // Four rows: the refused question and a reply row showing only "...".
        waitFor(() -> chat.canSend && chat.chatItems.size() == 4);
        assertEquals("...", chat.chatItems.get(3).getContent());

        // a service that no longer knows this device refuses the quota check (401): the screen
        // may send again
        stopService();
        // The restarted service has no registered devices, so the quota check answers 401.
        startService();
        chat.send_et.setText("你好");
        click(chat.send_iv);
        waitFor(() -> chat.canSend);
    }

    private static String title(AssistantFragment assistants, int position) {
        return ((TextView) row(assistants.recleview, position).findViewById(R.id.assistant_item_title)).getText().toString();
    }
}
