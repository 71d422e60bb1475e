// Stand-in for a play-services-measurement internal (zzbl, not served), as app/util/MessageFormatter.kt
// names it: a named operation whose name() is read.
package com.google.android.gms.internal.measurement;

public class zzbl {
    private final String name;

    public zzbl(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
