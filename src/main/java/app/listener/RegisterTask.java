/*
 * Sends a registration request on a worker thread, parses the reply as a BaseBean and posts to the
 * activity's handler. Code 0 sends what 1001 with the message, and code 3001 sends 1002 with the
 * message.
 */
package app.listener;

import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.dalbetix.activity.RegisterActivity;
import com.dalbetix.bean.BaseBean;

import okhttp3.Request;

public class RegisterTask implements Runnable{
    public final RegisterActivity activity;
    public final Request request;

    public RegisterTask(RegisterActivity registerActivity, Request request){
        this.activity = registerActivity;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            BaseBean bean = JSON.parseObject(activity.client.newCall(request).execute().body().string(), BaseBean.class);
            if (bean.getCode() == 0){
                Looper.prepare();Message message = Message.obtain();message.what = 1001;message.obj = bean.getMsg();activity.handler.sendMessage(message);
            }else if (bean.getCode() == 3001){
                Looper.prepare();Message message = Message.obtain();message.what = 1002;message.obj = bean.getMsg();activity.handler.sendMessage(message);
            }
        } catch (Exception  e) {e.printStackTrace();}

    }
}
