/*
 * Runs one request on a worker thread, parses the reply text as a BaseBean with fastjson, and
 * reports the outcome to the activity's handler as a Message. Code 0 sends what 1001 with
 * the server message, any other code sends 1002 with the message, and an exception sends 1003.
 * The dialog is cancelled only on the non-zero and exception paths.
 */
package app.listener;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dalbetix.activity.SendMomentActivity;
import com.dalbetix.bean.BaseBean;

import okhttp3.Request;

public class SendMomentTask implements Runnable{
    public final SendMomentActivity activity;
    public final Request request;

    public SendMomentTask(SendMomentActivity sendMomentActivity, Request request){
        this.activity = sendMomentActivity;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            BaseBean bean = JSON.parseObject(activity.client.newCall(request).execute().body().string(), BaseBean.class);
            if (bean.getCode() == 0){
                Looper.prepare();
                Message message = Message.obtain();
                message.what = 1001;message.obj = bean.getMsg();
                activity.handler.sendMessage(message);
            }else {
                Message message = Message.obtain();
                message.what = 1002;message.obj = bean.getMsg();
                activity.handler.sendMessage(message);
                if (activity.dialog!=null&&activity.dialog.isShowing()){activity.dialog.cancel();}
            }
        } catch (Exception e) {
            if (activity.dialog!=null&&activity.dialog.isShowing()){activity.dialog.cancel();}
            Message message = Message.obtain();
            // No obj is set for 1003, so the handler gets no message text on this path.
            message.what = 1003;
            activity.handler.sendMessage(message);
            e.printStackTrace();
            Log.e("PIC", "exception:"+e);
        }
    }
}
