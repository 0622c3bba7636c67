/*
 * Lets the user write a prompt and a minimum length, sends both to the chat service through
 * ChatApi, and shows the answer as it streams in, rendered as Markdown with LaTeX. initView
 * creates the presenter, asks for the word limit ("postPlayInit") and the remaining chat count
 * ("postAuth"), and reads the CreateBean.Data from the intent. A tap on create_form checks the
 * input and the count, then calls sendQuestion. The "postChatStream" reply in onSuccess starts
 * either a stream or a one-shot fetch, and onStreamResponse and onStreamSuccess carry the stream
 * to its end. These callbacks share canSend, call, answerText and streamKey; the stream and the
 * input trimming post their screen changes to handler as what codes.
 */
package com.cyrenix.ai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;
import com.cyrenix.base.BaseActivity;
import com.cyrenix.bean.AuthBean;
import com.cyrenix.bean.CreateBean;
import com.cyrenix.bean.KefuBean;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.ChatApi;
import unnamed.ChatView;
import unnamed.LoadingDialog;
import unnamed.LogUtil;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;
import unnamed.ToastUtil;
import unnamed.ValidateUtil;

/**
 * AI生成界面
 */
@SuppressLint("NonConstantResourceId,SetTextI18n")
public class CreateActivity extends BaseActivity implements ChatView {
    @BindView(R.id.bar_left_back)
    public AppCompatImageView bar_left_back;
    @BindView(R.id.bar_title)
    public AppCompatTextView bar_title;
    @BindView(R.id.create_item_et)
    public AppCompatEditText create_item_et;
    @BindView(R.id.create_item_et1)
    public AppCompatEditText create_item_et1;
    @BindView(R.id.create_form)
    public AppCompatButton create_form;
    @BindView(R.id.id_editor_detail_font_count)
    public AppCompatTextView id_editor_detail_font_count;
    @BindView(R.id.create_copy)
    public AppCompatImageView create_copy;
    @BindView(R.id.create_item_et2)
    public AppCompatTextView create_item_et2;
    @BindView(R.id.nv)
    public NestedScrollView nv;
    @BindView(R.id.create_item_cl2)
    public ConstraintLayout create_item_cl2;
    @BindView(R.id.create_tip1)
    public AppCompatTextView create_tip1;
    @BindView(R.id.send_bottom_stop)
    public ConstraintLayout send_bottom_stop;

    /**
     * Set from the intent in initView; its tip is put in front of the user's text in the request
     * that sendQuestion builds.
     */
    public CreateBean.Data data;
    public ChatApi presenter;
    /**
     * Key from the "postChatStream" reply, sent back with each sendChatCallback in
     * onStreamResponse.
     */
    public String streamKey = "";
    /**
     * Latest text from the stream; handler renders it, and the maxLength check measures it.
     */
    public String answerText = "";
    /**
     * Answer limit for non-VIP users; starts at 500 and is replaced by the limit in the
     * "postPlayInit" reply.
     */
    public int maxLength = 500;
    /**
     * True while no request is running; OnClicks sets it false before sending, and stopSending,
     * cancelRequest, onStreamSuccess and the "postView" reply set it back.
     */
    public boolean canSend = true;
    /**
     * Cursor saved by the text watcher when it trims input, restored by handler's what 0.
     */
    public int cursorPosition;
    public LoadingDialog loadingDialog;
    public String question = "";
    /**
     * Stream call saved in onStreamResponse so stopSending and cancelRequest can cancel it; null
     * until the first stream update arrives.
     */
    public Call call;

