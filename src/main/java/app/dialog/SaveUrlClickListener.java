/*
 * Applies the URL settings form. Each of the four inputs overwrites its AppConfig static field
 * only when the input is non-empty. The resulting domain is then set on RetrofitUrlManager as the
 * global domain for later Retrofit requests.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import config.AppConfig;
import util.StringUtils;
import app.common.ToastUtil;

// 定义一个类实现View.OnClickListener接口，当点击保存按钮时触发点击事件
public class SaveUrlClickListener implements View.OnClickListener {
    // 引用UrlSettingDialog对象，用于访问对话框的上下文和关闭对话框
    public final UrlSettingDialog dialog; // 上下文或对话框实例的引用

    // 引用输入字段的代码行
    public final EditText domainInput; // 域名输入框
    public final EditText pathInput; // 路径输入框
    public final EditText keyInput; // 密钥输入框
    public final EditText tokenInput; // 令牌输入框

    // 构造函数，接收dialog实例和四个输入框实例，用于初始化成员变量
    public SaveUrlClickListener(UrlSettingDialog dialog,
                                EditText domainInput, EditText pathInput,
                                EditText keyInput, EditText tokenInput) {
        this.dialog = dialog;
        this.domainInput = domainInput;
        this.pathInput = pathInput;
        this.keyInput = keyInput;
        this.tokenInput = tokenInput;
    }

    // 实现onClick方法以响应保存按钮的点击事件
    @Override
    public void onClick(View v) {
        // Fields are updated one at a time, so if a later step throws, the earlier fields keep
        // their new values. The error is shown as a toast, and the dialog is still dismissed
        // below.
        try {
            // 判断domainInput是否为空，若为空则保留原值，否则使用输入框值
            AppConfig.domain = StringUtils.isEmpty(domainInput.getText().toString()) ? AppConfig.domain :
                    domainInput.getText().toString();
            // 同样的逻辑处理pathInput、keyInput和tokenInput
            AppConfig.path = StringUtils.isEmpty(pathInput.getText().toString()) ? AppConfig.path : pathInput.getText().toString();
            // An empty input keeps the old value, so a cleared key box leaves AppConfig.key
            // untouched.
            AppConfig.key = StringUtils.isEmpty(keyInput.getText().toString()) ? AppConfig.key : keyInput.getText().toString();
            AppConfig.token = StringUtils.isEmpty(tokenInput.getText().toString()) ? AppConfig.token : tokenInput.getText().toString();

            // 设置全局域名，使用RetrofitUrlManager单例类
            RetrofitUrlManager.getInstance().setGlobalDomain(AppConfig.domain);
        } catch (Exception e) {
            // 发生异常时显示Toast消息，提示异常信息
            ToastUtil.showToast(dialog.context, e.toString());
        }
        // 关闭对话框
        dialog.dismiss();
    }
}
