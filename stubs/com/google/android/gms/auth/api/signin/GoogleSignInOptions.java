package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Play services' GoogleSignInOptions, under the member names that the app's code calls. */
public final class GoogleSignInOptions {
    /** Scopes: email, games, games lite, openid. */
    public static final String Ꮪ = "email";
    public static final String ⵣ = "https://www.googleapis.com/auth/games";
    public static final String ㄺ = "https://www.googleapis.com/auth/games_lite";
    public static final String 㣲 = "openid";

    /** Default sign-in: the user's id and basic profile. */
    public static final GoogleSignInOptions ᇃ = new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(㣲, "profile")),
            null, false, false, false, null, null, new HashMap<>(), null);

    public final int version;
    /** scopes */
    public final ArrayList<String> ⶌ;
    /** account */
    public final Account ᨯ;
    public final boolean idTokenRequested;
    /** server auth code requested */
    public final boolean 㗎;
    /** force code for refresh token */
    public final boolean த;
    /** server client id */
    public final String 㚏;
    /** hosted domain */
    public final String 㶊;
    /** extensions */
    public final ArrayList<Object> ℵ;
    /** log session id */
    public final String ᄥ;

    public GoogleSignInOptions(int version, ArrayList<String> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, Object> extensions, String logSessionId) {
        this.version = version;
        ⶌ = scopes;
        ᨯ = account;
        this.idTokenRequested = idTokenRequested;
        㗎 = serverAuthCodeRequested;
        த = forceCodeForRefreshToken;
        㚏 = serverClientId;
        㶊 = hostedDomain;
        ℵ = new ArrayList<>(extensions.values());
        ᄥ = logSessionId;
    }

    /** Extensions by their position. */
    public static Map<Integer, Object> ᑇ(List<Object> extensions) {
        Map<Integer, Object> map = new HashMap<>();
        for (Object extension : extensions) {
            map.put(map.size(), extension);
        }
        return map;
    }
}
