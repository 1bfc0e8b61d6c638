/*
 * Chrome client for the H5Activity's WebView. It drives the activity's progress bar, shows
 * JavaScript alerts in a native dialog and gives pop-up windows a new WebView. It also routes
 * file-chooser requests through the activity's fileChooser launcher. The pending callback is kept
 * in the activity's fileCallback field, which ResultCallback later completes and clears.
 */
package app.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.slots.H5Activity;

import java.lang.ref.WeakReference;

public final class H5ChromeClient extends WebChromeClient {
    public final H5Activity activity;

    public H5ChromeClient(H5Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden; any other value shows it again, so a new page load makes it
        // reappear.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // No dialog is shown for a finishing activity, yet returning true still marks the alert as
        // handled.
        if (activity.isFinishing()) {
            return true;
        }

        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DismissClickListener())
                .show();
        // The JsResult is cancelled right after show rather than on OK, so the page's script
        // resumes while the dialog is still open.
        result.cancel();
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView newWebView = new WebView(view.getContext());
        // The pop-up WebView gets only a WebViewClient holding the activity weakly; it is handed
        // back through the transport carried by resultMsg.
        newWebView.setWebViewClient(new H5WebViewClient(new WeakReference(activity)));

        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback callback, FileChooserParams fileChooserParams) {
        // A chooser still waiting from an earlier request receives null first, so its page is
        // answered before the new callback replaces it.
        ValueCallback fileCallback = activity.fileCallback;
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }

        activity.fileCallback = callback;
        Intent intent = null;
        if (fileChooserParams != null) {
            intent = fileChooserParams.createIntent();
        }

        // When fileChooserParams is null, intent stays null and is still passed to launch.
        activity.fileChooser.launch(intent);
        return true;
    }
}
