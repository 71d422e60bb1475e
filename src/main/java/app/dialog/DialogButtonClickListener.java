/*
 * Shared click handler for ReportBlockDeleteDialog's buttons, switched on the type code given at
 * construction. Every branch ends by dismissing the dialog.
 */
package app.dialog;

import android.view.View;

import androidx.annotation.NonNull;

// 对话框按钮点击事件监听器类
// 实现了OnClickListener接口，用于处理不同按钮的点击事件
public final class DialogButtonClickListener implements View.OnClickListener {
    // 按钮类型标识符
    // 用于区分不同的按钮点击操作
    // 0: 取消按钮, 1: 选项1, 2: 选项2, 3: 选项3
    public final int type;

    // 对话框实例
    // 持有对外部对话框的引用，用于执行对话框操作
    public final ReportBlockDeleteDialog dialog;

    // 构造函数
    // 初始化按钮类型和对话框引用
    public DialogButtonClickListener(ReportBlockDeleteDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    // 实现onClick方法，处理按钮点击事件
    @Override
    public final void onClick(@NonNull View v) {
        // 根据按钮类型执行不同的操作
        switch (this.type) {
            // Type 0 is cancel: it dismisses with no listener call.
            case 0:
                // 关闭对话框
                this.dialog.dismiss();
                break;
            case 1:
                // 选择选项1并关闭对话框
                dialog.listener.onOptionSelected(1);
                // The listener runs before dismiss, so it sees the dialog still open.
                this.dialog.dismiss();
                break;
            case 2:
                // 选择选项2并关闭对话框
                dialog.listener.onOptionSelected(2);
                this.dialog.dismiss();
                break;
            // Any code other than 0, 1 or 2 lands here and reports option 3, so a type of 7 would
            // also report 3.
            default:
                // 选择选项3并关闭对话框
                dialog.listener.onOptionSelected(3);
                this.dialog.dismiss();
                break;
        }
    }
}
