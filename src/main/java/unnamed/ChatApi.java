/*
 * Wraps backend endpoints for login, orders, chat sessions, documents, behaviors and device
 * registration behind one ChatView. Each public method shows the view's loading state, builds a
 * parameter map and passes it with an endpoint path to the shared HttpManager, together with an
 * anonymous HttpCallback. A success body is turned into a string and stored under a
 * method-specific key in a one-entry map, so the view's single onSuccess can tell the requests
 * apart. Errors are logged, the loading state is hidden and the raw error object goes to
 * view.onError. Only streamChat and getChatView use requestStream instead of request.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class ChatApi {
    /**
     * The only channel back to the UI. It is public and not final, and the callbacks read it when
     * they run, so reassigning it while a request is in flight sends that request's result to the
     * new view.
     */
    public ChatView view;

    /**
     * Stores the view without checking it. With a null view, every request method throws at its
     * first showLoading call, before any request is sent.
     */
    public ChatApi(ChatView view) {
        this.view = view;
    }

    /**
     * Exchanges the given authorization code, with is_new fixed at 1. On success the view receives
     * a map such as {"appLogin": body.toString()}.
     */
    public void wechatLogin(String code) {
        // Loading is shown before the request goes out. It is hidden only inside onSuccess or
        // onError below, so the view stays in its loading state until one of them runs.
        this.view.showLoading();
        // client_code is read from preferences on every call rather than cached. A value stored
        // after this object is built is still picked up by the next request.
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("code", code);
        params.put("is_new", 1);
        // The method returns nothing. Its outcome reaches the view only through this callback,
        // which routes results to the same view field as every other method.
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/app-wechat/app-login", params, new HttpCallback() {

            // This request goes through the non-stream path, so both stream callbacks are left
            // empty and any call to them is ignored.
            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                // A raw Map with one entry. The key, here appLogin, is how a view that serves many
                // requests decides which response it got.
                Map map = new HashMap<>();
                map.put("appLogin", obj.toString());
                view.onSuccess(map);
                // hideLoading runs after the view has handled the result, so the loading state is
                // still shown while view.onSuccess executes.
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("套餐>>>", obj.toString());
                // On failure the order is reversed: loading is hidden first, then the view gets
                // the unwrapped error object rather than a keyed map.
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * The order parameters go out as given. Neither packageId nor payMethod is checked here, so
     * any int, including zero or a negative value, is sent.
     */
    public void createOrder(int packageId, int payMethod) {
        // Like every request here, loading starts before the parameters are assembled.
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("package_id", packageId);
        // is_new is sent as the constant 1, the same as in wechatLogin.
        params.put("is_new", 1);
        params.put("pay_method", payMethod);
        // A call with packageId 3 and payMethod 1 sends client_code, package_id=3, is_new=1 and
        // pay_method=1 to the order creation endpoint.
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/order/create-app-order", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // The success key is appPay, not a name tied to the order, so views must match on
                // appPay to handle order creation results.
                map.put("appPay", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("套餐>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Sends the mobile number and the verification code together with client_code. Both strings go
     * out unchecked, so an empty or null value is placed in the map as given.
     */
    public void bindMobile(String mobile, String code) {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("mobile", mobile);
        params.put("code", code);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/user/bind-mobile", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success arrives under bindMobile. Any further parsing of the body is left to the
                // view.
                map.put("bindMobile", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("套餐>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Reports content for the given key with an integer status. The status is forwarded unchanged,
     * and no range is enforced here.
     */
    public void sendChatCallback(String key, String content, int status) {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("key", key);
        params.put("content", content);
        // HashMap keeps no key order, so whatever order the request layer writes parameters in
        // does not follow the put order.
        params.put("status", status);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/chat/callback", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // The view gets the acknowledgement under callback.
                map.put("callback", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("stream模式下前端显示结果后回掉通知后台>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Deletes one session identified by uuid. Only client_code and uuid are sent.
     */
    public void deleteChat(String uuid) {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("uuid", uuid);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/chat/delete", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed chatDelete, separate from the chatDeleteAll key used by
                // deleteAllChats. A view can therefore tell a single delete from a bulk delete.
                map.put("chatDelete", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("删除单个会话>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Sends only client_code, so the server decides from that alone which sessions to remove.
     */
    public void deleteAllChats() {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/chat/delete-all", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed chatDeleteAll.
                map.put("chatDeleteAll", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("删除所有会话>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Fetches messages of the session with the given uuid, but the paging is fixed. It always
     * requests page 1 with limit 10, so at most the first page of ten items can come back through
     * this method.
     */
    public void getChatDetail(String uuid) {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("uuid", uuid);
        // These constants cannot be changed by callers. Reading later pages needs a new parameter
        // or method.
        params.put("page", 1);
        params.put("limit", 10);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/chat/detail", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed chatDetail.
                map.put("chatDetail", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("验证对话次数>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Unlike getChatDetail, paging comes from the caller. For example, page 2 with limit 20 sends
     * page=2 and limit=20 as they are, with no check for zero or negative values.
     */
    public void getChatList(int page, int limit) {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("page", page);
        params.put("limit", limit);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/chat/list", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed chatList.
                map.put("chatList", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("对话列表出错>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Lists orders filtered by payStatus, with caller-supplied paging. All three ints are sent
     * unchanged.
     */
    public void getOrderList(int payStatus, int page, int limit) {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("pay_status", payStatus);
        params.put("page", page);
        params.put("limit", limit);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/order/index", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed indexOrder.
                map.put("indexOrder", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("删除所有会话>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Sends only client_code to the chat auth endpoint and reports the reply under postAuth.
     */
    public void authChat() {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/chat/auth", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                map.put("postAuth", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("验证对话次数>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * The only method that both uses the streaming request and forwards the OkHttp Call and client
     * objects to the view.
     */
    public void streamChat(String secret) {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("secret", secret);
        // requestStream is used instead of request, so the results arrive through the two stream
        // callbacks below rather than through onSuccess.
        HttpManager.getInstance().requestStream(AppContextHolder.getContext(), "/ai/chat-stream/chat", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {
                // The raw stream object, Call and OkHttpClient are handed over untouched. Reading
                // the body and cancelling the call are left to the view.
                view.onStreamResponse(obj, call, okHttpClient);
                // hideLoading runs after each forwarded response, so the loading state ends with
                // the first one that arrives.
                view.hideLoading();
            }

            // Left empty. In this streaming request, results are taken only from onStreamResponse
            // and onStreamSuccess.
            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("获取聊天流数据>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {
                // The final stream result is wrapped like a normal success, under postChat, but it
                // is delivered through view.onStreamSuccess together with the call and client.
                Map map = new HashMap<>();
                map.put("postChat", obj.toString());
                view.onStreamSuccess(map, call, okHttpClient);
                view.hideLoading();
            }
        });
    }

    /**
     * Despite the streaming endpoint path, this goes through the plain request method, so its
     * answer comes back through onSuccess.
     */
    public void sendChatStream(String content, String uuid) {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("content", content);
        // times is always sent as 0. Only content and uuid vary per call.
        params.put("times", 0);
        params.put("uuid", uuid);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/chat/chat-stream", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed postChatStream.
                map.put("postChatStream", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("聊天(stream模式)>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Records a behavior entry from four caller strings, sent under title, tag, remark and
     * page_name next to client_code.
     */
    public void createBehavior(String title, String tag, String remark, String pageName) {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("title", title);
        params.put("tag", tag);
        params.put("remark", remark);
        params.put("page_name", pageName);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/behaviors/create", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed postCreate.
                map.put("postCreate", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("套餐>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Requests the package list with only client_code and reports it under postPackage. Its
     * order-related siblings are createOrder and getOrderList.
     */
    public void getPackageList() {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/order/package", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                map.put("postPackage", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("套餐>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Calls the document init endpoint with only client_code.
     */
    public void initDoc() {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/doc/init", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed postPlayInit, so views must match that exact string to receive
                // this response.
                map.put("postPlayInit", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("获取客服二维码出错>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * The one method that does not read client_code from preferences. The caller passes it in
     * along with twelve device and package fields, so registration can use a code that has not
     * been stored yet.
     */
    public void registerApp(
            String deviceId,
            String pkgName,
            String pkgVersion,
            String imeiMd5,
            String oaid,
            String idfa,
            String macMd5,
            String imei,
            String mac,
            String platform,
            String phoneModel,
            String ua,
            String clientCode) {
        // Loading is shown as in the other methods, even though no preference read comes before
        // it.
        this.view.showLoading();

        // Every argument goes into the map as given. HashMap accepts null values, so a missing
        // identifier is passed to the request layer as null instead of being dropped.
        Map<String, Object> params = new HashMap<>();

        params.put("device_id", deviceId);
        params.put("pkg_name", pkgName);
        params.put("pkg_version", pkgVersion);
        params.put("imei_md5", imeiMd5);
        params.put("oaid", oaid);
        params.put("idfa", idfa);
        params.put("mac_md5", macMd5);
        params.put("imei", imei);
        params.put("mac", mac);
        params.put("platform", platform);
        params.put("phone_model", phoneModel);
        params.put("ua", ua);
        // The code passed in here is sent for this request only. This method does not write it to
        // preferences.
        params.put("client_code", clientCode);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/app/register", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed postRegister.
                map.put("postRegister", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("注册客户端出错>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Requests sensitive-content tips with the count fixed at 4. Callers cannot change limit.
     */
    public void getSensitiveTip() {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("limit", 4);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/doc/sensitive-tip", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed postTip.
                map.put("postTip", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("删除所有会话>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Fetches one chat view by its int id, sent unchecked.
     */
    public void getChatView(int id) {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("id", id);
        // Goes through requestStream, but only onSuccess below reports to the view. Both stream
        // callbacks in this anonymous class are empty, so a result delivered through them is
        // dropped.
        HttpManager.getInstance().requestStream(AppContextHolder.getContext(), "/ai/chat/view", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed postView.
                map.put("postView", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("获取快捷聊天>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Asks for recommended chats with cate_limit and list_limit both fixed at 3, so callers cannot
     * widen either bound.
     */
    public void getRecommendChats() {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("cate_limit", 3);
        params.put("list_limit", 3);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/doc/recommend-chat", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed postRecommendChat.
                map.put("postRecommendChat", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("获取推荐会话出错>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Requests an SMS code for the given mobile number. bindMobile then sends that number together
     * with the code the user entered.
     */
    public void sendSmsCode(String mobile) {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        params.put("mobile", mobile);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/user/sms-code", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // Success is keyed smsCode.
                map.put("smsCode", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                LogUtil.error("套餐>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }

    /**
     * Loads the current user's info with only client_code. The reply appears under userInfo.
     */
    public void getUserInfo() {
        this.view.showLoading();
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        Map<String, Object> params = new HashMap<>();
        params.put("client_code", clientCode);
        HttpManager.getInstance().request(AppContextHolder.getContext(), "/ai/user/userinfo", params, new HttpCallback() {

            @Override
            public void onStreamResponse(Object obj, Call call, OkHttpClient okHttpClient) {

            }

            @Override
            public void onSuccess(Object obj) {
                Map map = new HashMap<>();
                // As elsewhere, the body is passed on as a string, and the view parses it.
                map.put("userInfo", obj.toString());
                view.onSuccess(map);
                view.hideLoading();
            }

            @Override
            public void onError(Object obj) {
                // The error object is logged and then passed on unchanged, after loading is
                // hidden.
                LogUtil.error("套餐>>>", obj.toString());
                view.hideLoading();
                view.onError(obj);
            }

            @Override
            public void onStreamSuccess(Object obj, Call call, OkHttpClient okHttpClient) {

            }
        });
    }
}
