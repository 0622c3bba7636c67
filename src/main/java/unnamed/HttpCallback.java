package unnamed;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request's answer. AiApiClient reports through onSuccess(String), onFailure, onProgress,
 * onJsonReceived and onComplete; these hand it on to the four methods ChatApi implements.
 */
public abstract class HttpCallback {

    /**
     * Receives the plain reply body, or a JSON line found in a stream reply, as a String.
     */
    public abstract void onSuccess(Object obj);

    public abstract void onError(Object obj);

    public abstract void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient);

    public abstract void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient);

    // The whole body of a plain request
    public void onSuccess(String body) throws JSONException {
        // The cast selects the abstract onSuccess(Object). Without it this call would resolve to
        // onSuccess(String) and recurse forever.
        onSuccess((Object) body);
    }

    public void onFailure(String error) {
        onError(error);
    }

    // A streamed chunk: soFar is the whole text received up to now, handed on under "postChat"
    public void onProgress(String soFar, Call call, OkHttpClient okHttpClient) {
        // A new map for each chunk, so a receiver that keeps one never sees it change afterwards.
        Map<String, Object> map = new HashMap<>();
        map.put("postChat", soFar);
        onStreamResponse(map, call, okHttpClient);
    }

    // A plain JSON line in a stream reply is an answer of its own
    public void onJsonReceived(JSONObject jsonObject) {
        // Same cast as in onSuccess(String): the JSON goes on as its text.
        onSuccess((Object) jsonObject.toString());
    }

    // The stream's end: its marker, or the service closing it
    public void onComplete(Object obj, Call call, OkHttpClient okHttpClient) throws JSONException {
        // Passed on unchanged; its type depends on the caller.
        onStreamSuccess(obj, call, okHttpClient);
    }
}
