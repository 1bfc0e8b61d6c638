package signin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Stand-in for Play services' sign-in client: the app's context, the options, and which sign-in the device offers. */
public final class SignInApiClient {
    public final Context applicationContext;
    public final Object apiOptions;

    public SignInApiClient(Activity activity, GoogleSignInOptions options) {
        applicationContext = activity.getApplicationContext();
        apiOptions = options;
    }

    /** 4 when Play services is installed (its own sign-in), else 3 (the fallback sign-in). */
    public int implementationType() {
        try {
            applicationContext.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 4;
        } catch (PackageManager.NameNotFoundException e) {
            return 3;
        }
    }
}
