/*
 * Form for editing the server settings held in AppConfig. onCreate fills four inputs with the
 * current domain, path, key and token, both as text and as hint. The save button is bound to
 * SaveUrlClickListener, which writes non-empty inputs back and updates the Retrofit global domain.
 * The cancel button goes through ClickDispatcher with the code 26.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.tasks.ClickDispatcher;

import com.dalbetix.R;

import config.AppConfig;

// 定义一个继承自Dialog的类，用于URL设置对话框
public class UrlSettingDialog extends Dialog {
    // 默认值，当前暂未使用
    public static final int defaultValue = 0;

    // 保存上下文的引用，用于访问应用资源
    public Context context;

    // UrlSettingDialog类的构造函数
    public UrlSettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // 初始化上下文引用
        this.context = context;
    }

    // 初始化对话框的内容视图
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Outside touches do not close this dialog, so it ends through save or cancel. The back
        // key is not disabled here.
        super.onCreate(savedInstanceState);
        // 从布局文件加载视图
        View inflate = View.inflate(context, R.layout.url_setting, null);
        // 设置对话框外部点击不可取消
        setCanceledOnTouchOutside(false);

        // 初始化各个控件的引用
        TextView saveBtn = inflate.findViewById(R.id.commit); // 用于保存设置的按钮
        TextView cancelBtn = inflate.findViewById(R.id.cancel_btn); // 用于取消操作的按钮
        EditText domainEt = inflate.findViewById(R.id.input_domain); // 输入域名的编辑框
        EditText pathEt = inflate.findViewById(R.id.input_path); // 输入路径的编辑框
        EditText keyEt = inflate.findViewById(R.id.input_key); // 输入key的编辑框
        EditText tokenEt = inflate.findViewById(R.id.input_token); // 输入token的编辑框

        // 设置控件的默认值为配置中的现有值
        domainEt.setHint(AppConfig.domain); // 域名编辑框的提示文本
        // The hint repeats the current value, so if the user clears a box the old value stays
        // visible. This matches the save rule that keeps the old value for an empty input.
        pathEt.setHint(AppConfig.path); // 路径编辑框的提示文本
        keyEt.setHint(AppConfig.key); // key编辑框的提示文本
        tokenEt.setHint(AppConfig.token); // token编辑框的提示文本
        domainEt.setText(AppConfig.domain); // 设置域名编辑框的初始文本
        pathEt.setText(AppConfig.path); // 设置路径编辑框的初始文本
        keyEt.setText(AppConfig.key); // 设置key编辑框的初始文本
        tokenEt.setText(AppConfig.token); // 设置token编辑框的初始文本

        // 设置按钮的点击事件
        saveBtn.setOnClickListener(new SaveUrlClickListener(this, domainEt, pathEt, keyEt, tokenEt)); // 绑定保存按钮的点击监听器
        cancelBtn.setOnClickListener(new ClickDispatcher(this, 26)); // 绑定取消按钮的点击监听器

        // 设置对话框的内容视图
        setContentView(inflate);
    }
}
