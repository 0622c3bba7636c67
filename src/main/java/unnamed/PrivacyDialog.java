/*
 * Shows a privacy consent dialog whose checkbox writes its state to preferences under
 * AGREEMENT_ACCEPTED. The agree area passes clicks on only while that stored flag is true, and the
 * policy and user-agreement links go straight to the listener. The constructor wires up all views,
 * so closeButton exists before setCloseButtonVisible is called.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public class PrivacyDialog extends Dialog {
    public AppCompatImageView closeButton;

    /**
     * May stay null; each click handler checks it before calling.
     */
    public DialogClickListener clickListener;

    public PrivacyDialog(Context context) {
        super(context);
        setupViews(context);
    }

    private void onCloseClicked (View view) {
        dismiss();
    }

    // Only forwards the click once the agreement checkbox has been ticked
    private void onAgreeClicked (Context context, View view) {
        // Reads the stored flag rather than the checkbox; they agree because every change to the
        // checkbox writes the flag.
        if (PrefsUtil.getBoolean(AppContextHolder.getContext(), PrefKeys.AGREEMENT_ACCEPTED, false)) {
            if (clickListener != null) {
                clickListener.onAgree(view);
            }
        } else {
            ToastUtil.show(context.getResources().getString(R.string.text_agree_to_privacy_not_checked));
        }
    }

    private void onPolicyClicked (View view) {
        if (clickListener != null) {
            clickListener.onPrivacyPolicy();
        }
    }

    private void onUserAgreementClicked(View view) {
        if (clickListener != null) {
            clickListener.onUserAgreement();
        }
    }

    public void setupViews(Context context) {
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Android requires this before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        Rect displayRect = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRect);

        View contentView = View.inflate(context, R.layout.dialog_privacy, null);
        // The dialog is at least 60% of the visible frame's width, so a 1080-pixel frame gives
        // 648.
        contentView.setMinimumWidth((int) (displayRect.width() * 0.6f));
        setContentView(contentView);

        closeButton = contentView.findViewById(R.id.iv_close);
        ConstraintLayout agreeButton = contentView.findViewById(R.id.cl_agree_to);
        AppCompatCheckBox agree = contentView.findViewById(R.id.cb_agree);
        TextView policy = contentView.findViewById(R.id.tv_policy);
        TextView userAgreement = contentView.findViewById(R.id.tv_user_agreement);

        closeButton.setOnClickListener(this::onCloseClicked);

        // The saved state is applied before the listener is attached, so this first setChecked
        // does not write the flag back.
        agree.setChecked(PrefsUtil.getBoolean(AppContextHolder.getContext(), PrefKeys.AGREEMENT_ACCEPTED, false));
        agree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PrefsUtil.putBoolean(AppContextHolder.getContext(), PrefKeys.AGREEMENT_ACCEPTED, isChecked);
        });
        agreeButton.setOnClickListener(view -> onAgreeClicked(context, view));

        policy.setOnClickListener(this::onPolicyClicked);
        userAgreement.setOnClickListener(this::onUserAgreementClicked);
    }

    public void setCloseButtonVisible (boolean visible) {
        if (visible) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the button's space in the layout, whereas INVISIBLE would keep it.
            closeButton.setVisibility(View.GONE);
        }
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the dialog's three actions; onAgree gets the clicked view.
     */
    public interface DialogClickListener {
        void onUserAgreement();
        void onPrivacyPolicy();
        void onAgree(View view);
    }
}
