package logging;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import core.SdkSettings;

/** Stand-in for the Facebook SDK's login logger: login events go to the device log instead of the SDK's servers. */
public final class LoggerHolder {
    public static final LoggerHolder INSTANCE = new LoggerHolder();

    private Logger logger;

    public synchronized Logger getLogger(Context context) {
        if (logger == null && context != null && SdkSettings.getApplicationId() != null) {
            logger = new Logger(context);
        }
        return logger;
    }

    public static final class Logger {
        /** Version of the installed Facebook app, null when it is not installed. */
        public final String facebookVersion;
        public final EventsLogger eventsLogger = new EventsLogger();

        Logger(Context context) {
            String version = null;
            try {
                version = context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            facebookVersion = version;
        }
    }

    public static final class EventsLogger {
        public void log(Bundle parameters, String eventName) {
            Log.i("LoginLogger", eventName + " " + parameters);
        }
    }
}
