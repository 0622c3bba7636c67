/*
 * Binds each TipBean.Data's title into one inflated text row. setData swaps the list without
 * redrawing, so the caller follows it with refresh, which calls notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrenix.bean.TipBean;

import java.util.List;

/**
 * The VIP tips shown on the open-VIP screen, one text each.
 */
public class TipAdapter extends RecyclerView.Adapter<TipAdapter.ViewHolder> {
    private Context context;
    private List<TipBean.Data> list;

    public TipAdapter(Context context, List<TipBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<TipBean.Data> list) {
        this.list = list;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the title is read from each entry, and rows have no click handling.
        holder.tip_item.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // The current list is read on each call, so after setData the count shown changes only
        // once refresh makes the view ask again; a null list fails here.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tip_item;

        /**
         * The text view is found once per holder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tip_item = itemView.findViewById(R.id.tip_item);
        }
    }
}
