package unnamed;

import android.content.Context;

/**
 * The confirm dialog asking whether to log out.
 */
public class LogoutDialog extends ConfirmDialog {

    public LogoutDialog(Context context) {
        super(context);
        // Only the message is set here. Everything else comes from ConfirmDialog.
        setMessage(context.getString(R.string.logout_message));
    }
}
