/*
 * Hosts a web page in a full-screen WebView with a horizontal progress bar drawn over its top
 * edge. onCreate turns on JavaScript, DOM storage and multiple windows. It then attaches the web
 * client, chrome client, download listener and a script bridge, and loads the url extra or the
 * start page. The public fields hold state that other objects reach through the activity, such as
 * the progress bar, the file chooser launcher and the Facebook callback manager. onActivityResult
 * sends Google sign-in results to a GoogleSignIn task and passes every other result to
 * callbackManager when one is set.
 */
package com.slots;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dfsmmqq.iuyyqjss.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.lang.ref.WeakReference;

import app.web.H5ChromeClient;
import app.web.H5DownloadListener;
import app.web.H5WebViewClient;
import app.web.JsBridge;
import app.web.ResultCallback;
import callback.CallbackManager;

public class H5Activity extends ComponentActivity {
    /**
     * onActivityResult compares result codes with this value to tell Google sign-in apart from all
     * other results.
     */
    public final int googleSignInRequestCode = 9001;
    public ProgressBar progressBar;
    public ValueCallback fileCallback;
    public ActivityResultLauncher<Intent> fileChooser;
    public Handler handler;
    public CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be registered during onCreate, because the Activity Result API throws if a
        // launcher is registered after the activity has started. ResultCallback with mode 0
        // receives whatever the file chooser returns.
        fileChooser = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 0));

        WebView webView = new WebView(this);
        // The horizontal style with a maximum of 100 lets the bar take the WebView's progress
        // percent directly.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        FrameLayout root = new FrameLayout(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bar is added after the WebView so it draws on top of it, across the full width at
        // the top.
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Multiple-window support together with automatic window opening sends window.open to the
        // chrome client's onCreateWindow instead of loading the new page in place.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The web client and the bridge hold the activity only through weak references, so they do
        // not keep it alive after it is destroyed.
        webView.setWebViewClient(new H5WebViewClient(new WeakReference<>(this)));
        webView.setWebChromeClient(new H5ChromeClient(this));
        webView.setDownloadListener(new H5DownloadListener(this));
        // Page scripts reach the bridge as window.jsBridge; the tests fetch it by this same name.
        webView.addJavascriptInterface(new JsBridge(new WeakReference<>(this), new WeakReference<>(webView)), "jsBridge");

        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url != null ? url : getString(R.string.start_page_url));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == googleSignInRequestCode) {
            // The sign-in result is wrapped in a Task, and ResultCallback with mode 1 is told when
            // it completes, whether it succeeded or failed.
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener(new ResultCallback(this, 1));
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
