/*
 * Turns the outcome of a Facebook login into an Android Message for a MessageHandler. Success
 * sends code 1 with the access token, while cancel and error both send code 2 with no token.
 * MessageHandler later turns that message into a call on the page.
 */
package app.web;

import android.os.Message;

import com.slots.H5Activity;

import core.FacebookException;
import message.MessageHandler;

public final class FacebookLoginCallback {
    public final H5Activity activity;
    public final MessageHandler handler;

    public FacebookLoginCallback(H5Activity activity, MessageHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void onSuccess(String accessToken) {
        send(1, accessToken);
    }

    public void onCancel() {
        send(2, null);
    }

    public void onError(FacebookException error) {
        // The exception is not passed on, so the page gets the same code 2 as for a cancel and
        // cannot tell the two apart.
        send(2, null);
    }

    private void send(int code, String accessToken) {
        // arg1 carries the result code and obj carries the token or null; MessageHandler adds a
        // quoted token argument only when obj is not null.
        Message msg = new Message();
        msg.arg1 = code;
        msg.obj = accessToken;
        handler.sendMessage(msg);
    }
}
