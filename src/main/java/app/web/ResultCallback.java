/*
 * Serves two sources. A completed Play services Task is reported to the activity's handler as a
 * Message. A file-chooser activity result is delivered to the WebView's pending fileCallback.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.ValueCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.slots.H5Activity;

public final class ResultCallback implements androidx.activity.result.ActivityResultCallback, OnCompleteListener {
    /**
     * A value of 1 selects the first case; every other value falls to default.
     */
    public final int mode;
    public final H5Activity activity;

    public ResultCallback(H5Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task task) {
                switch (mode) {
                    case 1: {
                        Message msg;
                        Handler handler;

                        // arg1 is 1 for a successful task and 2 otherwise; when the activity has
                        // no handler, nothing is sent.
                        if (task.isSuccessful()) {
                            msg = new Message();
                            msg.arg1 = 1;
                            handler = activity.handler;
                            if (handler == null) {
                                return;
                            }
                        } else {
                            msg = new Message();
                            msg.arg1 = 2;
                            handler = activity.handler;
                            if (handler == null) {
                                return;
                            }
                        }
                        // sendMessage queues the message on the handler's looper, so it is handled
                        // later on that thread, not inside this callback.
                        handler.sendMessage(msg);
                        break;
                    }
                    default: {
                        Message msg;
                        Handler handler;

                        if (task.isSuccessful()) {
                            msg = new Message();
                            msg.arg1 = 1;
                            handler = activity.handler;
                            if (handler == null) {
                                return;
                            }
                        } else {
                            msg = new Message();
                            msg.arg1 = 2;
                            handler = activity.handler;
                            if (handler == null) {
                                return;
                            }
                        }
                        handler.sendMessage(msg);
                        break;
                    }
                }
    }

    @Override
    public void onActivityResult(Object result) {
        Uri data = null;
        // A null result, or a result intent without data, leaves data null; a WebView file
        // callback takes null as no selection.
        if (result != null) {
            Intent intent = ((androidx.activity.result.ActivityResult) result).getData();
            if (intent != null)
                data = intent.getData();
        }

        ValueCallback cb = activity.fileCallback;

        if (cb != null) {
            // Only the intent's single data URI is passed on, wrapped in a one-element array.
            cb.onReceiveValue(data != null ? new Uri[]{data} : null);
        }

        // Clearing the field after delivery means each callback is answered once;
        // onShowFileChooser treats a non-null field as still pending.
        activity.fileCallback = null;
    }
}
