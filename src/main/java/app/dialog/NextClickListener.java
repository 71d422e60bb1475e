package app.dialog;

import android.view.View;

// 定义一个类NextClickListener，用于处理下一步按钮的点击事件
public class NextClickListener implements View.OnClickListener {

    // 引用AvatarDialog类的实例，用于访问对话框内的数据和方法
    public final AvatarDialog dialog; // 对话框实例
    
    // 构造函数，接收对话框实例以初始化监听器
    public NextClickListener(AvatarDialog dialog) {
        // 初始化对话框实例
        this.dialog = dialog;
    }

    // 重写onClick方法，定义点击事件的响应
    @Override
    public void onClick(View v) {
        // 调用监听器的onAction方法，传递动作标识为"next"，表示用户点击了下一步
        this.dialog.listener.onAction("next");
        // 关闭对话框
        this.dialog.dismiss();
    }
}
