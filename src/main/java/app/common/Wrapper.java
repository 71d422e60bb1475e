/*
 * Abstract base holding a single final value of type K, set once by the constructor.
 */
package app.common;

public abstract class Wrapper<K, T> {
    public final K value;

    public Wrapper(K value) {
        this.value = value;
    }
}
