/*
 * Shows recommended-question categories as rows that can open and close; an expanded row lists its
 * questions inline as tappable text views. The adapter only reads the iItems flag and never
 * changes it. To open or close a row, a caller sets iItems on that Data and then calls refresh.
 * setData swaps the list without notifying RecyclerView, so refresh has to follow it. Taps on a
 * header and taps on a question go through one listener that has two methods.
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

import com.cyrenix.bean.CaseBean;

import java.util.List;

/**
 * Recommended questions grouped by category. A category whose iItems is 1 is expanded and lists
 * its questions; tapping the category header reports its position, tapping a question reports
 * that question.
 */
public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.ViewHolder> {
    private Context context;
    private List<CaseBean.Data> list;
    private OnItemClickListener onItemClickListener;

    public CaseAdapter(Context context, List<CaseBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * This only replaces the list reference. The rows keep showing the old list until refresh or
     * some other full rebind.
     */
    public void setData(List<CaseBean.Data> list) {
        this.list = list;
    }

    /**
     * Rebinds every row, which also rebuilds the question views of each expanded row.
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_case, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CaseBean.Data data = list.get(position);
        holder.case_item_text.setText(data.getName());
        holder.case_item_cl.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the tap happens, not when the row is bound, so the
                // index stays correct if rows have moved since binding. It can be NO_POSITION (-1)
                // while the holder is being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        // Only exactly 1 counts as expanded. 0, which is what an unsent field defaults to,
        // collapses the row, and so does any other value. Example: iItems 1 turns the arrow 180
        // degrees and shows the list; iItems 0 leaves the arrow at 0 degrees and hides the list.
        boolean expanded = data.getiItems() == 1;
        holder.case_item_iv.setRotation(expanded ? 180 : 0);
        // The question rows are rebuilt on every bind, so a recycled holder never keeps another
        // category's questions.
        holder.case_item_list.removeAllViews();
        holder.case_item_list.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (expanded) {
            // getLists is only read for expanded rows. An expanded category whose lists is null
            // throws here; an empty list shows an empty area.
            for (final CaseBean.Data.Lists item : data.getLists()) {
                // The view is inflated with attachToRoot false so it takes its layout params from
                // case_item_list, and it is added by hand below. The cast needs the root of
                // item_case_question to be an AppCompatTextView.
                AppCompatTextView question = (AppCompatTextView) LayoutInflater.from(context)
                        .inflate(R.layout.item_case_question, holder.case_item_list, false);
                question.setText(item.getName());
                // item is a fresh final variable on each loop pass, so each question's listener
                // reports its own Lists entry.
                question.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onQuestionClick(item);
                    }
                });
                holder.case_item_list.addView(question);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onQuestionClick(CaseBean.Data.Lists item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout case_item_cl;
        public AppCompatTextView case_item_text;
        public AppCompatImageView case_item_iv;
        public LinearLayout case_item_list;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            case_item_cl = itemView.findViewById(R.id.case_item_cl);
            case_item_text = itemView.findViewById(R.id.case_item_text);
            case_item_iv = itemView.findViewById(R.id.case_item_iv);
            case_item_list = itemView.findViewById(R.id.case_item_list);
        }
    }
}
