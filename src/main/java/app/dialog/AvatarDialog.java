/*
 * Modal prompt that shows an avatar loaded from imageUrl and offers two choices. Continue reports
 * "continue" and keeps the dialog up; next reports "next" and closes it. Neither an outside touch
 * nor the back key can cancel it, so closing depends on the next button or on the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dalbetix.R;
import com.dalbetix.view.CircleImageView;

// AvatarDialog 是一个自定义对话框类，用于显示用户头像并提供继续和下一步的交互选项
public class AvatarDialog extends Dialog {
    // 头像对话框监听器接口
    public interface AvatarListener {
        void onAction(String action);
    }

    // 上下文对象，用于访问应用的资源和系统服务
    public Context context;

    // AvatarListener 实例，用于响应头像对话框中的用户操作
    public AvatarListener listener;

    // 图片的URL，用于加载并显示用户的头像
    public String imageUrl;

    // AvatarDialog 的构造函数
    public AvatarDialog(@NonNull Context context, int themeResId, String imageUrl) {
        super(context, themeResId);
        this.context = context;
        // The URL is loaded only once, in onCreate; changing it afterwards does not reload the
        // image.
        this.imageUrl = imageUrl;
    }

    // 覆写 dismiss 方法，用于关闭对话框
    @Override
    public void dismiss() {
        super.dismiss();
    }

    // 覆写 onCreate 方法，用于初始化对话框的内容视图
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 调用父类的 onCreate 方法
        super.onCreate(savedInstanceState);

        // 从布局资源加载对话框的内容视图
        View inflate = View.inflate(context, R.layout.avatar_dialog, null);

        // 设置对话框在点击外部区域时不自动关闭
        setCanceledOnTouchOutside(false);

        // 设置对话框不可通过返回键取消
        setCancelable(false);

        // 获取布局中的控件引用，以便进一步操作
        TextView nextTv = inflate.findViewById(R.id.tv_next); // 下一个按钮
        TextView continueTv = inflate.findViewById(R.id.tv_continue); // 继续按钮
        // Glide shows head_1 both while loading and when loading fails, so a failed URL still
        // leaves head_1 in place.
        CircleImageView imageIv = inflate.findViewById(R.id.iv_avatar); // 头像显示区域

        // 使用 Glide 加载图片到 CircleImageView 中，包括占位图和错误图像设置
        Glide.with(context).load(imageUrl).placeholder(R.drawable.head_1)
                .error(R.drawable.head_1).into(imageIv);

        // 为继续和下一个按钮设置点击事件监听器
        continueTv.setOnClickListener(new ContinueClickListener(this));
        nextTv.setOnClickListener(new NextClickListener(this));
        // 设置对话框的内容视图
        setContentView(inflate);
    }
}
