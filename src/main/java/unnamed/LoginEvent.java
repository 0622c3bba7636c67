package unnamed;

/**
 * EventBus event WXEntryActivity posts with the WeChat auth code when the Mine tab started the
 * login; MineFragment exchanges the code for a token.
 */
public class LoginEvent {
    private final String type;
    /**
     * Holds whatever the poster passes. Per the class doc, that is the WeChat auth code.
     */
    private final String token;

    public LoginEvent(String type, String token) {
        this.type = type;
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }
}
