package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import app.web.FacebookLoginCallback;
import core.FacebookException;
import core.SdkSettings;
import logging.LoggerHolder;
import support.LoginStatics;
import token.TokenState;

/**
 * Stand-in for the Facebook SDK's LoginManager: reads FacebookActivity's result (RESULT_OK with an
 * "access_token" extra, RESULT_CANCELED, or an error with an "error_message" extra), keeps the token
 * and logs the outcome.
 */
public final class LoginManager {
    public static final Statics statics = new Statics();

    public static final class Statics {
        private LoginManager instance;

        public synchronized LoginManager getInstance() {
            if (instance == null) {
                instance = new LoginManager();
            }
            return instance;
        }
    }

    public boolean onActivityResult(int resultCode, Intent data, FacebookLoginCallback callback) {
        Context context = SdkSettings.getApplicationContext();
        String token = data != null ? data.getStringExtra("access_token") : null;
        if (resultCode == Activity.RESULT_OK && token != null) {
            TokenState.setCurrentToken(token);
            logCompleteLogin(context, LoginCode.SUCCESS, null, null, true, null);
            if (callback != null) {
                callback.onSuccess(token);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            logCompleteLogin(context, LoginCode.CANCEL, null, null, true, null);
            if (callback != null) {
                callback.onCancel();
            }
        } else {
            String message = data != null ? data.getStringExtra("error_message") : null;
            FacebookException error = new FacebookException(message != null ? message : "Login failed");
            logCompleteLogin(context, LoginCode.ERROR, null, error, true, null);
            if (callback != null) {
                callback.onError(error);
            }
        }
        return true;
    }

    /**
     * Ignores loggingExtras and wasLoginActivityTried, which the SDK adds to the event's extras.
     * With a null request it logs a completion under an empty auth id, where the SDK logs an
     * unexpected-error event instead.
     */
    public static void logCompleteLogin(Context context, LoginCode result, Map<String, String> loggingExtras,
                                        Exception exception, boolean wasLoginActivityTried, LoginRequest request) {
        LoggerHolder.Logger logger = LoggerHolder.INSTANCE.getLogger(context);
        if (logger == null) {
            return;
        }
        Bundle bundle = LoginStatics.newLoggingBundle(request != null ? request.authId : "");
        bundle.putString("2_result", result.loggingValue);
        if (exception != null) {
            bundle.putString("5_error_message", exception.getMessage());
        }
        logger.eventsLogger.log(bundle, "fb_mobile_login_complete");
    }
}
