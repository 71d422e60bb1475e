/*
 * Runs an OkHttp request synchronously on a worker thread and reports the result to the
 * EditInfoActivity handler. The body is parsed as a BaseBean. Code 0 sends message 1001 and code
 * 3001 sends 1002, each carrying the server's msg. Any other code, and any failure, sends nothing.
 */
package app.listener;

import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.dalbetix.activity.EditInfoActivity;
import com.dalbetix.bean.BaseBean;

public class MessageSendTask implements Runnable {

    private final EditInfoActivity activity;
    private final okhttp3.Request request;

    public MessageSendTask(EditInfoActivity activity, okhttp3.Request request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // execute() blocks until the response arrives, so run() has to be called off the main
            // thread.
            okhttp3.Call call = activity.client.newCall(request);
            BaseBean resultBean = JSON.parseObject(call.execute().body().string(), BaseBean.class);
            if (resultBean.getCode() == 0) {
                // Attaches a Looper to this worker thread; the message itself is handled on the
                // thread of activity.handler.
                Looper.prepare();
                Message message = Message.obtain();
                message.what = 1001;
                message.obj = resultBean.getMsg();
                activity.handler.sendMessage(message);
            } else if (resultBean.getCode() == 3001) {
                Looper.prepare();
                Message message = Message.obtain();
                message.what = 1002;
                message.obj = resultBean.getMsg();
                activity.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
