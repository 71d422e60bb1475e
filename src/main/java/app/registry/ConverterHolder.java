/*
 * Keeps a per-instance map from MultiClassKey to TypeBundle and an atomically held current key. It
 * also holds one default bundle, shared by all instances and built once when the class loads,
 * whose every type slot is Object.
 */
package app.registry;

import androidx.collection.ArrayMap;

import app.stream.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class ConverterHolder {

    public static final LoadPath<?, ?, ?> defaultConverter;

    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> converters = new ArrayMap<>();
    /**
     * AtomicReference lets the selected key be read and swapped across threads without locking; it
     * starts out null.
     */
    public final AtomicReference<MultiClassKey> currentType = new AtomicReference<>();

    static {
        // Built in the static initializer so every holder shares one instance; its single
        // DecodePath has an empty decoder list and a UnitTranscoder.
        defaultConverter =
                new LoadPath<>(
                        Object.class,
                        Object.class,
                        Object.class,
                        Collections.singletonList(
                                new DecodePath<>(
                                        Object.class,
                                        Object.class,
                                        Object.class,
                                        Collections.emptyList(),
                                        new UnitTranscoder<>(),
                                        null)),
                        null);
    }

}
