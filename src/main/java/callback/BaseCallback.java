/*
 * Reply of AppManager.start: onResult receives a text result, onEmpty is called when there is none.
 */
package callback;

public abstract class BaseCallback {
    public abstract void onResult(String result);

    public abstract void onEmpty();
}
