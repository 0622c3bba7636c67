/*
 * Shows the user's past chat conversations as a paged list with pull-to-refresh, pull-up loading,
 * opening an entry, single delete and delete-all. Every request goes through a ChatApi presenter
 * built with this fragment as its ChatView. Each reply comes back through onSuccess as a Map whose
 * key ("chatList", "chatDelete" or "chatDeleteAll") tells which request it answers. The fields
 * page, loadType and historyList carry state from a request to its reply. List replies are
 * appended to historyList, while successful deletes and a result code of 200 from NewChatActivity
 * reset page to 1, clear the list and fetch page 1 again. Screen changes go as messages to
 * handler, which stops the spinner and switches between the list and the empty image.
 */
package com.cyrenix.home;

import com.cyrenix.ai.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.cyrenix.ai.NewChatActivity;
import com.cyrenix.bean.HistoryListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment;
import unnamed.ChatApi;
import unnamed.ChatView;
import unnamed.ConfirmDialog;
import unnamed.HistoryAdapter;
import unnamed.LogUtil;
import unnamed.PayEvent;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;
import unnamed.ToastUtil;

@SuppressLint("NonConstantResourceId")
public class HistoryFragment extends BaseFragment implements ChatView {
    @BindView(R.id.bar_title)
    public AppCompatTextView bar_title;
    @BindView(R.id.bar_left_back)
    public AppCompatImageView bar_left_back;
    @BindView(R.id.history_iv_all_del)
    public AppCompatImageView history_iv_all_del;
    @BindView(R.id.history_refresh)
    public SmartRefreshLayout history_refresh;
    @BindView(R.id.history_rl)
    public RecyclerView history_rl;
    @BindView(R.id.history_nodata)
    public AppCompatImageView history_nodata;
    @BindView(R.id.history_new_built)
    public ConstraintLayout history_new_built;
    /**
     * One-based number of the last page requested; refresh, a 200 result from NewChatActivity and
     * a successful delete set it back to 1, and load-more raises it before sending.
     */
    public int page = 1;
    /**
     * Entries asked for per request; with 10, three loaded pages hold at most 30 items in
     * historyList.
     */
    public int pageSize = 10;
    public ChatApi presenter;
    /**
     * The one list the adapter is built with and that onSuccess appends to; every page-1 reload
     * clears it first so pages are not doubled.
     */
    public List<HistoryListBean.Data.ListData> historyList;
    public HistoryAdapter adapter;
    /**
     * Only refreshData and loadMoreData change it and nothing resets it, so the first load and the
     * reloads after deletes or a returning chat keep whatever value was set last.
     */
    public int loadType = 0;// 0不做任何操作，1-刷新操作,2-加载操作


    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void initView(View v) {
        bar_title.setText(AppContextHolder.getContext().getResources().getString(R.string.string_title_history));
        history_iv_all_del.setVisibility(View.VISIBLE);
        // Built with this fragment as its ChatView, so replies to getChatList, deleteChat and
        // deleteAllChats come back through onSuccess.
        presenter = new ChatApi(this);
        historyList = new ArrayList<>();
        history_refresh.setRefreshHeader(new ClassicsHeader(AppContextHolder.getContext()));
        history_refresh.setRefreshFooter(new ClassicsFooter(AppContextHolder.getContext()));
    }

    @Override
    public void initData(final Context context) {
        // The first page is asked for while loadType is still 0, so when its reply is drawn the
        // handler ends the load-more footer rather than the refresh header.
        presenter.getChatList(page, pageSize);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        history_rl.setLayoutManager(layoutManager);
        // The adapter gets the same list object that onSuccess fills, so later appends and clears
        // are what it shows after notifyDataChanged.
        adapter = new HistoryAdapter(AppContextHolder.getContext(), historyList);
        history_rl.setAdapter(adapter);
        adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HistoryListBean.Data.ListData list_data) {
                LogUtil.d("保存的uuid-->" + list_data.getUuid());
                // The uuid is saved under CHAT_UUID before the chat screen opens; concatenating
                // with "" stores the text null when the uuid is null.
                PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.CHAT_UUID, list_data.getUuid() + "");
                Intent intent = new Intent(getActivity(), NewChatActivity.class);
                // isNewChat is 1 here and the whole entry goes as a Serializable under bean inside
                // the bund bundle, while the new-chat button sends 0 and no bundle.
                intent.putExtra("isNewChat", 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", list_data);
                intent.putExtra("bund", bundle);
                newChatLauncher.launch(intent);
            }

