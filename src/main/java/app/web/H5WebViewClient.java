/*
 * WebView client that cancels SSL errors and turns navigation to non-http(s) schemes into intents
 * launched from a weakly held H5Activity. Blank, http and https URLs return false, so the WebView
 * loads them itself. The weak reference does not keep the activity alive, so each use first checks
 * that it is still there.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.slots.H5Activity;

import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;

public final class H5WebViewClient extends WebViewClient {
    public final WeakReference activityRef;

    public H5WebViewClient(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // When the activity is gone, the method returns without touching the handler; otherwise
        // the error is cancelled and the load stops.
        if (activityRef.get() == null) {
            return;
        }
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = null;

        Uri uri = request != null ? request.getUrl() : null;
        if (uri != null) {
            url = uri.toString();
        }

        // Only non-blank URLs that are not http(s) are handed off to other apps.
        boolean isEmptyUrl = url == null || StringsKt.isBlank(url);
        if (!isEmptyUrl && !url.startsWith("http://") && !url.startsWith("https://")) {

            H5Activity activity = (H5Activity) activityRef.get();
            // Returning false when the activity is missing or finishing leaves the URL to the
            // WebView.
            if (activity == null) {
                return false;
            }

            if (activity.isFinishing()) {
                return false;
            }

            Intent parsed = null;

            try {
                if (url.startsWith("android-app://")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        parsed = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                    } else {
                        parsed = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    }
                } else if (!url.startsWith("intent://")) {
                    parsed = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                } else {
                    parsed = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                }
            } catch (Exception e) {
                // Any parse failure counts as not handled.
                return false;
            }

            if (parsed == null) {
                return false;
            }

            // Adding BROWSABLE and clearing the component, on both the intent and its selector,
            // limits the launch to activities that accept browser links rather than a component
            // named in the URL.
            parsed.addCategory(Intent.CATEGORY_BROWSABLE);
            parsed.setComponent(null);
            Intent selector = parsed.getSelector();
            if (selector != null) {
                selector.addCategory(Intent.CATEGORY_BROWSABLE);
                selector.setComponent(null);
            }

            boolean started = false;

            try {
                // The result of startActivityIfNeeded is returned as is; an exception, such as no
                // matching activity, leaves it false.
                started = activity.startActivityIfNeeded(parsed, -1);
            } catch (Exception ignored) {
            }
            return started;
        }
        return false;
    }
}
