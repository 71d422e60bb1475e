// Stand-in for a play-services-measurement internal (zzgk, not served), only as far as the unused
// helpers in app/util/*.kt name it: zzay() gives its logger, whose zzd()/zzj()/zzk() channels
// (debug/info/warning) log a message with android.util.Log.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzgk {
    public static class Logger {
        public Channel zzd() {
            return new Channel(Log.DEBUG);
        }

        public Channel zzj() {
            return new Channel(Log.INFO);
        }

        public Channel zzk() {
            return new Channel(Log.WARN);
        }
    }

    public static class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void zza(String message) {
            Log.println(priority, "Measurement", message);
        }
    }

    private final Logger logger = new Logger();

    public Logger zzay() {
        return logger;
    }
}
