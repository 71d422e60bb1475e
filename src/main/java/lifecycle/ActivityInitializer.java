/*
 * Keeps the app's open activities and how many are started and resumed. Registered with the
 * Application as its ActivityLifecycleCallbacks, it pushes each created activity on activityStack
 * (the last one is the top screen), removes it when destroyed, and counts resumed activities in
 * resumedCount: 0 means the app is in the background. activeCount is the count of started chat
 * rooms that RoomActivity keeps itself.
 * init(activity)/initialize(activity) and release(activity) add and remove one activity by hand;
 * adding is idempotent. finishActivity finishes every open instance of a class, finishAll every
 * open activity. The no-argument init, initialize, onLogin, reset and clearAll start a new session
 * on a clean back stack: every open activity except the top one is finished, and the top one opens
 * the next screen itself.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityInitializer implements Application.ActivityLifecycleCallbacks {
    public static Stack<Activity> activityStack = new Stack<>();
    public static int activeCount;
    public static int resumedCount;

    public static void init(Context context) {
        if (context instanceof Activity && !activityStack.contains(context)) {
            activityStack.add((Activity) context);
        }
    }

    public static void initialize(Context context) {
        init(context);
    }

    public static void release(Context context) {
        activityStack.remove(context);
    }

    public static void finishActivity(Class<?> activityClass) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass() == activityClass) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    public static void init() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != activityStack.lastElement()) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public static void initialize() {
        init();
    }

    public static void onLogin() {
        init();
    }

    public static void reset() {
        init();
    }

    public static void clearAll() {
        init();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        init(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        release(activity);
    }
}
