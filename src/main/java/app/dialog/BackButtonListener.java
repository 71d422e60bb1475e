package app.dialog;

import android.view.View;

// 返回按钮监听器实现类
public class BackButtonListener implements View.OnClickListener {
        // 持有ContinueBackDialog实例的引用
        public final ContinueBackDialog dialog;

    // 构造函数，接收ContinueBackDialog实例
        public BackButtonListener(ContinueBackDialog dialog) {
                // 初始化对话框实例
                this.dialog = dialog;
    }

    // 当视图被点击时调用该方法
    @Override
    public void onClick(View v) {
        // 调用对话框的监听器接口方法，传递"back"动作
        this.dialog.listener.onAction("back");
        // 关闭对话框
        this.dialog.dismiss();
    }
}
