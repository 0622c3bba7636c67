/*
 * Draws each ChatListBean in one shared item_chat_list layout, as either a right-hand question
 * bubble or a left-hand answer bubble; it switches which half is visible instead of using view
 * types. An answer can add a tip line. Tapping the tip first reports an open-VIP behaviour through
 * the ChatApi presenter and then hands the bean to the listener. The list is held by reference,
 * and setData does not notify, so callers follow any change to the list, or any replacement of it,
 * with refresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrenix.bean.ChatListBean;

import java.util.List;

/**
 * Conversation rows. A bean with id 1 is the user's question (right side), id 0 is the answer
 * (left side); the typing row is an answer still holding the screens' placeholder text. An answer cut
 * at the word limit (isShow) shows its tip, and tapping the tip reaches the OnItemClickListener.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    private Context context;
    private List<ChatListBean> list;
    /**
     * The presenter is used only when a tip is tapped, so it has to be non-null by the time any
     * tip can be tapped.
     */
    private ChatApi presenter;
    private OnItemClickListener onItemClickListener;

    public ChatListAdapter(Context context, List<ChatListBean> list, ChatApi presenter) {
        this.context = context;
        this.list = list;
        this.presenter = presenter;
    }

    /**
     * Swaps the list without notifying RecyclerView; call refresh afterwards.
     */
    public void setData(List<ChatListBean> list) {
        this.list = list;
    }

    /**
     * Rebinds every row. The adapter offers no per-item notify, so this is the only way to redraw
     * it from outside.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ChatListBean bean = list.get(position);
        // Only id 1 is a question. Any other id is drawn as an answer, not just 0.
        if (bean.getId() == 1) {
            holder.chat_right.setVisibility(View.VISIBLE);
            holder.chat_left.setVisibility(View.GONE);
            holder.chat_item_right_tv.setText(bean.getContent());
            // For a question row only the right-hand text is set, and binding stops here.
            return;
        }
        holder.chat_right.setVisibility(View.GONE);
        holder.chat_left.setVisibility(View.VISIBLE);
        holder.chat_item_left_tv.setText(bean.getContent());
        // Both branches set the tip's visibility and its click listener, so a recycled holder
        // never carries a previous answer's tip or tap action.
        if (bean.isShow()) {
            holder.chat_item_left_tip.setVisibility(View.VISIBLE);
            holder.chat_item_left_tip.setText(bean.getTip());
            // bean is final, so the tap reports the answer that was bound when this listener was
            // set.
            holder.chat_item_left_tip.setOnClickListener(v -> {
                // Reported like the other open-VIP taps before the listener opens the VIP screen.
                presenter.createBehavior(context.getString(R.string.app_open_vip), context.getString(R.string.app_open_vip),
                        context.getString(R.string.account_vip_open), context.getString(R.string.report_vip_open_fail));
                // The behaviour is reported even when no listener is set; only the hand-off to the
                // listener is skipped.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            });
        } else {
            holder.chat_item_left_tip.setVisibility(View.GONE);
            holder.chat_item_left_tip.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ChatListBean bean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout chat_left;
        public LinearLayout chat_right;
        public AppCompatTextView chat_item_left_tv;
        public AppCompatTextView chat_item_left_tip;
        public AppCompatTextView chat_item_right_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            chat_left = itemView.findViewById(R.id.chat_left);
            chat_right = itemView.findViewById(R.id.chat_right);
            chat_item_left_tv = itemView.findViewById(R.id.chat_item_left_tv);
            chat_item_left_tip = itemView.findViewById(R.id.chat_item_left_tip);
            chat_item_right_tv = itemView.findViewById(R.id.chat_item_right_tv);
        }
    }
}
