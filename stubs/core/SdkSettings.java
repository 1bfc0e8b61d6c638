package core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import common.Checks;

/** Stand-in for the Facebook SDK's settings: the running app and the application id set in its manifest. */
public final class SdkSettings {
    private static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    public static Context getApplicationContext() {
        return Checks.getApp();
    }

    public static String getApplicationId() {
        Context context = getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString(APPLICATION_ID_PROPERTY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
