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
        intent.putStringArrayListExtra("scopes", options.scopes);
        intent.putExtra("account", options.account);
        intent.putExtra("idTokenRequested", options.idTokenRequested);
        intent.putExtra("serverAuthCodeRequested", options.serverAuthCodeRequested);
        intent.putExtra("forceCodeForRefreshToken", options.forceCodeForRefreshToken);
        intent.putExtra("serverClientId", options.serverClientId);
        intent.putExtra("hostedDomain", options.hostedDomain);
        intent.putExtra("logSessionId", options.logSessionId);
        return intent;
    }

    public static final class Logger {
        public void debug(String message) {
            Log.d("SignInIntents", message);
        }
    }
}
