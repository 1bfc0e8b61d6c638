package com.slots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import app.web.H5WebViewClient;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {
    private H5Activity activity;
    private WebView webView;
    private WebChromeClient chrome;

    /**
     * A null url leaves the extra out, so the activity falls back to its start page. setup()
     * drives the activity through create, start and resume.
     */
    static H5Activity start(String url) {
        Intent intent = new Intent();
        if (url != null) {
            intent.putExtra("url", url);
        }
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    static WebView webViewOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // This depends on the order of H5Activity's addView calls. The content view's first child
        // is the FrameLayout, and its first child is the WebView; adding the views in another
        // order breaks the cast.
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Before
    public void setUp() {
        activity = start("https://a.test/page");
        webView = webViewOf(activity);
        // The chrome client is taken from the shadow so its callbacks can be called without a real
        // page.
        chrome = shadowOf(webView).getWebChromeClient();
    }

    @Test
    public void loadsUrlAndShowsProgressUntilDone() {
        assertEquals("https://a.test/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://example.com/", shadowOf(webViewOf(start(null))).getLastLoadedUrl());
        // Below 100 the bar must be visible and show the value as given; at 100 it must be GONE,
        // not merely invisible.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void alertShowsNativeDialog() {
        // Returning true means the app shows its own dialog for the alert instead of WebView's.
        assertTrue(chrome.onJsAlert(webView, "https://a.test/page", "hello", new JsResult(result -> { })));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void windowOpenGetsNewWebView() {
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        // The message carries a WebViewTransport, as WebView hands one over for window.open.
        // onCreateWindow must fill it with a new WebView and return true.
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(chrome.onCreateWindow(webView, false, true, msg));
        // The new window must get an H5WebViewClient too, so links opened there follow the same
        // URL rules.
        assertTrue(shadowOf(transport.getWebView()).getWebViewClient() instanceof H5WebViewClient);
    }

    @Test
    public void chosenFileReachesPageAndCancelGivesNull() {
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            // createIntent returns the intent the chooser is expected to launch; the test checks
            // its action only.
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        };
        // The slot starts with a non-null marker so the cancel case can show that the callback
        // really received null.
        Object[] received = {"none"};
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        Uri picked = Uri.parse("content://files/1");

        chrome.onShowFileChooser(webView, callback, params);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // An OK result with data must reach the page as a one-element array holding the picked
        // Uri.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, (Uri[]) received[0]);

        // A second chooser run reuses the same callback, and a cancel must deliver null, replacing
        // the earlier array.
        chrome.onShowFileChooser(webView, callback, params);
        request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    @Test
    public void downloadOpensViewer() {
        // The download is not saved; its URL must be passed unchanged to an ACTION_VIEW activity.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://a.test/f.apk", "ua", "", "application/octet-stream", 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://a.test/f.apk", started.getDataString());
    }

    static WebResourceRequest request(String url) {
        // A main-frame GET request with a user gesture and no headers, built for calling
        // shouldOverrideUrlLoading.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void otherSchemesGoToOtherAppsAndSslErrorsCancel() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning false lets the WebView load https URLs itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://a.test/next")));
        // A blank URL is also left to the WebView, and the next assertion checks that neither call
        // started an activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(" ")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, request("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end")));

        boolean[] cancelled = {false};
        client.onReceivedSslError(webView, new SslErrorHandler() {
            public void cancel() { cancelled[0] = true; }
        }, null);
        assertTrue(cancelled[0]);
    }
}
