/*
 * One click handler shared by two dialogs and switched on type. Type 0 casts the target to
 * InputDialog, calls its listener with null and dismisses it. Any other value casts the target to
 * FilterDialog and dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

// 按类型处理两种不同对话框点击事件的监听器
public final class TypedClickListener implements View.OnClickListener {
    // 类型标识符，用于区分不同类型的对话框点击事件
    // 0 表示处理输入对话框（InputDialog）的点击事件
    // 非0表示处理过滤对话框（FilterDialog）的点击事件
    public final int type;

    // 持有对话框实例的引用
    // Object类型允许它引用InputDialog或FilterDialog实例
    public final Object target;

    // 构造函数
    // 初始化类型标识符和目标对话框实例
    public TypedClickListener(Dialog dialog, int type) {
        this.type = type;
        // Stored as a plain Object, so type must match the real dialog class, or the cast in
        // onClick throws ClassCastException.
        this.target = dialog;
    }

    // 实现OnClickListener接口的onClick方法
    // 根据不同的类型标识符处理不同类型对话框的点击事件
    @Override
    public final void onClick(@NonNull View v) {
        switch (this.type) {
            // InputListener implementations receive null content here, so they must handle a null
            // argument.
            case 0:
                // 处理InputDialog的点击事件
                // 首先将目标对象转换为InputDialog类型
                InputDialog inputDialog = (InputDialog) this.target;
                // 调用listener的onInputConfirmed方法处理输入确认事件
                inputDialog.listener.onInputConfirmed(null);
                // 关闭对话框
                inputDialog.dismiss();
                break;
            default:
                // 处理FilterDialog的点击事件
                Dialog filterDialog = (FilterDialog) this.target;
                // 读取FilterDialog的静态字段，值未被使用
                final int defaultConditions = FilterDialog.DEFAULT;
                // 关闭对话框
                filterDialog.dismiss();
                break;
        }
    }
}
