/*
 * Lists the VIP packages with each one's name and price, and draws a row selected when its isClick
 * flag is set. A tap passes the item and its current adapter position to the listener. The adapter
 * never changes the flags itself: the caller updates them, optionally calls setData, and then
 * calls refresh, whose notifyDataSetChanged rebinds every row so the new flags are read.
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

import com.cyrenix.bean.PackageBean;

import java.util.List;

/**
 * VIP packages. The package whose click flag is set is drawn selected; a tap reports the package
 * and its index, and the screen moves the flag.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {
    private Context context;
    private List<PackageBean.Data.DataItem> list;
    private OnItemClickListener onItemClickListener;

    public PackageAdapter(Context context, List<PackageBean.Data.DataItem> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the list; rows keep showing the old data until refresh is called.
     */
    public void setData(List<PackageBean.Data.DataItem> list) {
        this.list = list;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is captured at bind time, while the index is read at tap time; since refresh
        // rebinds every holder with the current item, the two agree after it has run.
        final PackageBean.Data.DataItem item = list.get(position);
        holder.package_title.setText(item.getName());
        holder.package_price.setText(context.getString(R.string.price, item.getPrice()));
        // The selected state switches the background and text colours through their selectors.
        holder.package_cl.setSelected(item.isClick());
        // Each bind replaces the row's previous click listener, so a recycled row never reports
        // the item it showed before.
        holder.package_cl.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(PackageBean.Data.DataItem item, int index);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout package_cl;
        public AppCompatTextView package_title;
        public AppCompatTextView package_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            package_cl = itemView.findViewById(R.id.package_cl);
            package_title = itemView.findViewById(R.id.package_title);
            package_price = itemView.findViewById(R.id.package_price);
        }
    }
}
