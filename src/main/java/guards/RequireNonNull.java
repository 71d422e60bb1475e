/*
 * check throws NullPointerException if its argument is null.
 */
package guards;

import java.util.Objects;

public final class RequireNonNull {

    public static void check(Object value) {
        Objects.requireNonNull(value);
    }
}
