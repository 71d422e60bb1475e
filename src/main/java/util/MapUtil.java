/*
 * Adds two more name/value pairs to a field map (MapBuilder.of starts one) and returns it.
 */
package util;

import java.util.Map;

public final class MapUtil {

    public static Map<String, String> put(Map<String, String> fields, String name1, String value1, String name2, String value2) {
        fields.put(name1, value1);
        fields.put(name2, value2);
        return fields;
    }
}
