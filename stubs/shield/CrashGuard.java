package shield;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Stand-in for the Facebook SDK's crash shield: an object that threw once is skipped after. */
public final class CrashGuard {
    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean isCrashing(Object o) {
        return crashing.contains(o);
    }

    public static void handleThrowable(Object o, Throwable e) {
        if (o != null) {
            crashing.add(o);
            e.printStackTrace();
        }
    }
}
