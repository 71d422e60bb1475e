/*
 * Bottom text-entry dialog. create() stores the listener and shows the dialog, which runs onCreate
 * to inflate the layout; the window is then set to full width and content height at the bottom of
 * the screen. The submit text passes this dialog and the EditText to IndexedClickListener with
 * index 3. The close icon uses TypedClickListener type 0, which calls
 * listener.onInputConfirmed(null) and dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.IndexedClickListener;
import com.dalbetix.R;

public class InputDialog extends Dialog {
    /**
     * InputListener 接口用于处理输入对话框内容提交后的回调。
     */
    public interface InputListener {

        /**
         * 当用户点击提交按钮后触发此方法。
         *
         * @param content 用户提交的文本内容。
         */
        void onInputConfirmed(String content);
    }

    /**
     * Context 类用于获取应用相关的上下文信息。
     */
    public Context context;

    /**
     * InputListener 实例，用于在用户提交输入内容时进行回调。
     */
    public InputListener listener;

    /**
     * 创建一个自定义主题的输入对话框实例。
     *
     * @param context  上下文对象，用于获取资源。
     * @param themeResId 主题资源 ID，用于设置对话框的样式。
     */
    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * 创建一个输入对话框实例并显示它。
     *
     * @param context           上下文对象，用于获取资源。
     * @param inputListener     内容提交后的回调接口。
     * @return 创建并显示的输入对话框实例。
     */
    public static InputDialog create(final Context context, InputListener inputListener) {

        // 使用自定义样式创建对话框实例
        InputDialog inputDialog = new InputDialog(context, R.style.dialog);
        // Must be set before the close icon is tapped, because TypedClickListener calls listener
        // directly.
        inputDialog.listener = inputListener;

        // 如果对话框未显示，则配置其外观并显示
        if (!inputDialog.isShowing()) {
            // A newly built dialog is never already showing, so this always shows it.
            inputDialog.show();
            WindowManager.LayoutParams layoutParams = inputDialog.getWindow().getAttributes();
            layoutParams.height = -2; // 设置对话框高度为自适应内容大小
            layoutParams.width = -1; // 设置对话框宽度为填满父容器
            inputDialog.getWindow().setAttributes(layoutParams);
            inputDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return inputDialog;
    }

    /**
     * 初始化对话框视图组件及相关逻辑。
     *
     * @param savedInstanceState 恢复状态的 Bundle。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(this.context, R.layout.input_dialog, null);
        // Outside taps are ignored, so the dialog closes through the close icon, the submit path
        // or the back key, which stays enabled.
        setCanceledOnTouchOutside(false); // 禁止通过点击外部关闭对话框

        // 初始化视图组件
        TextView statusTv = inflate.findViewById(R.id.tv_status); // 提交按钮文本视图
        ImageView closeImg = inflate.findViewById(R.id.cancel); // 关闭对话框按钮
        // The EditText itself is handed over, not its text, so the content is read when submit is
        // tapped.
        EditText input = inflate.findViewById(R.id.content_input); // 用户输入文本框

        // 设置视图组件的点击监听器
        statusTv.setOnClickListener(new IndexedClickListener(this, input, 3));
        closeImg.setOnClickListener(new TypedClickListener(this, 0));

        // 设置对话框内容视图
        setContentView(inflate);
    }
}
