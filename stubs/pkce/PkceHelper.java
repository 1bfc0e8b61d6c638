package pkce;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import core.FacebookException;

/** Stand-in for the Facebook SDK's PKCE helper (RFC 7636 code verifier and S256 challenge). */
public final class PkceHelper {
    public static boolean isValidVerifier(String codeVerifier) {
        return codeVerifier != null && codeVerifier.matches("[-._~A-Za-z0-9]{43,128}");
    }

    /**
     * Always S256; the Facebook SDK takes a method and returns PLAIN verifiers unchanged.
     */
    public static String createChallenge(String codeVerifier) {
        if (!isValidVerifier(codeVerifier)) {
            throw new FacebookException("Invalid Code Verifier.");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            throw new FacebookException(e.getMessage());
        }
    }
}
