package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import common.Checks;

/**
 * Stand-in for a utility library's activity tracker: the app's activities, newest first, and whether
 * the app is in the background. It tracks from its first use on.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    public final LinkedList<Activity> activityList = new LinkedList<>();
    public boolean isBackground;
    private final Set<Activity> started = new HashSet<>();

    private ActivityTracker() {
        Checks.getApp().registerActivityLifecycleCallbacks(this);
    }

    public static Object currentActivityThread() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityList.remove(activity);
        activityList.addFirst(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started.add(activity);
        isBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onActivityCreated(activity, null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started.remove(activity) && started.isEmpty()) {
            isBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }
}
