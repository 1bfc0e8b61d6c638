/*
 * Lets JavaScript running in a WebView open pages, close its host screen, start Facebook or Google
 * sign-in, report analytics events and open URLs in other apps. Each method reads the host
 * activity through a weak reference, so any call can find it gone. The two login methods set the
 * shared messageHandler on the H5Activity and start a sign-in activity for result. Facebook
 * results are routed through a CallbackManager keyed by the login request code. The eventTracker
 * method parses a JSON payload and either opens a URL or forwards the event to AppsFlyer.
 */
package app.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface

import com.appsflyer.AppsFlyerLib
import com.dfsmmqq.iuyyqjss.R
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.slots.H5Activity

import java.lang.ref.WeakReference
import java.security.SecureRandom
import java.util.Collections
import java.util.LinkedList
import java.util.UUID

import kotlin.random.asKotlinRandom

import org.json.JSONException
import org.json.JSONObject

import pkce.PkceHelper

import login.CodeChallengeMethod
import login.LoginCode
import login.LoginManager
import login.LoginRequest
import login.LoginResultCallback
import login.LoginStaticCallback

import support.LoginStatics

import core.FacebookException
import core.SdkSettings

import token.TokenState

import logging.LoggerHolder

import shield.CrashGuard

import message.MessageHandler

import callback.RequestCode
import callback.CallbackManager

import lifecycle.ActivityTracker

import common.Checks

import signin.SignInApiClient

import intents.SignInIntents

/**
 * Both references are weak, so the bridge does not keep the screen alive. When get() returns null,
 * openWebView falls back to the application context, and the other methods skip their work.
 */
