/*
 * Request bodies from name/value pairs. addAndBuild adds two more pairs to a form builder and
 * builds the form; addFields, addPairs, appendFields, build, buildForm and buildWithPairs are the
 * same under the names callers use. of starts a field map with two pairs (MapUtil.put adds more).
 */
package collect;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

public final class MapBuilder {

    public static FormBody addAndBuild(FormBody.Builder builder, String name1, String value1, String name2, String value2) {
        return builder.add(name1, value1).add(name2, value2).build();
    }

    public static FormBody addFields(FormBody.Builder builder, String name1, String value1, String name2, String value2) {
        return addAndBuild(builder, name1, value1, name2, value2);
    }

    public static FormBody addPairs(FormBody.Builder builder, String name1, String value1, String name2, String value2) {
        return addAndBuild(builder, name1, value1, name2, value2);
    }

    public static FormBody appendFields(FormBody.Builder builder, String name1, String value1, String name2, String value2) {
        return addAndBuild(builder, name1, value1, name2, value2);
    }

    public static FormBody build(FormBody.Builder builder, String name1, String value1, String name2, String value2) {
        return addAndBuild(builder, name1, value1, name2, value2);
    }

    public static FormBody buildForm(FormBody.Builder builder, String name1, String value1, String name2, String value2) {
        return addAndBuild(builder, name1, value1, name2, value2);
    }

    public static FormBody buildWithPairs(FormBody.Builder builder, String name1, String value1, String name2, String value2) {
        return addAndBuild(builder, name1, value1, name2, value2);
    }

    public static Map<String, String> of(String name1, String value1, String name2, String value2) {
        Map<String, String> fields = new HashMap<>();
        fields.put(name1, value1);
        fields.put(name2, value2);
        return fields;
    }
}
