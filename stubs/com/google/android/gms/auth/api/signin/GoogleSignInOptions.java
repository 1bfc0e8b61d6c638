package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Play services' GoogleSignInOptions, under the member names that the app's code calls. */
public final class GoogleSignInOptions {
    public static final String SCOPE_EMAIL = "email";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";
    public static final String SCOPE_GAMES_LITE = "https://www.googleapis.com/auth/games_lite";
    public static final String SCOPE_OPEN_ID = "openid";

    /** Default sign-in: the user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(SCOPE_OPEN_ID, "profile")),
            null, false, false, false, null, null, new HashMap<>(), null);

    public final int version;
    /**
     * In this stub the scopes are plain strings, whereas the public class hands out its scopes as
     * Scope objects.
     */
    public final ArrayList<String> scopes;
    public final Account account;
    public final boolean idTokenRequested;
    public final boolean serverAuthCodeRequested;
    public final boolean forceCodeForRefreshToken;
    public final String serverClientId;
    public final String hostedDomain;
    public final ArrayList<Object> extensions;
    public final String logSessionId;

    public GoogleSignInOptions(int version, ArrayList<String> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, Object> extensions, String logSessionId) {
        this.version = version;
        this.scopes = scopes;
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = new ArrayList<>(extensions.values());
        this.logSessionId = logSessionId;
    }

    /** Extensions by their position. */
    public static Map<Integer, Object> toExtensionMap(List<Object> extensions) {
        Map<Integer, Object> map = new HashMap<>();
        for (Object extension : extensions) {
            map.put(map.size(), extension);
        }
        return map;
    }
}