class JsBridge(
        val activityRef: WeakReference<Any?>,
        val webViewRef: WeakReference<Any?>
) {
    /**
     * Created once per bridge and given to the activity as its handler in both login flows, so
     * login results reach this instance.
     */
    val messageHandler = MessageHandler(WeakReference(this))

    @JavascriptInterface
    fun openWebView(url: String) {
        // A null context is allowed here, because the intent falls back to the application context
        // below.
        val context = activityRef.get() as Context?
        if (!url.isBlank()) {
            val intent = Intent(context ?: Checks.getApp(), H5Activity::class.java)
            intent.putExtra("url", url)
            val tracker = ActivityTracker.INSTANCE
            // Topmost live activity when in the foreground, otherwise the application context
            val activity: Context = if (!tracker.isBackground) {
                val activityList = tracker.activityList
                val snapshot: List<Activity?>
                if (!activityList.isEmpty()) {
                    // Copied so that the loop below is not affected by later changes to the
                    // tracker's list.
                    snapshot = LinkedList(activityList)
                } else {
                    // Nothing tracked yet: read the activity records of the ActivityThread
                    val found = LinkedList<Activity?>()
                    // The first record whose paused flag is false becomes the top activity.
                    // Records are prepended, so map order is reversed. Example: A paused, B
                    // running, C paused gives [C, A], then [B, C, A] once B is put first.
                    var topActivity: Activity? = null
                    try {
                        val activityThread = ActivityTracker.currentActivityThread()
                        if (activityThread != null) {
                            // Reads hidden framework fields. A missing field, a denied access or a
                            // null record value throws, is caught and logged below, and leaves
                            // whatever was collected so far.
                            val activitiesField = activityThread.javaClass.getDeclaredField("mActivities")
                            activitiesField.isAccessible = true
                            val records = activitiesField.get(activityThread)
                            if (records is Map<*, *>) {
                                for (record in records.values) {
                                    val recordClass = record!!.javaClass
                                    val activityField = recordClass.getDeclaredField("activity")
                                    activityField.isAccessible = true
                                    val recordActivity = activityField.get(record) as Activity?
                                    if (topActivity == null) {
                                        val pausedField = recordClass.getDeclaredField("paused")
                                        pausedField.isAccessible = true
                                        if (!pausedField.getBoolean(record)) {
                                            topActivity = recordActivity
                                            continue
                                        }
                                    }
                                    found.addFirst(recordActivity)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("UtilsActivityLifecycle", "getActivitiesByReflect: ${e.message}")
                    }
                    if (topActivity != null) {
                        found.addFirst(topActivity)
                    }
                    // Fills the tracker's list so that later calls take the faster path above.
                    activityList.addAll(found)
                    snapshot = LinkedList(activityList)
                }
                var liveActivity: Activity? = null
                // Picks the first entry in list order that is neither finishing nor destroyed.
                for (candidate in snapshot) {
                    if (candidate != null && !candidate.isFinishing && !candidate.isDestroyed) {
                        liveActivity = candidate
                        break
                    }
                }
                liveActivity ?: Checks.getApp()
            } else {
                Checks.getApp()
            }
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (activity !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun closeWebView() {
        // The referent must be an H5Activity or null. Any other type makes the cast throw.
        val h5Activity = activityRef.get() as H5Activity?
        h5Activity?.finish()
    }

    /**
     * Set first in each login call, so it keeps the argument even when the activity is gone.
     */
    var lastInput: String = ""

    /**
     * H5登录
     */
    @JavascriptInterface
    fun facebookLogin(input: String) {
        lastInput = input
        val h5Activity = activityRef.get() as H5Activity?
        h5Activity?.apply {
            // A new manager replaces any previous one on every call. The result callback
            // registered at the end lives in this instance.
            callbackManager = CallbackManager()
            handler = messageHandler
            val loginManager = LoginManager.statics.getInstance()
            val permissions = listOf("email", "public_profile")
            for (permission in permissions) {
                // Throws before any request is built if a publish or manage permission is present.
                if (LoginStatics.isPublishPermission(permission)) {
                    throw FacebookException("Cannot pass a publish or manage permission ($permission) to a request for read authorization")
                }
            }
            val nonce = UUID.randomUUID().toString()
            val secureRandom = SecureRandom().asKotlinRandom()
            // Builds a PKCE code verifier. Its length is drawn from 43 to 128 inclusive, and each
            // character is drawn independently from the 66 unreserved characters.
            val verifierLength = (43..128).random(secureRandom)
            val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
            val chosenChars = ArrayList<Char>(verifierLength)
            for (index in 0 until verifierLength) {
                chosenChars.add(allowedChars.random(secureRandom))
            }
            val codeVerifier = chosenChars.joinToString("")
            // A violation throws IllegalArgumentException. A UUID string is never empty and has no
            // spaces.
            require(nonce.isNotEmpty() && !nonce.contains(' ') && PkceHelper.isValidVerifier(codeVerifier))
            // The scope set becomes email, public_profile and openid. A HashSet collapses
            // duplicates and has no fixed order.
            val scopes = HashSet(permissions)
            scopes.add("openid")
            val requestedPermissions = Collections.unmodifiableSet(scopes)
            var challengeMethod = CodeChallengeMethod.S256
            // Uses S256 by default. If the hash fails, it falls back to PLAIN, where the challenge
            // equals the verifier.
            val codeChallenge: String = try {
                PkceHelper.createChallenge(codeVerifier)
            } catch (e: FacebookException) {
                challengeMethod = CodeChallengeMethod.PLAIN
                codeVerifier
            }
            val request = LoginRequest(requestedPermissions.toSet(), SdkSettings.getApplicationId(),
                    UUID.randomUUID().toString(), nonce, codeVerifier, codeChallenge, challengeMethod)
            // Marks the request as a re-request when an active token already exists.
            request.isRerequest = TokenState.hasActiveToken()
            request.pageId = null
            request.resetState = false
            request.isFamilyLogin = false
            request.skipDeduplication = false
            // Logging is skipped when there is no logger or CrashGuard reports that it is
            // crashing. Any Throwable goes to CrashGuard, so logging never stops the login.
            val logger = LoggerHolder.INSTANCE.getLogger(this)
            if (logger != null) {
                // isFamilyLogin was just set to false, so the event logged is
                // fb_mobile_login_start.
                val eventName = if (request.isFamilyLogin) "foa_mobile_login_start" else "fb_mobile_login_start"
                if (!CrashGuard.isCrashing(logger)) {
                    try {
                        val bundle = LoginStatics.newLoggingBundle(request.authId)
                        try {
                            val extras = JSONObject()
                            extras.put("login_behavior", "NATIVE_WITH_FALLBACK")
                            extras.put("request_code", RequestCode.Login.code())
                            extras.put("permissions", TextUtils.join(",", request.permissions))
                            extras.put("default_audience", request.defaultAudience.toString())
                            extras.put("isReauthorize", request.isRerequest)
                            val facebookVersion = logger.facebookVersion
                            if (facebookVersion != null) {
                                extras.put("facebookVersion", facebookVersion)
                            }
                            val targetApp = request.targetApp
                            if (targetApp != null) {
                                extras.put("target_app", targetApp.value)
                            }
                            // If building the JSON fails, the event is still logged, only without
                            // extras.
                            bundle.putString("6_extras", extras.toString())
                        } catch (e: JSONException) {
                            // the event is logged without extras
                        }
                        logger.eventsLogger.log(bundle, eventName)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(logger, e)
                    }
                }
            }
            val lock = CallbackManager.lock
            val requestCode = RequestCode.Login
            val loginCode = requestCode.code()
            val staticCallback = LoginStaticCallback(loginManager)
            // Registration is guarded by the shared lock. The first static callback for the login
            // code wins, and later ones are discarded.
            synchronized(lock) {
                val staticCallbacks = CallbackManager.staticCallbacks
                if (!staticCallbacks.containsKey(loginCode)) {
                    staticCallbacks[loginCode] = staticCallback
                }
            }
            // The request travels as a Parcelable inside a bundle under the LoginFragment key. The
            // intent action is the login behavior's name.
            val intent = Intent()
            intent.setClass(SdkSettings.getApplicationContext(), FacebookActivity::class.java)
            intent.action = request.loginBehavior.toString()
            val requestBundle = Bundle()
            requestBundle.putParcelable("request", request)
            intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
            val started: Boolean
            // The start fails when FacebookActivity does not resolve or when starting it throws
            // ActivityNotFoundException.
            if (SdkSettings.getApplicationContext().packageManager.resolveActivity(intent, 0) != null) {
                started = try {
                    startActivityForResult(intent, requestCode.code())
                    true
                } catch (e: ActivityNotFoundException) {
                    false
                }
            } else {
                started = false
            }
            // The failure is logged as a completed login with ERROR before the same exception is
            // thrown.
            if (!started) {
                val exception = FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
                LoginManager.logCompleteLogin(this, LoginCode.ERROR, null, exception, false, request)
                throw exception
            }
            val resultManager = LoginManager.statics.getInstance()
            val currentCallbackManager = callbackManager
            val loginCallback = FacebookLoginCallback(this, messageHandler)
            // Only the CallbackManager type is accepted. The check runs after the activity has
            // already started.
            if (currentCallbackManager !is CallbackManager) {
                throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
            }
            val resultCode = RequestCode.Login.code()
            val resultCallback = LoginResultCallback(resultManager, loginCallback)
            // Map assignment overwrites any callback left by an earlier login with the same code.
            currentCallbackManager.callbacks[resultCode] = resultCallback
        }
    }

    @JavascriptInterface
    fun googleLogin(input: String) {
        lastInput = input
        // Returns silently when the host screen is gone.
        val h5Activity = activityRef.get() as H5Activity? ?: return
        h5Activity.apply {
            handler = messageHandler
            // Copies the default sign-in options, but replaces the client id with the app's
            // default_web_client_id resource.
            val gso = GoogleSignInOptions.DEFAULT_SIGN_IN
            Checks.checkNotNull(gso)
            val scopes = HashSet(gso.scopes)
            val serverAuthCodeRequested = gso.serverAuthCodeRequested
            val forceCodeForRefreshToken = gso.forceCodeForRefreshToken
            val account = gso.account
            val hostedDomain = gso.hostedDomain
            val extensions = GoogleSignInOptions.toExtensionMap(gso.extensions)
            val logSessionId = gso.logSessionId
            val clientId = getString(R.string.default_web_client_id)
            Checks.checkNotEmpty(clientId)
            val serverClientId = gso.serverClientId
            // A server client id already present must equal the resource value, or checkArgument
            // fails.
            Checks.checkArgument(serverClientId == null || serverClientId == clientId, "two different server client ids provided")
            scopes.add(GoogleSignInOptions.SCOPE_EMAIL)
            // When the games scope is requested, the games-lite scope is dropped.
            if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES)) {
                val scope = GoogleSignInOptions.SCOPE_GAMES_LITE
                if (scopes.contains(scope)) {
                    scopes.remove(scope)
                }
            }
            // Email was just added, so scopes is never empty here and openid is always added.
            if (account == null || !scopes.isEmpty()) {
                scopes.add(GoogleSignInOptions.SCOPE_OPEN_ID)
            }
            val options = GoogleSignInOptions(3, ArrayList(scopes), account, true, serverAuthCodeRequested,
                    forceCodeForRefreshToken, clientId, hostedDomain, extensions, logSessionId)
            val client = SignInApiClient(this, options)
            val applicationContext = client.applicationContext
            // The implementation type selects the intent. Type 0 throws. Type 3 (index 2) uses the
            // APPAUTH action, type 4 (index 3) keeps the default action, and every other type uses
            // the NO_IMPL action.
            val implementationType = client.implementationType()
            val typeIndex = implementationType - 1
            if (implementationType == 0) {
                throw NullPointerException()
            }
            val apiOptions = client.apiOptions as GoogleSignInOptions
            val intent: Intent
            if (typeIndex != 2) {
                if (typeIndex != 3) {
                    SignInIntents.logger.debug("getNoImplementationSignInIntent()")
                    intent = SignInIntents.create(applicationContext, apiOptions)
                    intent.action = "com.google.android.gms.auth.NO_IMPL"
                } else {
                    intent = SignInIntents.create(applicationContext, apiOptions)
                }
            } else {
                SignInIntents.logger.debug("getFallbackSignInIntent()")
                intent = SignInIntents.create(applicationContext, apiOptions)
                intent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
            }
            // The result comes back to H5Activity under its googleSignInRequestCode.
            startActivityForResult(intent, googleSignInRequestCode)
        }
    }


    @JavascriptInterface
    fun eventTracker(eventName: String, eventData: String) {
        val h5Activity = activityRef.get() as H5Activity?
        h5Activity ?: return
        // LinkedHashMap keeps the JSON key order. Malformed JSON leaves only the entries read
        // before the failure, which for a bad document is none.
        val params = LinkedHashMap<String, Any?>()
        try {
            val jsonObject = JSONObject(eventData)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val next: String = keys.next()
                params[next] = jsonObject.get(next)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // For openPG, the url value is opened instead of being tracked. A missing url becomes the
        // string "null".
        if (eventName == "openPG"){
            openAndroid(params["url"].toString())
            return
        }

        // Empty event names are dropped.
        if (eventName.isNotEmpty()) {
            if (!"".isBlank()) {
                AppsFlyerLib.getInstance().logEvent(h5Activity, eventName, params)
            }
        }
    }

    @JavascriptInterface
    fun openAndroid(url: String) {
        // Any scheme is passed to ACTION_VIEW. With no activity nothing starts, and with no
        // matching app startActivity throws ActivityNotFoundException.
        val parse = Uri.parse(url)
        val activity = activityRef.get() as H5Activity?
        val intent = Intent(Intent.ACTION_VIEW, parse)
        activity?.startActivity(intent)
    }
}
