/*
 * Sends every request through one static AiRequester. setClient stores it, and request and
 * requestStream on the single instance pass the context, path, params and callback straight to its
 * post2 or postStream.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Holds the one AiRequester the app sends through; App sets it at start.
 */
public class HttpManager {
    private static final HttpManager instance = new HttpManager();
    /**
     * Static and unset until setClient runs, so a request made before then finds it null.
     */
    private static AiRequester client;

    public static void setClient(AiRequester requester) {
        client = requester;
    }

    public static HttpManager getInstance() {
        return instance;
    }

    public void request(Context context, String path, Map<String, Object> params, HttpCallback callback) {
        client.post2(context, path, params, callback);
    }

    public void requestStream(Context context, String path, Map<String, Object> params, HttpCallback callback) {
        client.postStream(context, path, params, callback);
    }
}
