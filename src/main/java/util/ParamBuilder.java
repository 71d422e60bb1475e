/*
 * Builds a readable description of an object: the target's simple class name, then braces holding
 * name=value pairs in the order they were added, separated by commas. Create it with a non-null
 * target, chain addParam calls, then call toString.
 */
package util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ParamBuilder {
    public Object target;
    public List<String> params;

    public ParamBuilder(Object target) {
        // A null target fails here rather than later in toString, which calls target.getClass().
        Objects.requireNonNull(target, "null reference");
        this.target = target;

        params = new ArrayList<>();
    }

    public final ParamBuilder addParam(String name, Object value) {
        // String concatenation turns a null name or value into the text null, so addParam("a",
        // null) stores "a=null".
        String param = name + '=' + value;
        if (TextUtils.isEmpty(param)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        params.add(param);
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(100);
        builder.append(target.getClass().getSimpleName());
        builder.append('{');

        int size = params.size();
        // With pairs "id=3" and "n=x" on a Foo target the result is Foo{id=3, n=x}; with no pairs
        // it is Foo{}.
        for (int i = 0; i < size; ++i) {
            builder.append(params.get(i));
            if (i < size - 1) {
                builder.append(", ");
            }
        }

        return builder.append('}').toString();
    }
}
