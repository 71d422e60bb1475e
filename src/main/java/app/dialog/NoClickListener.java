/*
 * Reports "no" from BuyDialog to its listener, then dismisses the dialog.
 */
package app.dialog;

import android.view.View;

// 定义一个类NoClickListener，用于处理“否”按钮的点击事件
public class NoClickListener implements View.OnClickListener {
    // 持有BuyDialog类的一个实例，用于在需要时关闭对话框
    public final BuyDialog dialog;

    // 构造函数，接收BuyDialog的实例以初始化监听器
    public NoClickListener(BuyDialog dialog) {
        // The dialog's listener must be set before the no button is tapped.
        this.dialog = dialog;
    }

    // 当按钮被点击时调用此方法
    @Override
    public void onClick(View v) {
        // 调用监听器的接口方法，传递"no"作为用户选择的参数
        this.dialog.listener.onSelect("no");
        // 关闭对话框
        this.dialog.dismiss();
    }
}
