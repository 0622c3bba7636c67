package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.regex.Pattern;

public class ValidateUtil {
    /** Mainland mobile number: 11 digits, starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * This app's own package info (package name, version name); null if it cannot be read.
     */
    public static PackageInfo getPackageInfo(Context context) {
        return getPackageInfo(context, context.getPackageName());
    }

    public static boolean isAlipayInstalled(Context context) {
        // From Android 11, another app's package is visible only if the manifest declares it.
        // Otherwise this reports false.
        return getPackageInfo(context, "com.eg.android.AlipayGphone") != null;
    }

    public static boolean isWeChatInstalled(Context context) {
        // The same package-visibility rule applies as for Alipay.
        return getPackageInfo(context, "com.tencent.mm") != null;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 requests the basic info only.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isMobileNumber(String mobile) {
        // The whole string must match. "13812345678" passes; "12812345678" and "138123456789"
        // fail. A null argument throws.
        return MOBILE.matcher(mobile).matches();
    }

    /**
     * Puts the text on the clipboard and toasts the given message.
     */
    public static void copyText(Context context, String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the clipboard replaces its previous content.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.show(toast);
    }

    /**
     * The view's own layout params resized to width x height (pixels).
     */
    public static ViewGroup.LayoutParams buildLayoutParams(int width, int height, View view) {
        // Null for a view not yet given params, which throws on the next line. The view's own
        // params object is changed in place.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        return params;
    }
}
