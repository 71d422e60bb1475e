// Stand-in for a play-services-measurement internal enum (zzbl, not served), as app/util/MessageFormatter.kt
// names it (only its name() is read); no constant is used anywhere.
package com.google.android.gms.internal.measurement;

public enum zzbl {
}
