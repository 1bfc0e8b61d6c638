package login;

import android.content.Intent;

import callback.CallbackManager;

/** Stand-in for the Facebook SDK's static login callback: a result with no page callback still updates the login state. */
public final class LoginStaticCallback implements CallbackManager.Callback {
    public final LoginManager loginManager;

    public LoginStaticCallback(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return loginManager.onActivityResult(resultCode, data, null);
    }
}
