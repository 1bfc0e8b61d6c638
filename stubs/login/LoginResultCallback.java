package login;

import android.content.Intent;

import app.web.FacebookLoginCallback;
import callback.CallbackManager;

/** Stand-in for the Facebook SDK's per-login callback: hands FacebookActivity's result to the LoginManager and the page's callback. */
public final class LoginResultCallback implements CallbackManager.Callback {
    public final LoginManager loginManager;
    public final FacebookLoginCallback callback;

    public LoginResultCallback(LoginManager loginManager, FacebookLoginCallback callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return loginManager.onActivityResult(resultCode, data, callback);
    }
}
