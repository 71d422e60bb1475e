/*
 * Sends a profile request synchronously on the thread that runs it and passes the outcome to the
 * activity's handler. Code 0 posts what 1001 and code 3001 posts what 1002, each with the server
 * message as obj. Other codes post nothing.
 */
package app.listener;

import android.os.Looper;
import android.os.Message;

import okhttp3.Call;
import com.alibaba.fastjson.JSON;
import com.dalbetix.activity.SetInformationActivity;
import com.dalbetix.bean.BaseBean;
import okhttp3.Request;

public class SetInfoRunnable implements Runnable {
    public final SetInformationActivity activity;
    public final Request service;

    public SetInfoRunnable(SetInformationActivity activity, Request service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // execute blocks until the reply arrives, so this must run off the main thread; I/O
            // errors are only printed.
            Call call = activity.httpClient.newCall(service);
            String result = call.execute().body().string();
            BaseBean info = JSON.parseObject(result, BaseBean.class);
            if (info.getCode() == 0) {
                Looper.prepare();
                Message message = Message.obtain();
                message.what = 1001;
                message.obj = info.getMsg();
                // sendMessage hands the message to the handler's own looper, so the activity
                // processes the result on that thread, not on this one.
                activity.messageHandler.sendMessage(message);
            } else if (info.getCode() == 3001) {
                Looper.prepare();
                Message message = Message.obtain();
                message.what = 1002;
                message.obj = info.getMsg();
                activity.messageHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
