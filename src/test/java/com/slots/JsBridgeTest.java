/*
 * Calls JsBridge methods the way page JavaScript would, on the bridge taken from the WebView under
 * the name jsBridge. Each test then checks which activity was started and with what extras. Login
 * tests answer the started request with a chosen result code, idle the main looper so
 * MessageHandler runs, and read the last script evaluated in the WebView. The last test builds an
 * activity whose web client id is empty and expects Google login to throw.
 */
package com.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.webkit.WebView;

import com.dfsmmqq.iuyyqjss.R;
import com.facebook.FacebookActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.security.MessageDigest;
import java.util.Base64;

import app.web.JsBridge;
import login.LoginRequest;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private H5Activity activity;
    private WebView webView;
    private JsBridge bridge;

    @Before
    public void setUp() {
        activity = H5ActivityTest.start("https://a.test/page");
        webView = H5ActivityTest.webViewOf(activity);
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("jsBridge");
    }

    private Intent nextStarted() {
        // Activities started by the bridge are read from the application's shadow rather than the
        // activity's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String pageCallback(ShadowActivity.IntentForResult request, int resultCode, Intent result) {
        shadowOf(activity).receiveResult(request.intent, resultCode, result);
        // The page callback is posted to the main looper by MessageHandler, so without this idle
        // no script would have been evaluated yet.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void openWebViewStartsPageAndBlankDoesNothing() {
        // A blank URL must start nothing.
        bridge.openWebView(" ");
        assertNull(nextStarted());
        bridge.openWebView("https://a.test/x");
        Intent started = nextStarted();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        // The new H5Activity gets the URL in the url extra, the extra that onCreate reads.
        assertEquals("https://a.test/x", started.getStringExtra("url"));
    }

    @Test
    public void closeWebViewFinishes() {
        bridge.closeWebView();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventTrackerOpensPgAndSurvivesBadJson() {
        // Malformed JSON must not throw, and any event name other than openPG starts nothing.
        bridge.eventTracker("login", "{not json");
        assertNull(nextStarted());
        // For openPG, the url field of the JSON is opened with ACTION_VIEW.
        bridge.eventTracker("openPG", "{\"url\":\"market://details?id=a.b\"}");
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=a.b", started.getDataString());
    }

    @Test
    public void openAndroidOpensViewer() {
        bridge.openAndroid("tel:123");
        assertEquals("tel:123", nextStarted().getDataString());
    }

    @Test
    public void facebookLoginResultReachesPage() throws Exception {
        bridge.facebookLogin("cb");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Facebook login must be started with the request code 0xface.
        assertEquals(0xface, request.requestCode);
        assertEquals(FacebookActivity.class.getName(), request.intent.getComponent().getClassName());
        // The LoginRequest travels inside a bundle extra, under the key request.
        LoginRequest login = request.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        assertTrue(login.permissions.contains("openid") && login.permissions.contains("email"));
        // PKCE: the verifier must be 43 to 128 unreserved characters, and the challenge must be
        // the verifier's SHA-256 digest in unpadded base64url.
        assertTrue(login.codeVerifier.matches("[-._~A-Za-z0-9]{43,128}"));
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(login.codeVerifier.getBytes("US-ASCII"));
        assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(digest), login.codeChallenge);
        // An OK result carrying an access_token extra must reach the page as cb(1, "tok").
        assertEquals("cb(1, \"tok\")", pageCallback(request, Activity.RESULT_OK, new Intent().putExtra("access_token", "tok")));

        bridge.facebookLogin("cb");
        // A cancelled Facebook login gives cb(2), with no token argument.
        assertEquals("cb(2)", pageCallback(shadowOf(activity).getNextStartedActivityForResult(), Activity.RESULT_CANCELED, null));
    }

    @Test
    public void googleLoginResultReachesPage() {
        bridge.googleLogin("cb");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The activity's own request code is what makes onActivityResult hand the result to
        // GoogleSignIn.
        assertEquals(activity.googleSignInRequestCode, request.requestCode);
        // The server client id must come from the default_web_client_id resource.
        assertEquals(activity.getString(R.string.default_web_client_id), request.intent.getStringExtra("serverClientId"));
        assertTrue(request.intent.getStringArrayListExtra("scopes").contains("email"));
        Intent signedIn = new Intent().putExtra("account", new Account("a@b.test", "com.google"));
        // A successful Google sign-in reports cb(1), and unlike Facebook it passes no token.
        assertEquals("cb(1)", pageCallback(request, Activity.RESULT_OK, signedIn));

        bridge.googleLogin("cb");
        assertEquals("cb(2)", pageCallback(shadowOf(activity).getNextStartedActivityForResult(), Activity.RESULT_CANCELED, null));
    }

    /**
     * Subclass of H5Activity whose resources return an empty string for default_web_client_id, so
     * Google login can be tested without a client id.
     */
    public static class NoClientIdActivity extends H5Activity {
        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.default_web_client_id ? "" : super.getString(id);
                }
            };
        }
    }

    @Test
    public void googleLoginRefusesEmptyClientId() {
        H5Activity noClientId = Robolectric.buildActivity(NoClientIdActivity.class).setup().get();
        JsBridge noClientIdBridge = (JsBridge) shadowOf(H5ActivityTest.webViewOf(noClientId)).getJavascriptInterface("jsBridge");
        // An empty client id must make googleLogin throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> noClientIdBridge.googleLogin("cb"));
    }
}
