/*
 * Looks up a factory by type. getFactory scans the entries in insertion order and returns the
 * first one whose registered type is the requested class or a supertype of it, or null when none
 * fits. Registration order therefore decides which factory wins when types overlap.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import x2.Factory;

public class FactoryRegistry {

    public final List<FactoryEntry<?>> factories = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <Z> Factory<Z> getFactory(Class<Z> type) {
        for (int i = 0, size = this.factories.size(); i < size; i++) {
            FactoryEntry<?> entry = factories.get(i);
            if (entry.type.isAssignableFrom(type)) {
                return (Factory<Z>) entry.factory;
            }
        }
        return null;
    }


    public static final class FactoryEntry<T> {
        public final Class<T> type;
        public final Factory<T> factory;

        public FactoryEntry(Class<T> type, Factory<T> factory) {
            this.type = type;
            this.factory = factory;
        }
    }
}
