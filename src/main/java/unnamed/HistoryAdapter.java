/*
 * Shows each saved conversation's title and creation time, and passes taps and long presses on a
 * row to a single listener along with the row's ListData. The adapter holds the list by reference.
 * setData swaps the list without notifying RecyclerView, so notifyDataChanged has to follow it for
 * the screen to change.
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

import com.cyrenix.bean.HistoryListBean;

import java.util.List;

/**
 * Past conversations. A tap opens one, a long press asks to delete it.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private Context context;
    private List<HistoryListBean.Data.ListData> list;
    private OnItemClickListener onItemClickListener;

    public HistoryAdapter(Context context, List<HistoryListBean.Data.ListData> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<HistoryListBean.Data.ListData> list) {
        this.list = list;
    }

    /**
     * Redraws every row from whatever list is current.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // data is final, so both listeners report the conversation bound here. A recycled holder
        // gets new listeners on its next bind.
        final HistoryListBean.Data.ListData data = list.get(position);
        holder.history_tv_text.setText(data.getTitle());
        // created_at is shown exactly as the service sent it; there is no date parsing or
        // formatting.
        holder.history_tv_time.setText(data.getCreated_at());
        holder.history_cl.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data);
            }
        });
        holder.history_cl.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemLongClick(data);
            }
            // Returning true consumes the long press even when no listener is set, so a long press
            // never also fires the normal tap.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(HistoryListBean.Data.ListData data);

        void onItemLongClick(HistoryListBean.Data.ListData data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout history_cl;
        public AppCompatTextView history_tv_text;
        public AppCompatTextView history_tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            history_cl = itemView.findViewById(R.id.history_cl);
            history_tv_text = itemView.findViewById(R.id.history_tv_text);
            history_tv_time = itemView.findViewById(R.id.history_tv_time);
        }
    }
}
