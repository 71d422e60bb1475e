// Stand-in for a play-services-measurement internal (zzh, not served), as app/util/MessageFormatter.kt
// names it: zzh(name, count, args) checks that a call of name has at least count arguments.
package com.google.android.gms.internal.measurement;

import java.util.List;

public class zzh {
    public static void zzh(String name, int count, List<?> args) {
        if (args.size() < count) {
            throw new IllegalArgumentException(name + " operation requires at least " + count + " parameters found " + args.size());
        }
    }
}
