package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Sends one request to the AI service: post2 reads the whole reply, postStream reads it line by
 * line as it streams in.
 */
public interface AiRequester {
    void postStream(Context context, String path, Map<String, Object> data, HttpCallback callback);

    /**
     * Takes the same path and data as postStream; only the way the reply is read differs.
     */
    void post2(Context context, String path, Map<String, Object> data, HttpCallback callback);
}
