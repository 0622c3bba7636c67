/*
 * Shows OrderBean entries, one inflated row each: the package name, the pay amount and order
 * number formatted through string resources, the pay status name and the creation time. Rows have
 * no click handling. setData swaps the backing list without notifying the adapter, so the caller
 * follows it with its own notify call before the rows redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrenix.bean.OrderBean;

import java.util.List;

/**
 * Order rows: package, amount, pay status, order number and time.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private Context context;
    private List<OrderBean.Datas.ListData> list;

    public OrderAdapter(Context context, List<OrderBean.Datas.ListData> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<OrderBean.Datas.ListData> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderBean.Datas.ListData data = list.get(position);
        holder.order_title.setText(data.getPackage_name());
        // R.string.price takes the pay amount as its format argument, so how the amount looks
        // depends on that resource's placeholder.
        holder.order_price.setText(context.getString(R.string.price, data.getPay_amount()));
        holder.order_state.setText(data.getPay_status_name());
        holder.order_order_tv.setText(context.getString(R.string.order_no, data.getOrder_no()));
        holder.order_time.setText(data.getCreated_at());
    }

    @Override
    public int getItemCount() {
        // getItemCount reads list.size(), so the list passed to the constructor or to setData must
        // not be null.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView order_title;
        public AppCompatTextView order_price;
        public AppCompatTextView order_state;
        public AppCompatTextView order_order_tv;
        public AppCompatTextView order_time;

        /**
         * The five text views are looked up once per holder, so a rebind only sets text.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            order_title = itemView.findViewById(R.id.order_title);
            order_price = itemView.findViewById(R.id.order_price);
            order_state = itemView.findViewById(R.id.order_state);
            order_order_tv = itemView.findViewById(R.id.order_order_tv);
            order_time = itemView.findViewById(R.id.order_time);
        }
    }
}
