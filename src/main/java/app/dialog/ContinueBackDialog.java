/*
 * Two-button prompt that cannot be cancelled. Continue and back each report their action string to
 * listener, through ContinueButtonListener or BackButtonListener, and then dismiss the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbetix.R;

// 继续/返回对话框类
public class ContinueBackDialog extends Dialog {
    // 继续返回监听器接口
    public interface ContinueBackListener {
        void onAction(String action);
    }

    // 当前上下文
    public Context context;

    // 继续返回监听器实例
    public ContinueBackListener listener;

    // 构造方法，初始化对话框
    public ContinueBackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The back key and outside touches are both disabled, so the only ways out are the two
     * buttons, and both report to listener, so it must be set before a button is tapped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 调用父类的onCreate方法，完成对话框的创建过程
        super.onCreate(savedInstanceState);

        // 加载自定义布局文件，创建视图
        View inflate = View.inflate(context, R.layout.continue_back_dialog, null);

        // 设置对话框点击外部区域不取消
        setCanceledOnTouchOutside(false);

        // 设置对话框不可通过返回键取消
        setCancelable(false);

        // 获取布局中的继续按钮和返回按钮
        TextView backTv = inflate.findViewById(R.id.tv_back);
        TextView continueTv = inflate.findViewById(R.id.continue_btn);

        //设置继续按钮的点击事件监听器
        continueTv.setOnClickListener(new ContinueButtonListener(this));

        //设置返回按钮的点击事件监听器
        backTv.setOnClickListener(new BackButtonListener(this));
        //设置对话框的内容视图
        setContentView(inflate);
    }
}
