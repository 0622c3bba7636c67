/*
 * Binds a list of CooperateBean cells into item_cooperate views and turns each bean's colour
 * resource into a colour value for the cell background. The adapter adds no click handling, so the
 * cells are display-only as far as it is concerned. It keeps the list it is given.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrenix.bean.CooperateBean;

import java.util.List;

/**
 * Cells of the cooperation grid: icon and text on the item's own colour.
 */
public class CooperateAdapter extends RecyclerView.Adapter<CooperateAdapter.ViewHolder> {
    private Context context;
    private List<CooperateBean> list;

    public CooperateAdapter(Context context, List<CooperateBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cooperate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every field is written on each bind, so a recycled cell shows no leftover colour, icon
        // or text. ContextCompat.getColor expects a resource id; a raw colour value passed in its
        // place fails the resource lookup.
        CooperateBean bean = list.get(position);
        // colors holds a colour resource id.
        holder.item_cl.setBackgroundColor(ContextCompat.getColor(context, bean.getColors()));
        // img is a drawable resource id. CooperateData gives every cell the same icon, so only the
        // colour and text tell the cells apart.
        holder.item_img.setImageResource(bean.getImg());
        holder.item_title.setText(bean.getItemText());
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor. There is no setter, so showing a
        // different list needs a new adapter.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout item_cl;
        public AppCompatImageView item_img;
        public AppCompatTextView item_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_cl = itemView.findViewById(R.id.item_cl);
            item_img = itemView.findViewById(R.id.item_img);
            item_title = itemView.findViewById(R.id.item_title);
        }
    }
}
