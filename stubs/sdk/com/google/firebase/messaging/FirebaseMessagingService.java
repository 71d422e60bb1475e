// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the push service is not rebuilt here).
// Its first start hands the service a registration token made for this install (onNewToken), as the push
// service does once; a host delivers a push message by starting it with the action
// com.google.android.c2dm.intent.RECEIVE and the message's data as extras (onMessageReceived).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public abstract class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
            return START_NOT_STICKY;
        }
        SharedPreferences store = getSharedPreferences("com.google.firebase.messaging", MODE_PRIVATE);
        if (!store.contains("token")) {
            String token = UUID.randomUUID().toString();
            store.edit().putString("token", token).apply();
            onNewToken(token);
        }
        return START_NOT_STICKY;
    }
}
