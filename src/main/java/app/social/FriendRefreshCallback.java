/*
 * Restarts WorldFragment2 at page 1 and reloads its data whenever its a method is called.
 */
package app.social;

public class FriendRefreshCallback implements m5.c_2 {
    public final WorldFragment2 fragment;

    public FriendRefreshCallback(WorldFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i5.i_2 confirmTask) {
        fragment.page = 1;
        fragment.loadWorldData();
    }
}