    @OnClick({R.id.bar_left_back, R.id.create_copy, R.id.create_form, R.id.create_tip1, R.id.send_bottom_stop})
    public void OnClicks(View view) {
        int id = view.getId();

        if (id == R.id.bar_left_back) {
            hideKeyboard();
            this.finish();
        } else if (id == R.id.create_copy) {
            ValidateUtil.copyText(this, create_item_et2.getText().toString(), "内容已经复制");
        } else if (id == R.id.create_form) {
            // The loading dialog goes up before the checks, so each branch that does not send
            // closes it: directly for empty input, through stopSending when no chats are left, and
            // through cancelRequest while a request runs.
            showLoadingDialog();
            create_item_cl2.setVisibility(View.GONE);
            send_bottom_stop.setVisibility(View.GONE);
            create_tip1.setVisibility(View.GONE);
            create_item_et2.setText("");
            if (canSend) {
                question = Objects.requireNonNull(create_item_et1.getText()).toString();
                if (question.equals("")) {
                    ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.empty_tip));
                    dismissLoadingDialog();
                } else {
                    // Chat count stored from the "postAuth" reply, read with 0 as the default, so
                    // nothing is sent until a positive count has been stored.
                    int authTimes = PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.CHAT_TIMES, 0);

                    if (authTimes == 0) {
                        create_item_cl2.setVisibility(View.VISIBLE);
                        create_tip1.setVisibility(View.VISIBLE);
                        create_tip1.setText(AppContextHolder.getContext().getResources().getString(R.string.vip_max));
                        stopSending();
                    } else {
                        // Marks the request as running and locks the button before sendQuestion.
                        canSend = false;
                        create_form.setText("AI回复中...");
                        create_form.setEnabled(false);
                        sendQuestion();
                    }
                }
            } else {
                // A tap while a request runs shows send_tip and cancels that request, leaving the
                // partial answer on screen.
                ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.send_tip));
                cancelRequest();
            }
        } else if (id == R.id.create_tip1) {
            presenter.createBehavior(getResources().getString(R.string.vip_tip), getResources().getString(R.string.vip_tip),
                    getResources().getString(R.string.vip_content2), getResources().getString(R.string.vip_create_error));
            startActivity(new Intent(this, OpenVipActivity.class));
        } else if (id == R.id.send_bottom_stop) {
            stopSending();
        }
    }

    public Markwon renderer;

    /**
     * Runs on the main thread's looper. The what codes are: 0 restores trimmed input, 1 shows the
     * over-limit toast, 2 renders the answer, 3 shows a cut-off answer, and 4 resets the button.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        private void scrollToBottom() {
            nv.fullScroll(View.FOCUS_DOWN);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Re-sets the trimmed text, then puts the cursor back where the text watcher
                    // saved it.
                    create_item_et1.setText("" + msg.obj);
                    create_item_et1.setSelection(getCursorPosition(CreateActivity.this));
                    break;
                case 1:
                    ToastUtil.show("字数超过限制");
                    break;
                case 2:
                    create_item_cl2.setVisibility(View.VISIBLE);
                    send_bottom_stop.setVisibility(View.VISIBLE);
                    // Each $ is doubled because the LaTeX plugin reads formulas between $$ marks;
                    // "$x^2$" becomes "$$x^2$$".
                    String ret = getAnswerText(CreateActivity.this).replace("$", "$$");
                    getRenderer(CreateActivity.this).setMarkdown(create_item_et2, ret);
                    // Posting the scroll lets the view lay out the new text first, so the scroll
                    // reaches the real bottom.
                    nv.post(this::scrollToBottom);
                    break;
                case 3:
                    create_form.setText("AI生成");
                    // Shows the answer as plain text with "..." appended, plus a tip built from
                    // max_send_length, maxLength and length_unit.
                    create_item_et2.setText(getAnswerText(CreateActivity.this) + "...");
                    create_tip1.setText(AppContextHolder.getContext().getString(R.string.max_send_length) + maxLength + AppContextHolder.getContext().getString(R.string.length_unit));
                    create_tip1.setVisibility(View.VISIBLE);
                    send_bottom_stop.setVisibility(View.GONE);
                    create_form.setEnabled(true);
                    break;
                case 4:
                    send_bottom_stop.setVisibility(View.GONE);
                    create_form.setEnabled(true);
                    create_form.setText("AI生成");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_create;
    }

    @Override
    public void initView() {
        // The presenter must exist before the two requests; their replies come back as
        // "postPlayInit" and "postAuth" in onSuccess.
        presenter = new ChatApi(CreateActivity.this);
        presenter.initDoc();
        presenter.authChat();
        Bundle bundle = this.getIntent().getExtras();
        // The starting intent must carry a Bundle "bund" holding a Serializable CreateBean.Data
        // under "bean"; without either, this step throws a NullPointerException.
        Bundle bun = bundle.getBundle("bund");
        data = (CreateBean.Data) bun.getSerializable("bean");
        bar_title.setText(data.getTitle() + "");
        bar_left_back.setVisibility(View.VISIBLE);

        //设置文本字数
        id_editor_detail_font_count.setText("0/" + this.getResources().getString(R.string.length_500));

        // The length_500 resource must hold a whole number, or parseInt throws; it caps the prompt
        // length in the watcher below.
        int limit = Integer.parseInt(this.getResources().getString(R.string.length_500));

        //Et绑定TextChanged事件
        create_item_et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            public void onTextChanged(@NonNull CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.toString().equals("")) {
                    // The length field takes a number; a value above 1000, such as 1200, clears
                    // the field.
                    int textLength = Integer.parseInt(charSequence.toString());
                    if (textLength > 1000) {
                        create_item_et.setText("");
                    }
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });


        create_item_et1.addTextChangedListener(new TextWatcher() {
            public int selectionStart;
            public int selectionEnd;
            public CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept so that afterTextChanged can compare the new text's length with the limit.
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The counter shows n/limit, and text past the limit is trimmed below.
                if (editable.length() <= limit) {
                    //统计字数
                    id_editor_detail_font_count.setText(editable.length() + "/" + limit);

                } else {
                    //超出字数通知
                    getHandler(CreateActivity.this).sendEmptyMessage(1);
                }

                // When the text is over the limit, the character before the cursor is deleted and
                // the old cursor is saved. The text is then sent to handler as what 0 to be set
                // again.
                selectionStart = create_item_et1.getSelectionStart();
                selectionEnd = create_item_et1.getSelectionEnd();
                if (lastText.length() > limit) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    setCursorPosition(CreateActivity.this, selectionStart);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = editable;
                    getHandler(CreateActivity.this).sendMessage(msg);
                }

            }
        });
        // Lets the answer view scroll its own text.
        create_item_et2.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    /*显示进度动画*/
    public final void showLoadingDialog() {
        // A new dialog replaces the stored one on each call; it is shown only while the activity
        // is not closing.
        loadingDialog = new LoadingDialog(CreateActivity.this);
        loadingDialog.setCanceledOnTouchOutside(true);
        if (!this.isFinishing()) {
            loadingDialog.show();
        }
    }

    /*关闭进度动画*/
    public final void dismissLoadingDialog() {

        // Does nothing when no dialog exists or it is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
        }
    }

    public final void sendQuestion() {
        hideKeyboard();

        // An empty length field falls back to 20; with tip T and text X the request text is T + X
        // + "，不少于20个字".
        String text = Objects.requireNonNull(create_item_et.getText()).toString();
        int length;
        if (!text.equals("")) {
            length = Integer.parseInt(text);
        } else {
            length = 20;
        }
        String content = Objects.requireNonNull(create_item_et1.getText()).toString();
        // The reply comes back as "postChatStream" in onSuccess.
        presenter.sendChatStream(data.getTip() + content + "，不少于" + length + "个字", "");
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) AppContextHolder.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard from both input fields, since either may hold focus.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(create_item_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(create_item_et1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void initData() {
        Markwon.Builder builder = Markwon.builder(CreateActivity.this);
        builder.usePlugin(CorePlugin.create());
        // JLatexMathPlugin's inline formulas need the inline parser plugin.
        builder.usePlugin(MarkwonInlineParserPlugin.create());
        // Formulas use create_item_et2's text size so that they match the text around them.
        builder.usePlugin(JLatexMathPlugin.create(create_item_et2.getTextSize(), new JLatexMathPlugin.BuilderConfigure() {
            @Override
            public void configureBuilder(@NonNull JLatexMathPlugin.Builder config) {
                config.blocksEnabled(true);
                config.blocksLegacy(true);
                config.inlinesEnabled(true);
                config.errorHandler(new JLatexMathPlugin.ErrorHandler() {
                    @Override
                    public Drawable handleError(@NonNull String s, @NonNull Throwable throwable) {
                        // Returning null gives no error drawable for a formula that fails to
                        // parse.
                        return null;
                    }
                });
                // Formulas are laid out on a cached thread pool so they don't block rendering.
                config.executorService(Executors.newCachedThreadPool());
            }
        }));
        renderer = builder.build();
    }

    /**
     * Static accessors used by the handler and the text watcher; setCursorPosition returns the
     * value it stores.
     */
    public static int getCursorPosition(CreateActivity activity) {
        return activity.cursorPosition;
    }

    public static int setCursorPosition(CreateActivity activity, int cursorPosition) {
        activity.cursorPosition = cursorPosition;
        return cursorPosition;
    }

    /**
     * Ends a request: closes the dialog, allows sending again, posts what 4 to reset the button,
     * and cancels the saved call once a stream has started.
     */
    public final void stopSending() {
        dismissLoadingDialog();
        canSend = true;
        handler.sendEmptyMessage(4);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Same as stopSending except that it posts what 3, which also shows the answer so far with
     * "..." and the length tip.
     */
    public final void cancelRequest() {
        dismissLoadingDialog();
        canSend = true;
        handler.sendEmptyMessage(3);
        if (call != null) {
            call.cancel();
        }
    }

    public static String getAnswerText(CreateActivity activity) {
        return activity.answerText;
    }

    public static Markwon getRenderer(CreateActivity activity) {
        return activity.renderer;
    }

    public static Handler getHandler(CreateActivity activity) {
        return activity.handler;
    }

    @Override
    public void onStreamResponse(Object o, Call call, OkHttpClient okHttpClient) {
        // Called for each stream update; the dialog is closed only if it is still showing.
        dismissLoadingDialog();

        if (o instanceof Map) {
            Map<String, Object> messageMap = (Map<String, Object>) o;
            if (messageMap.containsKey("postChat")) {
                this.call = call;
                answerText = Objects.requireNonNull(messageMap.get("postChat")).toString();
                int count = PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
                // Reports each update back with streamKey: status 2 when the text is empty,
                // otherwise 1.
                presenter.sendChatCallback(streamKey, answerText, answerText.equals("") ? 2 : 1);
                // A stored VIP state of zero limits the answer to maxLength and cancels the
                // stream past that; a VIP has no limit.
                if (count == 0) {
                    // With maxLength 300, an answer of 301 characters calls cancelRequest, which
                    // cancels the stream and shows the text with "..."; at 300 characters it is
                    // still rendered.
                    if (answerText.length() > maxLength) {
                        cancelRequest();
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    public void onStreamSuccess(Object o, Call call, OkHttpClient okHttpClient) {
        LogUtil.log("接收GPT流数据全部接收完成>>>", o.toString());
        // The stream has finished: reset the button and allow the next send.
        handler.sendEmptyMessage(4);
        canSend = true;
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object message) {
        if (message instanceof Map) {
            Map<String, Object> messageMap = (Map<String, Object>) message;
            if (messageMap.containsKey("postChatStream")) {
                String result = Objects.requireNonNull(messageMap.get("postChatStream")).toString();
                try {
                    JSONObject object = new JSONObject(result);
                    // Code 200 starts either a stream with a secret or a one-shot fetch by id,
                    // which comes back as "postView"; code 407 cancels; any other code, or a reply
                    // that is not JSON, resets the send state as an error does.
                    if (object.optInt("code") == 200) {
                        JSONObject data = object.optJSONObject("data");
                        String uuid = data.optString("uuid");
                        // The uuid is stored under CHAT_UUID whichever branch follows.
                        PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.CHAT_UUID, uuid);
                        if (data.optBoolean("stream")) {
                            String secret = data.optString("secret");
                            streamKey = data.optString("key");
                            presenter.streamChat(secret);
                        } else {
                            int id = data.optInt("id");
                            presenter.getChatView(id);
                        }
                    } else if (object.optInt("code") == 407) {
                        cancelRequest();
                    } else {
                        stopSending();
                    }
                } catch (JSONException e) {
                    stopSending();
                    e.printStackTrace();
                }

            } else if (messageMap.containsKey("postPlayInit")) {
                String result = Objects.requireNonNull(messageMap.get("postPlayInit")).toString();
                KefuBean bean = new Gson().fromJson(result, KefuBean.class);
                LogUtil.log("获取发送字数限制>>>", result);
                // Replaces the starting 500 used by the cut-off in onStreamResponse, and also
                // keeps the limit under WORD_LIMIT.
                maxLength = bean.getData().getLimit();

                PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.WORD_LIMIT, bean.getData().getLimit());
            } else if (messageMap.containsKey("postView")) {
                String result = Objects.requireNonNull(messageMap.get("postView")).toString();
                // A one-shot answer ends the request, so sending is allowed again before the reply
                // is parsed.
                canSend = true;

                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        JSONObject data = object.optJSONObject("data");
                        // Set as plain text, not through the Markdown renderer used for streamed
                        // answers.
                        create_item_et2.setText(data.optString("answer"));
                        handler.sendEmptyMessage(4);
                        handler.sendEmptyMessage(6);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (messageMap.containsKey("callback")) {
                Objects.requireNonNull(messageMap.get("callback")).toString();


            } else if (messageMap.containsKey("postAuth")) {
                String result = Objects.requireNonNull(messageMap.get("postAuth")).toString();
                try {
                    JSONObject object = new JSONObject(result);
                    LogUtil.log("验证对话次数>>>", object.toString());
                    if (object.optInt("code") == 200) {
                        JSONObject data = object.optJSONObject("data");

                        // Zero times also resets the VIP state, which turns on the maxLength
                        // cut-off in onStreamResponse.
                        if (data.optInt("times") == 0) {
                            PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
                        }
                        // The same reply is parsed again with Gson; its times value becomes
                        // CHAT_TIMES, which OnClicks checks before each send.
                        AuthBean authBean = new Gson().fromJson(object.toString(), AuthBean.class);
                        int times = authBean.getData().getTimes();
                        PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.CHAT_TIMES, times);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels any running request and returns result code 200 to the caller before
        // closing; the key is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideKeyboard();
            stopSending();
            setResult(200);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(Object o) {
        // An error resets the send state the same way the stop button does.
        stopSending();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {

    }
}
