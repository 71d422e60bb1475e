/*
 * Looks up a factory by type. getFactory scans the entries in insertion order and returns the
 * first one whose registered type is the requested class or a supertype of it, or null when none
 * fits. Registration order therefore decides which factory wins when types overlap.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

public class FactoryRegistry {

    public final List<FactoryEntry<?>> factories = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <Z> ResourceEncoder<Z> getFactory(Class<Z> type) {
        for (int i = 0, size = this.factories.size(); i < size; i++) {
            FactoryEntry<?> entry = factories.get(i);
            if (entry.type.isAssignableFrom(type)) {
                return (ResourceEncoder<Z>) entry.factory;
            }
        }
        return null;
    }


    public static final class FactoryEntry<T> {
        public final Class<T> type;
        public final ResourceEncoder<T> factory;

        public FactoryEntry(Class<T> type, ResourceEncoder<T> factory) {
            this.type = type;
            this.factory = factory;
        }
    }
}
