/*
 * Builds a dialog from dialog_share_menu that sits at the bottom of the screen. Its three share
 * buttons are reported as positions 0, 1 and 2 to one ClickListener, while the close button only
 * dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Share menu at the bottom of the screen: WeChat chat (0), Moments (1), copy link (2).
 */
public class ShareMenuDialog extends Dialog {
    private ClickListener clickListener;

    public ShareMenuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        View contentView = View.inflate(context, R.layout.dialog_share_menu, null);
        setContentView(contentView);
        // Gravity and layout are set on the window after setContentView. MATCH_PARENT makes the
        // sheet span the screen's width, and WRAP_CONTENT keeps it only as tall as its buttons.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView.findViewById(R.id.share_wx).setOnClickListener(v -> onItem(0));
        contentView.findViewById(R.id.share_pyq).setOnClickListener(v -> onItem(1));
        contentView.findViewById(R.id.share_links).setOnClickListener(v -> onItem(2));
        contentView.findViewById(R.id.share_close).setOnClickListener(v -> dismiss());
    }

    /**
     * A share tap does not dismiss the dialog; the listener decides what happens, and with no
     * listener set the tap is ignored.
     */
    private void onItem(int position) {
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position);
    }
}
