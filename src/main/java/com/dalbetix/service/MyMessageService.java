/*
 * The app's push-message service, which WelcomeActivity starts before it routes the user on, so it
 * runs whichever screen opens next. It stores the token the push service hands it under the
 * "firebaseToken" preference, which MainActivity uploads at start, and posts each push message as a
 * notification that opens MainActivity with openType "FCM" (on tab 3). A client
 * that binds to it gets an IReceiverService binder whose handleBundle accepts the bundle with
 * Stub.RESULT_OK.
 */
package com.dalbetix.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dalbetix.R;
import com.dalbetix.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.receiver.IReceiverService;
import util.PrefsUtil;

public class MyMessageService extends FirebaseMessagingService {

    public final IReceiverService.Stub binder = new IReceiverService.Stub() {
        @Override
        public int handleBundle(Bundle bundle) {
            return RESULT_OK;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onNewToken(String token) {
        PrefsUtil.put(this, "firebaseToken", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Intent intent = new Intent(this, MainActivity.class).putExtra("openType", "FCM");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("Yaku", "Yaku", NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(0, new NotificationCompat.Builder(this, "Yaku").setSmallIcon(R.mipmap.more_app_icon)
                .setContentTitle(message.getData().get("title")).setContentText(message.getData().get("body"))
                .setAutoCancel(true).setContentIntent(pendingIntent).build());
    }
}
