/*
 * Lists CreateBean groups. Each row shows a title, with the group's templates built as child views
 * of create_item_cl. Tapping a template packs it as a Serializable into a nested Bundle and starts
 * CreateActivity. The adapter keeps the list it is given and offers no way to change it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrenix.ai.CreateActivity;
import com.cyrenix.bean.CreateBean;

import java.util.List;

/**
 * Template groups of the Create tab. A tapped template opens CreateActivity, which reads it back
 * from the "bean" entry of the "bund" bundle.
 */
public class CreateAdapter extends RecyclerView.Adapter<CreateAdapter.ViewHolder> {
    private Context context;
    private List<CreateBean> list;

    public CreateAdapter(Context context, List<CreateBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_create, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CreateBean bean = list.get(position);
        holder.create_item_title.setText(bean.getTitle());
        // The template rows are rebuilt on every bind, so a recycled holder never keeps another
        // group's templates.
        holder.create_item_cl.removeAllViews();
        // A null template list throws here. An empty list leaves the group with its title and no
        // templates.
        for (final CreateBean.Data data : bean.getData()) {
            // attachToRoot is false so the row takes its layout params from create_item_cl; the
            // row is then added explicitly below.
            View item = LayoutInflater.from(context).inflate(R.layout.item_create_template, holder.create_item_cl, false);
            AppCompatImageView icon = item.findViewById(R.id.create_item_item_iv);
            AppCompatTextView title = item.findViewById(R.id.create_item_item_title);
            icon.setImageResource(data.getLeftImg());
            title.setText(data.getTitle());
            // data is a fresh final variable on each loop pass, so each template row opens its own
            // template.
            item.setOnClickListener(v -> openCreate(data));
            holder.create_item_cl.addView(item);
        }
    }

    /**
     * The template is not placed directly on the Intent, so CreateActivity has to unwrap the
     * bundle extra first and then the template inside it.
     */
    private void openCreate(CreateBean.Data data) {
        Intent intent = new Intent(context, CreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", data);
        intent.putExtra("bund", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView create_item_title;
        public LinearLayout create_item_cl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            create_item_title = itemView.findViewById(R.id.create_item_title);
            create_item_cl = itemView.findViewById(R.id.create_item_cl);
        }
    }
}
