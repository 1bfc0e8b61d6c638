package intents;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Stand-in for Play services' sign-in intents: the app's sign-in screen, with the options in its extras. */
public final class SignInIntents {
    public static final Logger logger = new Logger();

    public static Intent create(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.putStringArrayListExtra("scopes", options.ⶌ);
        intent.putExtra("account", options.ᨯ);
        intent.putExtra("idTokenRequested", options.idTokenRequested);
        intent.putExtra("serverAuthCodeRequested", options.㗎);
        intent.putExtra("forceCodeForRefreshToken", options.த);
        intent.putExtra("serverClientId", options.㚏);
        intent.putExtra("hostedDomain", options.㶊);
        intent.putExtra("logSessionId", options.ᄥ);
        return intent;
    }

    public static final class Logger {
        public void debug(String message) {
            Log.d("SignInIntents", message);
        }
    }
}
