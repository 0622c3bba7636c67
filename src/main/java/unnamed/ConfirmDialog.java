/*
 * Builds a dialog with no title from dialog_confirm, showing a message line and two buttons.
 * Callers set the message and the listener, and then show the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Asks a yes/no question. The confirm button calls the ClickListener, which closes the dialog
 * itself; the cancel button only closes it.
 */
public class ConfirmDialog extends Dialog {
    private AppCompatTextView del_txt;

    private ClickListener clickListener;

    public ConfirmDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so the layout's own background shows in place of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View contentView = View.inflate(context, R.layout.dialog_confirm, null);
        setContentView(contentView);

        del_txt = contentView.findViewById(R.id.del_txt);
        contentView.findViewById(R.id.del_cencel).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.del_ok).setOnClickListener(v -> {
            // With no listener set, confirm does nothing and the dialog stays open.
            if (clickListener != null) {
                clickListener.onConfirm();
            }
        });
    }

    public void setMessage(String message) {
        del_txt.setText(message);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onConfirm();
    }
}
