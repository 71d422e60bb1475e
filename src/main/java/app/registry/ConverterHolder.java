/*
 * Keeps a per-instance map from MultiClassKey to TypeBundle and an atomically held current key. It
 * also holds one default bundle, shared by all instances and built once when the class loads,
 * whose every type slot is Object.
 */
package app.registry;

import a3.ResolvedType;
import a3.TypeBundle;
import app.stream.MultiClassKey;
import c4.TypeOptions;
import k0.TypeMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class ConverterHolder {

    public static final TypeBundle<?, ?, ?> defaultConverter;

    public final TypeMap<MultiClassKey, TypeBundle<?, ?, ?>> converters = new TypeMap<>();
    /**
     * AtomicReference lets the selected key be read and swapped across threads without locking; it
     * starts out null.
     */
    public final AtomicReference<MultiClassKey> currentType = new AtomicReference<>();

    static {
        // Built in the static initializer so every holder shares one instance; its single
        // ResolvedType has an empty type-argument list and default TypeOptions.
        defaultConverter =
                new TypeBundle<>(
                        Object.class,
                        Object.class,
                        Object.class,
                        Collections.singletonList(
                                new ResolvedType<>(
                                        Object.class,
                                        Object.class,
                                        Object.class,
                                        Collections.emptyList(),
                                        new TypeOptions(),
                                        null)),
                        null);
    }

}
