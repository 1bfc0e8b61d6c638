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
        if (!isEmptyUrl && !(url == null || url.length() == 0) ?
                !StringsKt.startsWith(url, "http://", false) && !StringsKt.startsWith(url, "https://", false) :
                false) {

            H5Activity activity = (H5Activity) activityRef.get();
            if (activity == null) {
                return false;
            }

            if (activity.isFinishing()) {
                return false;
            }

            Intent parsed = null;

            try {
                if (url.startsWith("android-app://")) {
                    if (Build.VERSION.SDK_INT >= 22) {
                        parsed = Intent.parseUri(url, 2);
                    } else {
                        parsed = Intent.parseUri(url, 1);
                    }
                } else if (!url.startsWith("intent://")) {
                    parsed = new Intent("android.intent.action.VIEW", Uri.parse(url));
                } else {
                    parsed = Intent.parseUri(url, 1);
                }
            } catch (Exception e) {
                return false;
            }

            if (parsed == null) {
                return false;
            }

            parsed.addCategory("android.intent.category.BROWSABLE");
            parsed.setComponent(null);
            Intent selector = parsed.getSelector();
            if (selector != null) {
                selector.addCategory("android.intent.category.BROWSABLE");
                selector.setComponent(null);
            }

            boolean started = false;

            try {
                started = activity.startActivityIfNeeded(parsed, -1);
            } catch (Exception ignored) {
            }
            return started;
        }
        return false;
    }
}
