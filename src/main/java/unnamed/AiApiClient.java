/*
 * Sends multipart form POST requests to an AI service and passes the results to an HttpCallback.
 * postStream reads a server-sent-event stream line by line and reports the text built up so far,
 * while post2 reads one whole body and hands it on. Both add the stored token to the caller's map
 * before building the body, and both log the parameters without it. A Handler shows toasts for two
 * server outcomes, using the context that post2 last stored. The OkHttpClient is static and
 * shared, and each constructor call replaces it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AiApiClient implements AiRequester {
    /**
     * Set only by post2 and read by the handler's toasts, so a toast uses the context of the
     * latest post2 call.
     */
    public Context context;

    /**
     * Static, so every instance shares it; getHttpClient returns whichever client the most recent
     * constructor built.
     */
    public static OkHttpClient httpClient;

    /**
     * The AI service's address, read once when the client is made. The system property
     * cyrenix.service.url points runs and tests at another service.
     */
    public String baseUrl = System.getProperty("cyrenix.service.url", "https://service.example:443");

    /**
     * Bound to the looper of the thread that constructs the client. What 0 is sent for response
     * code 407 and what 1 for HTTP 500; any other value is ignored.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    Toast.makeText(context,"字数超过限制,开通会员享受更多服务",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(context,"非常抱歉,请检查发送内容是否违规",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public AiApiClient() {
        // Each timeout is 10 seconds; OkHttp applies the read timeout to each read, so a stream
        // that pauses longer than that between lines fails.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Streams a reply: every "data:" chunk's delta content is appended to the running text and
     * sent to onProgress, other JSON lines go to onJsonReceived, and onComplete fires once when
     * "[DONE]" arrives or the stream ends.
     */
    @Override
    public void postStream(Context context, String path, Map<String, Object> data, HttpCallback callback) {
        // Writes into the caller's map, so the map keeps the token afterwards; with no stored
        // token an empty string is sent.
        data.put("token", PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.TOKEN, ""));
        JSONObject object = new JSONObject(data);
        RequestBody formBody = buildRequestBody(object);

        Request request = new Request.Builder()
                .addHeader("origin","web.example")
                .addHeader("Content-Type","text/event-stream")
                .addHeader("Connection","keep-alive")
                .addHeader("Cache-Control","no-cache")
                .post(formBody)
                .url(baseUrl + path)
                .build();
        // Logs a copy without the token, while the request body still carries it.
        LogUtil.log( "流请求地址-->" + baseUrl + path + "请求参数-->" + withoutToken(data));

        // OkHttp calls these methods on its own background thread, so every callback method runs
        // off the main thread.
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            // Holds all text received on this call, so onProgress always gets the whole reply so
            // far: deltas "Hel" then "lo" give "Hel" and then "Hello".
            String updateData ="";
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.log( "流请求出错-->" + e.toString());
                callback.onFailure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed on every way out, which releases its connection
                try {
                    if (response.isSuccessful()) {
                        // A null body throws here; the finally block still closes the response.
                        InputStream inputStream = Objects.requireNonNull(response.body()).byteStream();
                        // No charset is given, so the platform default is used, which is UTF-8 on
                        // Android.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Blank separator lines between events are skipped
                            if (line.equals("")) {
                                continue;
                            }
                            if (line.startsWith("data:")) {
                                // Drops exactly the five prefix characters and then any spaces:
                                // "data: {...}" becomes "{...}".
                                String json = line.substring(5).trim();
                                // Any chunk whose text contains both words anywhere is skipped
                                // without being parsed.
                                if (json.contains("role") && json.contains("stop")) {
                                    continue;
                                }
                                // The end marker completes the call once; returning here skips the
                                // second onComplete after the loop, while finally still closes the
                                // response.
                                if (json.equals("[DONE]")) {
                                    System.out.println( "接收完成数据打印-->" + updateData);
                                    try {
                                        callback.onComplete(false,call,getHttpClient());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // Takes the first choice's delta. A chunk without choices or delta
                                    // throws a JSONException and is skipped.
                                    JSONObject object = jsonObject.getJSONArray("choices").getJSONObject(0).getJSONObject("delta");
                                    // A delta without content yields "", so nothing is added but
                                    // onProgress still fires with the unchanged text.
                                    String delta = object.optString("content");
                                    updateData += delta;
                                    callback.onProgress(updateData,call,getHttpClient());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Any other non-empty line is tried as a whole JSON object; lines
                                // containing "<br><br>" are dropped, and lines that are not JSON
                                // are printed and dropped.
                                final String prompt = line.trim();
                                if(!prompt.contains("<br><br>")) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(prompt);
                                        callback.onJsonReceived(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // The service closed the stream without the end marker: what came so far
                        // completes it all the same.
                        try {
                            callback.onComplete(false,call,getHttpClient());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-2xx status gives onFailure with the response's description, and
                        // the body is never read.
                        LogUtil.log( "流请求出错11-->" + response.toString());
                        callback.onFailure(response.toString());
                    }
                } finally {
                    response.close();
                }
            }

        });
    }
    /**
     * Every top-level key becomes a text part, its value taken through optString, so nested
     * objects and arrays are sent as JSON text. OkHttp refuses to build a multipart body with no
     * parts; the post methods always add the token, so this never happens on their paths.
     */
    public final RequestBody buildRequestBody(JSONObject requestDataJson) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Iterator<String> keysIterator = requestDataJson.keys();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            String value = requestDataJson.optString(key);
            multipartBodyBuilder.addFormDataPart(key, value);
        }
        return multipartBodyBuilder.build();
    }

    // Request parameters as logged, with the session token left out
    private static JSONObject withoutToken(Map<String, Object> data) {
        // Works on a copy so that removing the token leaves the caller's map, and the request
        // built from it, unchanged.
        Map<String, Object> logged = new HashMap<>(data);
        logged.remove("token");
        return new JSONObject(logged);
    }

    /**
     * Sends one request and passes the whole body to onSuccess, whatever code it holds, even when
     * it is not JSON; failures go to onFailure.
     */
    @Override
    public void post2(Context context,String path, Map<String, Object> data, HttpCallback callback) {
        // Must be stored before the call is enqueued, because the handler's toasts read it.
        this.context = context;
        data.put("token", PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.TOKEN, ""));
        JSONObject object = new JSONObject(data);
        RequestBody formBody = buildRequestBody(object);
        Request request = new Request.Builder()
                .addHeader("origin","web.example")
                .addHeader("Content-Type","text/event-stream")
                .addHeader("Connection","keep-alive")
                .addHeader("Cache-Control","no-cache")
                .post(formBody)
                .url(baseUrl + path)
                .build();
        LogUtil.log( "请求地址-->" + baseUrl + path + "请求参数-->" + withoutToken(data));
        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, which also releases the
                    // connection on this path.
                    String body = response.body().string();
                    LogUtil.log(body);
                    try {
                        JSONObject obj = new JSONObject(body);
                        // Every branch ends in onSuccess with the same body; only code 407 also
                        // shows toast 0.
                        if (obj.optInt("code") == 200) {
                            callback.onSuccess(body);
                        } else if (obj.optInt("code") == 407){
                            handler.sendEmptyMessage(0);
                            callback.onSuccess(body);
                        } else {
                            callback.onSuccess(body);
                        }
                    } catch (JSONException e) {
                        // onSuccess may itself throw JSONException, so the fallback call needs its
                        // own catch.
                        try {
                            callback.onSuccess(body);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }

                } else {
                    LogUtil.log(response.toString());
                    // The status code can still be read after closing, since it comes from the
                    // status line rather than the body.
                    response.close();
                    // HTTP 500 also shows toast 1 before the same onFailure call.
                    if (response.code() == 500) {
                        handler.sendEmptyMessage(1);
                        callback.onFailure(response.toString());
                    } else {
                        callback.onFailure(response.toString());
                    }
                }
            }
        });
    }
    /**
     * Returns null until some AiApiClient has been constructed.
     */
    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    public static Handler getHandler(AiApiClient aiApiClient) {
        return aiApiClient.handler;
    }
}
