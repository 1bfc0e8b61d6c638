package login;

/** Stand-in for the Facebook SDK's login result codes, with the value that is logged for each. */
public enum LoginCode {
    SUCCESS("success"),
    CANCEL("cancel"),
    ERROR("error");

    public final String loggingValue;

    LoginCode(String loggingValue) {
        this.loggingValue = loggingValue;
    }
}