            @Override
            public void onItemLongClick(final HistoryListBean.Data.ListData list_data) {
                openDeleteDialog(list_data);
            }
        });
        // Pull-down starts refreshData and pull-up starts loadMoreData; each spinner ends when
        // message 0 reaches the handler.
        history_refresh.setOnRefreshListener(refreshLayout -> {
            refreshData(refreshLayout);
        });
        history_refresh.setOnLoadMoreListener(refreshLayout -> loadMoreData(refreshLayout));
    }

    /**
     * Resets to page 1 and clears the list before the request, because onSuccess appends each
     * page it receives.
     */
    private void refreshData(RefreshLayout refreshLayout) {
        loadType = 1;
        page = 1;
        historyList.clear();
        presenter.getChatList(1, pageSize);
    }

    private void loadMoreData(RefreshLayout loadMoreLayout) {
        loadType = 2;
        // The page number goes up before the request is sent; onSuccess takes it back when the
        // service refuses the page, so the next load-more asks for it again.
        presenter.getChatList(++page, pageSize);
    }

    /**
     * When confirmed, this dialog deletes this one conversation through confirmDeleteItem; it is
     * not shown if the host activity is already finishing, and a tap outside closes it without
     * deleting.
     */
    public final void openDeleteDialog(HistoryListBean.Data.ListData list_data) {
        ConfirmDialog dialog = new ConfirmDialog(requireContext());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage(AppContextHolder.getContext().getResources().getString(R.string.string_data_delone));
        dialog.setClickListener(() -> confirmDeleteItem(list_data, dialog));
        if (!requireActivity().isFinishing()){
            dialog.show();
        }
    }

    /**
     * Registered in a field initializer because AndroidX requires registration before the fragment
     * is created; both the item click and the new-chat button launch through it.
     */
    public ActivityResultLauncher<Intent> newChatLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onNewChatResult(result)
    );


    /**
     * The annotation names no ids; the binding class sets this method on history_new_built and
     * history_iv_all_del, so the id check picks the action.
     */
    @OnClick
    public void OnClicks(View view) {
        if (view.getId() == R.id.history_new_built) {
            Intent intent = new Intent(getActivity(), NewChatActivity.class);
            intent.putExtra("isNewChat", 0);
            newChatLauncher.launch(intent);
        } else if (view.getId() == R.id.history_iv_all_del) {
            showDeleteAllDialog();
        }
    }

    private void onNewChatResult(ActivityResult result) {
        // Only result code 200 reloads from page 1; any other code, including a cancelled
        // activity, leaves the list as it is.
        if (result.getResultCode() == 200) {
            // 处理返回结果
            page = 1;
            historyList.clear();
            presenter.getChatList(1, pageSize);
        }
    }

    /**
     * Runs on the looper of the thread that builds the fragment, normally the main thread, so
     * onSuccess can post here from any thread and all view and adapter changes happen on the UI
     * thread. What 0 means: the list changed, so end the refresh or load-more spinner and show
     * either the list or the empty image. What 1 and 2 mean: toasts for a delete that succeeded or
     * failed.
     */
    public final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // loadType 1 ends the refresh header; 0 and 2 both end the load-more footer.
                    if (loadType == 1) {
                        history_refresh.finishRefresh();
                    } else {
                        history_refresh.finishLoadMore();
                    }
                    // An empty list hides the delete-all icon and the list and shows the empty
                    // image; for example, after a successful delete-all, a page 1 that comes back
                    // empty lands here.
                    if (historyList != null && historyList.size() > 0) {
                        history_iv_all_del.setVisibility(View.VISIBLE);
                        history_nodata.setVisibility(View.GONE);
                        history_rl.setVisibility(View.VISIBLE);
                        adapter.setData(historyList);
                        adapter.notifyDataChanged();
                    } else {
                        history_iv_all_del.setVisibility(View.GONE);
                        history_nodata.setVisibility(View.VISIBLE);
                        history_rl.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    ToastUtil.show("操作成功");
                    break;
                case 2:
                    ToastUtil.show("操作失败");
                    break;
            }
        }
    };

    @Override
    public void onSuccess(Object result) {
        // Results that are not a Map are ignored, and the keys are checked in the order chatList,
        // chatDelete, chatDeleteAll, so only the first key present is handled.
        if (result instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) result;
            if (map.containsKey("chatList")) {
                // requireNonNull throws NullPointerException if the key is present but maps to
                // null.
                String json = Objects.requireNonNull(map.get("chatList")).toString();
                LogUtil.d("查看历史聊天数据-->" + json);
                // Gson throws JsonSyntaxException out of onSuccess for a body that is not valid
                // JSON for HistoryListBean; nothing here catches it.
                HistoryListBean bean = new Gson().fromJson(json, HistoryListBean.class);
                // If the code is not 200, nothing is appended and a load-more's page number is
                // taken back, but message 0 is still sent, so the spinner stops and the current
                // list is drawn again.
                if (bean.getCode() == 200) {
                    // Appends rather than replaces, so with pageSize 10 a second page brings the
                    // list to at most 20 entries.
                    historyList.addAll(bean.getData().getData());
                } else if (loadType == 2 && page > 1) {
                    // For example, a load-more from page 2 sends page 3; if the code is not 200,
                    // page drops back to 2 and the next pull-up asks for 3 again.
                    page--;
                }
                handler.sendEmptyMessage(0);
            } else if (map.containsKey("chatDelete")) {
                String json = Objects.requireNonNull(map.get("chatDelete")).toString();
                LogUtil.d("删除单个会话-->" + json);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    // After a delete succeeds, reload from page 1 so that the page numbers match
                    // the server again.
                    if (jsonObject.optInt("code") == 200) {
                        page = 1;
                        historyList.clear();
                        // The success toast is queued before the reload, and the reload's own
                        // reply later sends message 0, which redraws the list.
                        handler.sendEmptyMessage(1);
                        presenter.getChatList(1, pageSize);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (map.containsKey("chatDeleteAll")) {
                String json = Objects.requireNonNull(map.get("chatDeleteAll")).toString();
                LogUtil.d("删除所有会话-->" + json);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    // Handled the same way as a single delete: code 200 shows the success toast
                    // and reloads page 1, and any other code shows the failure toast.
                    if (jsonObject.optInt("code") == 200) {
                        page = 1;
                        historyList.clear();
                        handler.sendEmptyMessage(1);
                        presenter.getChatList(1, pageSize);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Object tag) {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("onResume");
        // Each time the fragment resumes, posts a PayEvent with "ohter" and 1 on the default
        // EventBus for whatever subscribers are registered there.
        EventBus.getDefault().post(new PayEvent("ohter", 1));

    }

    @Override
    public void onStreamResponse(Object tag, Call mCall, OkHttpClient mOkHttpClient) {

    }

    @Override
    public void onStreamSuccess(Object tag, Call mCall, OkHttpClient mOkHttpClient) {

    }

    @Override
    public void showLoading() {

    }


    /**
     * Same flow as openDeleteDialog, but with the delete-all message; confirming calls
     * confirmDeleteAll.
     */
    public final void showDeleteAllDialog() {
        ConfirmDialog dialog = new ConfirmDialog(requireContext());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage(AppContextHolder.getContext().getResources().getString(R.string.string_data_delall));
        dialog.setClickListener(() -> confirmDeleteAll(dialog));
        if (!requireActivity().isFinishing()){
            dialog.show();
        }
    }

    /**
     * The dialog is closed right away, and the result of the delete arrives later in onSuccess
     * under "chatDeleteAll".
     */
    private void confirmDeleteAll(ConfirmDialog dialog) {
        presenter.deleteAllChats();
        dialog.cancel();
        dialog.dismiss();
    }


    /**
     * Deletes by the entry's uuid and closes the dialog at once; onSuccess handles the reply under
     * chatDelete.
     */
    private void confirmDeleteItem(HistoryListBean.Data.ListData item, ConfirmDialog dialog) {
        presenter.deleteChat(item.getUuid());
        dialog.cancel();
        dialog.dismiss();
    }
}
