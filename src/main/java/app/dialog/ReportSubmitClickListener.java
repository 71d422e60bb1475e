/*
 * Submits a report from ReportReasonDialog. A checked list entry takes priority over the typed
 * text, and the text is used only when nothing is checked.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

import util.StringUtils;

// 定义一个类实现View.OnClickListener接口，用于处理举报提交按钮的点击事件
public class ReportSubmitClickListener implements View.OnClickListener {
    // 引用ReportReasonDialog类的实例，用于访问对话框内的数据和方法
    public final ReportReasonDialog dialog; // 举报对话框实例
    /**
     * Read only when no list entry is checked.
     */
    public final EditText input; // 举报内容的输入框

    // 构造函数，初始化dialog和input成员变量
    public ReportSubmitClickListener(ReportReasonDialog dialog, EditText input) {
        // The first checked entry sends its numeric type as a string with its name; for example,
        // type 3 becomes "3". Otherwise non-empty text is sent with "0", a code no list entry
        // uses. With neither, the click does nothing and the dialog stays open.
        this.dialog = dialog;
        this.input = input;
    }

    // 当视图被点击时调用的方法
    @Override
    public void onClick(View v) {
        // 遍历dialog中的reports列表，检查是否有被选中的举报项
        for (int i = 0; i < this.dialog.reports.size(); i++) {
            // 如果存在被选中的举报项
            if (this.dialog.reports.get(i).isChecked()) {
                // 调用监听器的onReportSelected方法，传递选中的举报类型和举报项名称
                this.dialog.listener.onReportSelected(this.dialog.reports.get(i).getType() + "", this.dialog.reports.get(i).getItemName());
                // 关闭对话框
                this.dialog.dismiss();
                // 退出循环
                return;
            }
        }

        // 如果没有选中的举报项，检查输入框是否为空
        if (!StringUtils.isEmpty(this.input.getText().toString())) {
            // 如果输入框不为空，调用监听器的onReportSelected方法，传递类型0和输入框的文本内容
            this.dialog.listener.onReportSelected("0", input.getText().toString());
            // 关闭对话框
            this.dialog.dismiss();
        }
    }
}
