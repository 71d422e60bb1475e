/*
 * Advances WorldFragment2's page by one and loads that page whenever its a method is called.
 */
package app.social;

public class FriendLoadMoreCallback implements m5.b_2 {
    public final WorldFragment2 fragment;

    public FriendLoadMoreCallback(WorldFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(i5.i_2 confirmTask) {
        fragment.page++;
        fragment.loadWorldData();
    }
}
