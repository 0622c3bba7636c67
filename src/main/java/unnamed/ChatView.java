package unnamed;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The screen side of ChatApi: every result and every loading toggle of a request goes here.
 * Results are maps with one key naming the request that answered.
 */
public interface ChatView {
    /**
     * Called by the request side around each request; the view decides how loading looks.
     */
    void showLoading();

    void hideLoading();

    /**
     * Cast obj to a map and branch on its single key to tell which request answered.
     */
    void onSuccess(Object obj);

    void onError(Object obj);

    // A streamed chunk, with the live call and client so the view can cancel the stream
    void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient);

    // The stream has ended
    void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient);
}
