/*
 * Reports "continue" from AvatarDialog to its listener. Unlike NextClickListener, it leaves the
 * dialog open.
 */
package app.dialog;

import android.view.View;

// 继续点击监听器类，实现了View.OnClickListener接口
public class ContinueClickListener implements View.OnClickListener {
    // 持有AvatarDialog引用，用于在点击事件中访问对话框实例
    public final AvatarDialog dialog;

    // 构造函数，接收AvatarDialog实例
    public ContinueClickListener(AvatarDialog dialog) {
        this.dialog = dialog;
    }

    // 当视图被点击时调用
    @Override
    public void onClick(View v) {
        // 调用对话框的监听器接口方法，传递"continue"动作名称
        this.dialog.listener.onAction("continue");
    }
}
