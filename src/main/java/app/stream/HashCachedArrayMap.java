/*
 * Keeps a map's hash code once it has been computed and zeroes it on every mutating call, so the
 * next hashCode recomputes it from the entries.
 */
package app.stream;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

// Caches the hash code; every mutation resets it.
public final class HashCachedArrayMap<K, V> extends ArrayMap<K, V> {
    public int hash;

    @Override
    public void clear() {
        this.hash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not computed, so a map whose real hash is zero recomputes it on
        // each call.
        if (this.hash == 0) {
            this.hash = super.hashCode();
        }
        return this.hash;
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        this.hash = 0;
        super.putAll(map);
    }

    @Override
    public V removeAt(int index) {
        this.hash = 0;
        return super.removeAt(index);
    }

    @Override
    public V setValueAt(int index, V value) {
        this.hash = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public V put(K key, V value) {
        this.hash = 0;
        return super.put(key, value);
    }
}
