package support;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Facebook SDK's login helpers: publish permissions and the logging bundle. */
public final class LoginStatics {
    private static final Set<String> OTHER_PUBLISH_PERMISSIONS = new HashSet<>(Arrays.asList("ads_management", "create_event", "rsvp_event"));

    public static boolean isPublishPermission(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage")
                || OTHER_PUBLISH_PERMISSIONS.contains(permission));
    }

    /**
     * Unlike the SDK, this bundle does not preset empty method, result, error or extras entries.
     */
    public static Bundle newLoggingBundle(String authId) {
        Bundle bundle = new Bundle();
        bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
        bundle.putString("0_auth_logger_id", authId);
        return bundle;
    }
}
