/*
 * Bottom action sheet with two layouts chosen by isMine: option 3 alone, or options 1 and 2 with a
 * divider. create() stores the listener and shows the dialog. onCreate inflates the layout, sets
 * each view's visibility and gives each button a DialogButtonClickListener carrying its code. That
 * listener calls listener.onOptionSelected with the code and dismisses; cancel only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbetix.R;

// 选项对话框类，继承自Dialog基类
public class ReportBlockDeleteDialog extends Dialog {
    // 为 true 时只显示选项3
    public boolean isMine;

    // 选项监听器，用于回调选项选择结果
    public interface OptionListener {
        /**
         * 选项被选中的回调方法
         * @param option 选中的选项编号
         */
        void onOptionSelected(int option);
    }

    // 当前上下文对象，用于加载布局等操作
    public Context context;

    // 外部传入的选项监听器实例
    // 用于在选项被选中后通知调用方
    public OptionListener listener;

    // 构造函数，用于初始化对话框
    public ReportBlockDeleteDialog(@NonNull Context context, boolean isMine, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // isMine is read only in onCreate, so it must be set before the first show(). Changing it
        // afterwards does not change the visible buttons.
        this.isMine = isMine;
    }

    // 静态创建方法，用于实例化并显示对话框
    // 常用创建对话框的方式，封装了显示和参数设置逻辑
    public static ReportBlockDeleteDialog create(Context context, boolean isMine, OptionListener listener) {
        ReportBlockDeleteDialog dialog = new ReportBlockDeleteDialog(context, isMine, R.style.dialog); // 使用自定义主题
        // Set before show() because the button handlers read dialog.listener at click time and
        // call it for codes 1 to 3.
        dialog.listener = listener;

        // 如果对话框未显示，则进行显示及参数设置
        if (!dialog.isShowing()) {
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
        // 加载选项对话框布局
        View contentView = View.inflate(context, R.layout.option_dialog, null);
        // 设置点击外部区域取消对话框
        setCanceledOnTouchOutside(true);

        // 获取布局中的控件
        TextView tv1 = contentView.findViewById(R.id.text1); // 选项1
        TextView tv2 = contentView.findViewById(R.id.text2); // 选项2
        // The third option uses the id text5, not text3.
        TextView tv3 = contentView.findViewById(R.id.text5); // 选项3
        TextView cancel = contentView.findViewById(R.id.cancel); // 取消按钮
        View contentULine = contentView.findViewById(R.id.content_uline); // 分隔线视图

        // 设置取消按钮点击事件监听器
        cancel.setOnClickListener(new DialogButtonClickListener(this, 0));

        // 根据 isMine 设置选项显示状态
        if (isMine) {
            // With isMine true, the only possible results are option 3 or a cancel.
            tv1.setVisibility(View.GONE); // 隐藏选项1
            tv2.setVisibility(View.GONE); // 隐藏选项2
            contentULine.setVisibility(View.GONE); // 隐藏分隔线
            tv3.setVisibility(View.VISIBLE); // 显示选项3
        } else {
            tv1.setVisibility(View.VISIBLE); // 显示选项1
            tv2.setVisibility(View.VISIBLE); // 显示选项2
            contentULine.setVisibility(View.VISIBLE); // 显示分隔线
            tv3.setVisibility(View.GONE); // 隐藏选项3
        }

        // 为选项设置点击事件监听器
        tv1.setOnClickListener(new DialogButtonClickListener(this, 1));
        // All three handlers are attached whatever isMine is. Views set to GONE cannot be tapped,
        // so only the visible set can fire.
        tv2.setOnClickListener(new DialogButtonClickListener(this, 2));
        tv3.setOnClickListener(new DialogButtonClickListener(this, 3));

        // 设置对话框内容视图
        setContentView(contentView);
    }
}
