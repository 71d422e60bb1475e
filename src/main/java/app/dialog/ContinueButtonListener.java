/*
 * Reports "continue" from ContinueBackDialog to its listener, then dismisses the dialog.
 */
package app.dialog;

import android.view.View;

// 继续按钮监听器类，实现OnClickListener接口
public class ContinueButtonListener implements View.OnClickListener {
    // 持有ContinueBackDialog实例的引用
    public final ContinueBackDialog dialog;

    // 构造函数，接收ContinueBackDialog实例
    public ContinueButtonListener(ContinueBackDialog dialog) {
        this.dialog = dialog;
    }

    // 当视图被点击时调用
    @Override
    public void onClick(View v) {
        // 调用对话框的监听器接口方法，传递"continue"参数
        this.dialog.listener.onAction("continue");
        // 关闭对话框
        this.dialog.dismiss();
    }
}
