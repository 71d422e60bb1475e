/*
 * The application object named in the manifest. onCreate registers ActivityInitializer, which
 * keeps the activity stack and the started and resumed counts, and opens the local database with
 * DaoMaster.newDevSession. The three session names callers read are that one session, so
 * DaoHelper.deleteTable, which clears all three tables through the messages session, empties what
 * the other names see.
 */
package com.dalbetix;

import android.app.Application;

import com.dalbetix.dao.DaoMaster;
import com.dalbetix.dao.DaoSession;

import lifecycle.ActivityInitializer;

public class MyApplication extends Application {
    public static DaoSession linksDaoSession;
    public static DaoSession messagesDaoSession;
    public static DaoSession friendsDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        app.tasks.SdkConfig.applicationContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityInitializer());
        DaoSession session = DaoMaster.newDevSession(this, "dalbetix.db");
        linksDaoSession = session;
        messagesDaoSession = session;
        friendsDaoSession = session;
    }
}
