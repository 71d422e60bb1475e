/*
 * Runs one request through the activity's requestHelper and parses the body as a BaseBean. Code 0
 * posts the server message to the activity's handler with what 1001, and code 3001 posts it with
 * what 1002. Other codes send nothing.
 */
package app.listener;

import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.bean.BaseBean;

public class MessageFetchTask implements Runnable {
    private final InformationActivity activity;
    private final okhttp3.Request request;

    public MessageFetchTask(InformationActivity activity, okhttp3.Request request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // 1. 执行 API 调用
            okhttp3.Call call = activity.requestHelper.newCall(request);

            // 2. 解析响应体（同步阻塞调用）
            BaseBean baseBean = JSON.parseObject(call.execute().body().string(), BaseBean.class);

            // 3. 根据业务码处理结果并发送消息
            Message message;
            if (baseBean.getCode() == 0) {
                Looper.prepare(); // 子线程准备 Looper
                message = Message.obtain();
                message.what = 1001;
                message.obj = baseBean.getMsg();
                // obj carries the server's msg text, and what tells the handler which outcome it
                // was.
                activity.handler.sendMessage(message);
            } else if (baseBean.getCode() == 3001) {
                Looper.prepare(); // 子线程准备 Looper
                message = Message.obtain();
                message.what = 1002;
                message.obj = baseBean.getMsg();
                activity.handler.sendMessage(message);
            }

        } catch (Exception e) {
            // The exception is printed and no message reaches the handler.
            e.printStackTrace();
        }
    }
}
