/*
 * Argument checks of the Kotlin helpers: verify throws NullPointerException if either argument is null.
 */
package checks;

import java.util.Objects;

public final class ArgumentChecks {

    public static void verify(Object first, Object second) {
        Objects.requireNonNull(first);
        Objects.requireNonNull(second);
    }
}
