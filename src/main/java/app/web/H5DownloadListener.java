/*
 * Hands every WebView download to the system as an ACTION_VIEW intent on its URL. The user agent,
 * content disposition, MIME type and length are not used.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.slots.H5Activity;

public final class H5DownloadListener implements DownloadListener {
    public final H5Activity activity;

    public H5DownloadListener(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Uri intentUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
        // The intent is started from the H5Activity, so the app that handles the URL opens over
        // it.
        activity.startActivity(intent);
    }
}
