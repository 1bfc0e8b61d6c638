/*
 * Pairs an H5Activity with the MessageHandler that serves it; the handler is stored under its
 * Handler type, and both fields are final.
 */
package app.web;

import android.os.Handler;

import com.slots.H5Activity;

import message.MessageHandler;

public final class ActivityHandlerHolder {
    public final H5Activity activity;
    public final Handler handler;

    public ActivityHandlerHolder(H5Activity activity, MessageHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
