package unnamed;

/**
 * EventBus event: a WeChat payment result ("wxPay" with its errCode), a WeChat login code
 * ("wxLogin" with the auth code, or code 4 when the Mine tab starts a login) or a tab's state
 * ("ohter" with a code MainActivity handles).
 */
public class PayEvent {
    private final String type;
    private final String authCode;
    /**
     * Its meaning depends on type: an errCode for "wxPay", 4 for a login start, or a state code
     * for "ohter".
     */
    private final int code;

    public PayEvent(String type, int code) {
        // Without an auth code, it is the empty string, not null.
        this(type, "", code);
    }

    public PayEvent(String type, String authCode) {
        // With an auth code only, code is 0.
        this(type, authCode, 0);
    }

    public PayEvent(String type, String authCode, int code) {
        this.type = type;
        this.authCode = authCode;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getAuthCode() {
        return authCode;
    }
}
