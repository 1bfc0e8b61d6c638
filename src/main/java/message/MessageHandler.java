/*
 * Hands login results back to the page on the main thread. Each message becomes a call to the
 * function name the bridge last stored, run in the bridge's WebView. Because both the bridge and
 * the WebView are held weakly, a message that arrives after either has been collected is dropped
 * without any script running.
 */
package message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import app.web.JsBridge;

/**
 * Calls the page back with a login result: lastInput(arg1) or lastInput(arg1, "token"),
 * arg1 being 1 on success and 2 on failure.
 */
public final class MessageHandler extends Handler {
    public final WeakReference<JsBridge> bridgeRef;

    public MessageHandler(WeakReference<JsBridge> bridgeRef) {
        // The main looper is used because evaluateJavascript must run on the WebView's thread,
        // whatever thread sends the message.
        super(Looper.getMainLooper());
        this.bridgeRef = bridgeRef;
    }

    @Override
    public void handleMessage(Message msg) {
        JsBridge bridge = bridgeRef.get();
        if (bridge == null) {
            return;
        }
        WebView webView = (WebView) bridge.getWebViewRef().get();
        if (webView == null) {
            return;
        }
        // For example, the name cb with arg1 1 and obj tok gives cb(1, "tok"), while arg1 2 with
        // no obj gives cb(2).
        StringBuilder script = new StringBuilder(bridge.getLastInput()).append('(').append(msg.arg1);
        if (msg.obj != null) {
            // JSONObject.quote wraps the token in double quotes and escapes quotes and backslashes
            // inside it, so the token stays a single string literal in the script.
            script.append(", ").append(JSONObject.quote(msg.obj.toString()));
        }
        webView.evaluateJavascript(script.append(')').toString(), null);
    }
}
