// Stand-in for the Facebook SDK's crash shield (CrashShieldHandler), named guard.CrashGuard by
// app/tasks/AutoEventSetupTask and app/tasks/ClickDispatcher (case 0): an object or class whose code threw
// once is marked, and callers skip it from then on.
package guard;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CrashGuard {
    private static final Set<Object> crashed = Collections.synchronizedSet(new HashSet<>());

    private CrashGuard() {
    }

    public static boolean isDisabled(Object object) {
        return crashed.contains(object);
    }

    public static void handleThrowable(Throwable throwable, Object object) {
        crashed.add(object);
        Log.w("CrashGuard", "disabled " + object, throwable);
    }
}
