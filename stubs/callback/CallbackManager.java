package callback;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Facebook SDK's CallbackManager: hands an activity result to the callback of its request code, this manager's first, else the static one. */
public final class CallbackManager {
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public static final Object lock = new Object();
    public static final Map<Integer, Callback> staticCallbacks = new HashMap<>();

    public final Map<Integer, Callback> callbacks = new HashMap<>();

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            synchronized (lock) {
                callback = staticCallbacks.get(requestCode);
            }
        }
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
