/*
 * Binds a list of AssistantBean cards into item_assistant rows and passes a tap on a card to the
 * listener, together with that card's bean. The adapter keeps the list it is given, so the caller
 * owns it, and getItemCount reads the list's size on each layout pass. The listener can be set or
 * replaced at any time, because each click reads the field when the tap happens, not when the row
 * is bound.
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

import com.cyrenix.bean.AssistantBean;

import java.util.List;

/**
 * Assistant cards: background, image, title and tagline; a tap reports the assistant.
 */
public class AssistantAdapter extends RecyclerView.Adapter<AssistantAdapter.ViewHolder> {
    private Context context;
    private List<AssistantBean> list;
    private OnItemClickListener onItemClickListener;

    public AssistantAdapter(Context context, List<AssistantBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_assistant, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // bean is final, so the click lambda captures the bean bound at this position. A holder
        // that is recycled to another position gets a new listener on its next bind, which
        // replaces this one.
        final AssistantBean bean = list.get(position);
        // Every field is set on every bind, because a recycled holder still shows the previous
        // card's background, image and text until it is rebound.
        holder.assistant_item_cl.setBackgroundResource(bean.getAssistantBg());
        holder.assistant_item_img.setImageResource(bean.getAssistantImg());
        holder.assistant_item_title.setText(bean.getAssistantTitle());
        holder.assistant_item_tip.setText(bean.getAssistantTip());
        holder.assistant_item_cl.setOnClickListener(v -> {
            // A tap made before setOnItemClickListener is called, or after the listener is set to
            // null, does nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so the constructor needs a non-null list or this line throws.
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(AssistantBean bean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout assistant_item_cl;
        public AppCompatImageView assistant_item_img;
        public AppCompatTextView assistant_item_title;
        public AppCompatTextView assistant_item_tip;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            assistant_item_cl = itemView.findViewById(R.id.assistant_item_cl);
            assistant_item_img = itemView.findViewById(R.id.assistant_item_img);
            assistant_item_title = itemView.findViewById(R.id.assistant_item_title);
            assistant_item_tip = itemView.findViewById(R.id.assistant_item_tip);
        }
    }
}
