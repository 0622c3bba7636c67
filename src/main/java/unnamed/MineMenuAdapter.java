/*
 * Binds each MineItemBean to an inflated menu row, setting its icon and title, and wires a tap on
 * the row to the listener set through setOnItemClickListener. The listener receives only the
 * position, which the caller maps back to its own item list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrenix.bean.MineItemBean;

import java.util.List;

/**
 * The Mine tab's menu rows; a tap reports the row's position.
 */
public class MineMenuAdapter extends RecyclerView.Adapter<MineMenuAdapter.ViewHolder> {
    private Context context;
    private List<MineItemBean> list;
    private OnItemClickListener onItemClickListener;

    public MineMenuAdapter(Context context, List<MineItemBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MineItemBean bean = list.get(position);
        holder.mine_item_left_img.setImageResource(bean.getIcon());
        holder.mine_item_text.setText(bean.getTitle());
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after the rows were bound still gets taps; with none set, a tap does nothing.
        holder.mine_item_cl.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // getAdapterPosition is read at tap time, so the index matches the row's current
                // place in the adapter rather than the position it was bound for; it is
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mine_item_cl;
        public AppCompatImageView mine_item_left_img;
        public AppCompatTextView mine_item_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mine_item_cl = itemView.findViewById(R.id.mine_item_cl);
            mine_item_left_img = itemView.findViewById(R.id.mine_item_left_img);
            mine_item_text = itemView.findViewById(R.id.mine_item_text);
        }
    }
}
