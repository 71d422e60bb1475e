/*
 * Service that WelcomeActivity starts before it routes the user on, so it runs whichever screen
 * opens next. A client that binds to it gets an IReceiverService binder whose handleBundle
 * accepts the bundle with Stub.RESULT_OK.
 */
package com.dalbetix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.receiver.IReceiverService;

public class MyMessageService extends Service {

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
}
