/*
 * A set of option values keyed by Option. retrieve gives the value held for an option, or the
 * fallback when the set holds none.
 */
package config;

import java.util.HashMap;
import java.util.Map;

public class OptionSet {
    private final Map<Option<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T retrieve(Option<T> option, T fallback) {
        return values.containsKey(option) ? (T) values.get(option) : fallback;
    }

    /** A key of an OptionSet whose values are of type T. */
    public static final class Option<T> {
    }
}
