package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binds a mobile number: the number, the SMS code, a send-code button and a confirm button. Both
 * buttons hand the two fields' current text to the ClickListener; the caller checks them.
 */
public class SmsCodeDialog extends Dialog {
    /**
     * These fields keep their text across show/dismiss, since the views are created once.
     */
    private AppCompatEditText mobile_phone_et;
    private AppCompatEditText mobile_code_et;

    private ClickListener clickListener;

    public SmsCodeDialog(Context context) {
        super(context);
        // This must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the layout's own shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View contentView = View.inflate(context, R.layout.dialog_sms_code, null);
        setContentView(contentView);

        mobile_phone_et = contentView.findViewById(R.id.mobile_phone_et);
        mobile_code_et = contentView.findViewById(R.id.mobile_code_et);
        AppCompatTextView sendCode = contentView.findViewById(R.id.mobile_code_bt);
        AppCompatButton confirm = contentView.findViewById(R.id.confirm_button);

        sendCode.setOnClickListener(v -> {
            if (clickListener != null) {
                // The code field's text is passed as well, and may be empty before a code is sent.
                clickListener.onSendCode(getMobile(), getCode());
            }
        });
        confirm.setOnClickListener(v -> {
            if (clickListener != null) {
                // The dialog never dismisses itself on confirm. The caller decides.
                clickListener.onConfirm(getMobile(), getCode());
            }
        });
    }

    private String getMobile() {
        // Trimmed, and the empty string when blank. There is no format check here;
        // ValidateUtil.isMobileNumber can do that.
        return mobile_phone_et.getText().toString().trim();
    }

    private String getCode() {
        // Trimmed, and the empty string when blank.
        return mobile_code_et.getText().toString().trim();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onConfirm(String mobile, String code);

        void onSendCode(String mobile, String code);
    }
}
