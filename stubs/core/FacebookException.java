package core;

/** Stand-in for the Facebook SDK's FacebookException: a sign-in failure with its message. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
