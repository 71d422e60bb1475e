/*
 * Timer job that lists the receipt files saved for one user and hands each path to
 * PendingOrderManager's handler as a what-1 message, which moves the file reading and upload off
 * the timer thread. userDir must equal the userId BillingManager saved under, since both build the
 * path from the same yaku/googleorder folder.
 */
package app.billing;

import android.content.Context;
import android.os.Message;

import java.io.File;
import java.util.List;
import java.util.TimerTask;

import app.account.AccountUtils;

public class OrderScanTask extends TimerTask{
    public final Context context;
    public final PendingOrderManager manager;
    public final String userDir;

    public OrderScanTask(PendingOrderManager pendingOrderManager, Context context, String userDir) {
        this.manager = pendingOrderManager;
        this.context = context;
        this.userDir = userDir;
    }

    @Override
    public void run() {
        PendingOrderManager.orderDir = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "yaku/googleorder" + File.separator;
        List<String> list = (List<String>) AccountUtils.readList(PendingOrderManager.orderDir + userDir);
        if (list.size() > 0) {
            for (String fileOrder : list) {
                Message msg = manager.handler.obtainMessage();
                msg.what = 1;
                msg.obj = fileOrder;
                manager.handler.sendMessage(msg);
                //读一个文件出来
            }
        }
    }
}
