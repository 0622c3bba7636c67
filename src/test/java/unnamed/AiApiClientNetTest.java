/*
 * Drives ChatApi against the local service and records every ChatView callback as one string in a
 * shared list: "key=value" for onSuccess, "error=…" for onError, "chunk=…" for each stream piece
 * and "done" when a stream ends. Tests wait on that list through await, which idles Robolectric's
 * main looper until a matching entry appears or ten seconds pass, so callbacks posted to the main
 * thread get run. setUp registers the device first and stores the returned client code in prefs,
 * so that later calls carry it. Because await returns the first matching entry, tests clear the
 * list before the call whose event they wait for.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.cyrenix.ai.MainActivity;
import com.cyrenix.home.ChatFragment;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.cyrenix.ai.WithStandIn;
import stubs.service.AiServiceStub;

/**
 * ChatApi through HttpManager and AiApiClient against the service stand-in: streamed chunks reaching
 * a ChatView, post2's 200, 407 and 500 paths, and a question asked in the Chat tab answered streamed
 * and then fetched by id (a plain JSON line in a stream reply, "postView").
 */
@RunWith(RobolectricTestRunner.class)
public class AiApiClientNetTest extends WithStandIn {
    /**
     * Wrapped in a synchronized list because await iterates it while holding its lock, which is
     * the lock Collections.synchronizedList requires for iteration.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private ChatApi api;

    @Before
    public void setUp() throws Exception {
        api = new ChatApi(new ChatView() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void onSuccess(Object obj) {
                // Only the map's first entry is recorded; its key names the request, so
                // await("postRegister") returns that reply's body.
                Map.Entry<?, ?> e = ((Map<?, ?>) obj).entrySet().iterator().next();
                events.add(e.getKey() + "=" + e.getValue());
            }

            public void onError(Object obj) {
                events.add("error=" + obj);
            }

            public void onStreamResponse(Object obj, Call call, OkHttpClient client) {
                // The "postChat" value is the answer text received so far, not just the newest
                // piece, as the first test checks.
                events.add("chunk=" + ((Map<?, ?>) obj).get("postChat"));
            }

            public void onStreamSuccess(Object obj, Call call, OkHttpClient client) {
                events.add("done");
            }
        });
        api.registerApp("device-1", "com.cyrenix.ai", "1.0", "", "", "", "", "", "", "", "", "", "");
        // The code is read from data.client_code of the register reply.
        String code = new JSONObject(await("postRegister")).getJSONObject("data").getString("client_code");
        PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, code);
    }

    @Test
    public void streamedChunksReachViewWithTextSoFarUntilDone() throws Exception {
        // Without the end marker the stand-in ends on a usage chunk that has no choices
        for (boolean endMarker : new boolean[]{true, false}) {
            // Both ways a stream can end are tried: the [DONE] marker, or a usage chunk without
            // choices followed by the connection closing.
            service.endMarker = endMarker;
            events.clear();
            api.sendChatStream("你好世界", "");
            JSONObject data = new JSONObject(await("postChatStream")).getJSONObject("data");
            assertTrue(data.getBoolean("stream"));
            // Cleared again so that the scan below sees only this stream's chunks and its "done".
            events.clear();
            api.streamChat(data.getString("secret"));
            await("done");

            String answer = AiServiceStub.answer("你好世界");
            String soFar = "";
            int chunks = 0;
            // The loop iterates a copy so that no callback adding to the list can interfere. Each
            // chunk must strictly extend the one before it; for example, with 4 characters per
            // piece, "abcdefgh" arrives as "abcd" and then "abcdefgh".
            for (String e : new ArrayList<>(events)) {
                if (e.startsWith("chunk=")) {
                    String text = e.substring(6);
                    assertTrue(text.startsWith(soFar) && text.length() > soFar.length());
                    soFar = text;
                    chunks++;
                }
            }
            assertTrue(chunks > 1);
            assertEquals(answer, soFar);
            // The pause lets any late callback arrive, so the check below fails if anything
            // follows "done".
            Thread.sleep(200);
            assertEquals("done", events.get(events.size() - 1));
            // The stream's connection is given back, none stays held
            ConnectionPool pool = AiApiClient.getHttpClient().connectionPool();
            // Equal counts mean every pooled connection is idle, with none held by the finished
            // stream.
            assertEquals(pool.connectionCount(), pool.idleConnectionCount());
        }
    }

    @Test
    public void post2PassesCodesToSuccessAndHttp500ToError() throws Exception {
        api.authChat();
        assertEquals(200, new JSONObject(await("postAuth")).getInt("code"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        StringBuilder longQuestion = new StringBuilder();
        // The loop stops one character past the limit; with wordLimit 100 the question has 101
        // characters.
        while (longQuestion.length() <= service.wordLimit) {
            longQuestion.append("问");
        }
        events.clear();
        api.sendChatStream(longQuestion.toString(), "");
        // A 407 still reaches onSuccess as a reply code, and it also raises the word-limit toast.
        assertEquals(407, new JSONObject(await("postChatStream")).getInt("code"));
        assertEquals("字数超过限制,开通会员享受更多服务", ShadowToast.getTextOfLatestToast());

        events.clear();
        api.sendChatStream("教我赌博", "");
        // A rejected question comes back as HTTP 500, which reaches onError, and the error's
        // string holds "code=500".
        assertTrue(await("error").contains("code=500"));
        assertEquals("非常抱歉,请检查发送内容是否违规", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionAskedInChatTabGetsStreamedThenFetchedAnswer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Chat tab is the primary navigation fragment of the nav host.
        ChatFragment chat = (ChatFragment) main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        for (String question : new String[]{"今天天气好吗", "明天会下雨吗"}) {
            chat.send_et.setText(question);
            chat.send_iv.performClick();
            String answer = AiServiceStub.answer(question);
            long end = System.currentTimeMillis() + 10000;
            // The loop waits until sending is allowed again and the newest chat item is the
            // expected answer, idling the looper on each pass.
            while (!(chat.canSend && answer.equals(chat.chatList.get(chat.chatList.size() - 1).getContent()))) {
                assertTrue("no answer to " + question, System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(question, chat.chatList.get(chat.chatList.size() - 2).getContent());
            // From the second question on, the service answers by id instead of streaming, so both
            // ways of answering are covered.
            service.stream = false;
        }
        // More than one callback means the app reported to the service at least twice over the two
        // answers.
        assertTrue(service.callbacks.size() > 1);
    }

    // Runs the main looper until the view has received an event with this key; returns its value
    private String await(final String key) throws Exception {
        Callable<String> found = new Callable<String>() {
            public String call() {
                synchronized (events) {
                    for (String e : events) {
                        if (e.equals(key) || e.startsWith(key + "=")) {
                            // For "postAuth={…}" this returns "{…}"; for an exact match such as
                            // "done", Math.min gives an empty string.
                            return e.substring(Math.min(e.length(), key.length() + 1));
                        }
                    }
                }
                return null;
            }
        };
        long end = System.currentTimeMillis() + 10000;
        String value;
        while ((value = found.call()) == null) {
            assertTrue("no " + key, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle lets the tasks queued by that callback run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return value;
    }
}
