package token;

/** Stand-in for the Facebook SDK's current access token: set once a login has delivered one. */
public final class TokenState {
    private static volatile String currentToken;

    public static boolean hasActiveToken() {
        return currentToken != null;
    }

    public static void setCurrentToken(String token) {
        currentToken = token;
    }
}
