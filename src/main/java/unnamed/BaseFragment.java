package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the tab fragments: inflates getLayoutId(), binds the views with ButterKnife, then calls
 * initView and initData in that order.
 */
public abstract class BaseFragment extends Fragment {
    /** The context the fragment is attached to. */
    public Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set before onCreateView runs, so initData receives the attached context.
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes first so that the bound fields are ready in initView.
        ButterKnife.bind(this, view);
        initView(view);
        // Runs on every view creation, including when the fragment comes back from the back stack.
        initData(mContext);
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData(Context context);
}
