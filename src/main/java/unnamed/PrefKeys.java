package unnamed;

/**
 * Keys of the values PrefsUtil stores, one key per value.
 */
public class PrefKeys {
    /** Client code handed out by /ai/app/register. */
    public static final String CLIENT_CODE = "client_code";
    /** Device id SplashActivity builds (ANDROID_ID + brand + model). */
    public static final String UUID = "uuid";
    /** 1 once the user agreed in SplashActivity's privacy dialog, 0 otherwise. */
    public static final String AGREED_FLAG = "agreed_flag";
    /** State of the privacy dialog's agreement checkbox. */
    public static final String AGREEMENT_ACCEPTED = "agreement_accepted";
    /** Conversation the chat screens continue; empty for a new one. */
    public static final String CHAT_UUID = "chat_uuid";
    /** Login token from /ai/app-wechat/app-login. */
    public static final String TOKEN = "token";
    /**
     * These keys carry no note. Renaming any key here leaves values already saved under the old
     * name unread, so reads fall back to the caller's default.
     */
    public static final String IS_LOGGED_IN = "is_logged_in";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR_URL = "avatar_url";
    public static final String MOBILE = "mobile";
    /** 1 for a VIP, 0 otherwise (from /ai/chat/auth). */
    public static final String IS_VIP = "is_vip";
    public static final String VIP_EXPIRED_AT = "vip_expired_at";
    /** Questions left (from /ai/chat/auth). */
    public static final String CHAT_TIMES = "chat_times";
    /** Longest answer a non-VIP gets (from /ai/doc/init). */
    public static final String WORD_LIMIT = "word_limit";
}
