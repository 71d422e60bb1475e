/*
 * PLACEHOLDER (core branch only, replaced at merge by the stubs helper's stand-in for Firebase
 * Analytics): the two members the core classes call.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
    }
}
