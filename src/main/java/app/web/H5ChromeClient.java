package app.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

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
        H5Activity activity = this.activity;
        if (newProgress == 100) {
            ProgressBar progress = activity.progressBar;
            if (progress == null) progress = null;
            progress.setVisibility(View.GONE);
        } else {
            View progress = activity.progressBar;
            if (progress == null) progress = null;
            progress.setVisibility(View.VISIBLE);

            ProgressBar p = activity.progressBar;
            if (p == null) p = null;

            p.setProgress(newProgress);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        Activity context = activity;
        if (context.isFinishing()) {
            return true;
        }

        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DismissClickListener())
                .show();
        result.cancel();
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        new StringBuilder("onCreateWindow: ").append(isDialog).append(' ').append(isUserGesture);

        WebView newWebView = new WebView(view.getContext());
        newWebView.setWebViewClient(new H5WebViewClient(new WeakReference(activity)));

        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        new StringBuilder("onConsoleMessage: ").append(consoleMessage != null ? consoleMessage.message() : null);
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback callback, FileChooserParams fileChooserParams) {
        H5Activity activity = this.activity;
        ValueCallback fileCallback = activity.fileCallback;
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }

        activity.fileCallback = callback;
        Intent intent = null;
        if (fileChooserParams != null) {
            intent = fileChooserParams.createIntent();
        }

        activity.fileChooser.launch(intent);
        return true;
    }
}
