// Stand-in for the Facebook SDK's user settings manager (automatic event setup), named AutoEventSettings
// in app/tasks by AutoEventSetupTask: the feature flag, the last fetched setup state, its store and the
// "fetch running" mark.
package app.tasks;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AutoEventSettings {
    public static final Flag featureFlag = new Flag();
    public static final State state = new State();
    public static final Store store = new Store();
    public static final AtomicBoolean running = new AtomicBoolean(false);

    private AutoEventSettings() {
    }

    public static final class Flag {
        public boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static final class State {
        public boolean enabled;
        public long timestamp;
    }

    public static final class Store {
        public boolean savedEnabled;
        public long savedTimestamp;

        public void save(State state) {
            savedEnabled = state.enabled;
            savedTimestamp = state.timestamp;
        }
    }
}
