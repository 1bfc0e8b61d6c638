package login;

/** Stand-in for the Facebook SDK's PKCE code challenge methods. */
public enum CodeChallengeMethod {
    S256,
    PLAIN
}
