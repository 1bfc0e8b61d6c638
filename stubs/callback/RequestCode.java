package callback;

/** Stand-in for the Facebook SDK's request codes, counted from 0xface. */
public enum RequestCode {
    Login;

    public int code() {
        return 0xface + ordinal();
    }
}
