/*
 * Bottom-sheet date picker. create() builds the dialog, stores the caller's listener and shows it;
 * showing runs onCreate, which inflates the layout and wires the buttons. create() then stretches
 * the window to full width and pins it to the bottom. The confirm button gets the DatePicker
 * through BirthdayConfirmListener, and the cancel button goes through ClickDispatcher with the
 * code 24.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import app.tasks.ClickDispatcher;

import com.dalbetix.R;

// 日期选择对话框类，继承自Dialog基类
public class DateSelectDialog extends Dialog {
    // 日期选择监听器接口
    public interface DateSelectListener {
        // 日期选择后的回调方法
        void onDateSelected(String date);
    }

    // 当前上下文对象，用于加载布局等操作
    public Context context;
    // 外部传入的日期选择监听器实例
    // 用于在日期被选中后通知调用方
    public DateSelectListener listener;

    // 默认值，当前暂未使用
    public static final int defaultValue = 0;

    // 构造函数，用于初始化对话框
    public DateSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    // 静态创建方法，用于实例化并显示对话框
    public static DateSelectDialog create(Context context, DateSelectListener listener) {
        DateSelectDialog dialog = new DateSelectDialog(context, R.style.dialog); // 使用自定义主题
        // The listener is stored before show(), so it is already set when onCreate wires the
        // buttons and when any click arrives.
        dialog.listener = listener;

        // 如果对话框未显示，则进行显示及参数设置
        if (!dialog.isShowing()) {
            // A dialog created one line earlier is never showing yet, so this branch runs on every
            // call. show() runs onCreate before the window is sized below.
            dialog.show();
            // 获取当前窗口属性
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // 设置窗口高度为 wrap_content
            layoutParams.height = -2;
            // 设置窗口宽度为 match_parent
            layoutParams.width = -1;
            // 应用窗口属性
            dialog.getWindow().setAttributes(layoutParams);
            // 设置窗口位于屏幕底部
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    // 对话框创建时调用，用于初始化界面和逻辑
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载日期选择对话框布局
        View contentView = View.inflate(context, R.layout.date_dialog, null);
        // 设置点击外部区域取消对话框
        setCanceledOnTouchOutside(true);

        // 获取布局中的控件
        TextView cancelText = contentView.findViewById(R.id.cancel); // 取消按钮
        TextView confirmText = contentView.findViewById(R.id.dialog_ok); // 确定按钮
        // The picker itself is passed on, not its value, so the date read on confirm is whatever
        // the user scrolled to before tapping.
        DatePicker datePicker = contentView.findViewById(R.id.dialog_date); // 日期选择控件

        // 设置取消按钮点击事件监听器
        cancelText.setOnClickListener(new ClickDispatcher(this, 24));
        // 设置确定按钮点击事件监听器，传入 BirthdayConfirmListener 处理日期确认事件
        confirmText.setOnClickListener(new BirthdayConfirmListener(this, datePicker));

        // 设置对话框内容视图
        setContentView(contentView);
    }
}
