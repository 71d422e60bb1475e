/*
 * Full-screen report form. create() stores the listener and shows the dialog. onCreate rebuilds
 * five reasons with types 1 to 5 and localized names, shows them in a one-column list and wires
 * three handlers. ReportItemClickListener keeps at most one reason checked.
 * ReportSubmitClickListener sends either the checked reason or the free text to
 * listener.onReportSelected and closes the dialog. The close icon goes through ClickDispatcher
 * with the code 29.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.tasks.ClickDispatcher;

import com.dalbetix.R;
import com.dalbetix.adapter.ReportAdapter;
import com.dalbetix.bean.ReportBean;

import java.util.ArrayList;
import java.util.List;

public class ReportReasonDialog extends Dialog {
    public interface ReportListener {
        /**
         * The first argument carries the report type as a string: "1" to "5" for list reasons, or
         * "0" for free text. The second carries the reason name or the typed text.
         */
        void onReportSelected(String name, String content);
    }

    // 定义一个Context类型的变量，用于在对话框中使用
    public Context context;

    // 定义一个ReportListener类型的变量，用于处理报告相关的事件
    public ReportListener listener;

    // 定义一个ReportAdapter类型的变量，用于管理报告数据的适配器
    public ReportAdapter adapter;

    // 定义一个静态常量defaultValue，值为0
    public static final int defaultValue = 0;

    // 定义一个ReportBean类型的列表，用于存储报告数据
    public List<ReportBean> reports = new ArrayList<>();

    // 构造方法
    public ReportReasonDialog(@NonNull Context context, int themeResId) {

        // 调用父类Dialog的构造方法
        super(context, themeResId);

        // 将传入的context赋值给当前对象的context变量
        this.context = context;
    }

    // 创建对话框的方法
    public static ReportReasonDialog create(Context context, ReportListener reportListener) {

        // 创建一个ReportReasonDialog类型的对象，并传入context和主题资源ID
        ReportReasonDialog reportDialog = new ReportReasonDialog(context, R.style.dialog);

        // 将传入的reportListener赋值给对话框的listener变量
        reportDialog.listener = reportListener;

        // 判断对话框是否已经显示，如果没有显示，则显示对话框并设置其属性
        if (!reportDialog.isShowing()) {

            // 显示对话框
            reportDialog.show();

            // 获取对话框的LayoutParams对象
            WindowManager.LayoutParams layoutParams = reportDialog.getWindow().getAttributes();

            // 设置对话框的高度为MATCH_PARENT
            layoutParams.height = -1;

            // 设置对话框的宽度为MATCH_PARENT
            layoutParams.width = -1;

            // 将LayoutParams对象应用到对话框的窗口
            reportDialog.getWindow().setAttributes(layoutParams);

            // 设置对话框居中显示
            reportDialog.getWindow().setGravity(Gravity.CENTER);
        }

        // 返回创建的ReportReasonDialog对象
        return reportDialog;
    }

    // 重写父类的onCreate方法，进行对话框的创建和初始化
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 调用父类的onCreate方法，进行对话框的基本创建
        super.onCreate(savedInstanceState);

        // 通过View.inflate方法加载报告对话框的布局文件，创建一个新的View对象
        View inflate = View.inflate(context, R.layout.report_dialog, null);

        // 设置对话框可以通过触摸外部区域关闭
        setCanceledOnTouchOutside(true);

        // 获取布局中的控件
        ImageView closeImg = inflate.findViewById(R.id.iv_close);
        TextView submitTv = inflate.findViewById(R.id.tv_submit);
        EditText input = inflate.findViewById(R.id.input_report);
        RecyclerView recyclerView = inflate.findViewById(R.id.rv_report);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        // The adapter receives the reports list before it is filled; setNewData below hands it the
        // same list once the five entries exist.
        adapter = new ReportAdapter(reports, context);
        recyclerView.setAdapter(adapter);

        // Clearing first means a repeated onCreate on the same instance rebuilds exactly five
        // entries instead of appending five more.
        reports.clear();
        // Each entry's type is also the code sent on submit, so changing which name goes with
        // which number changes what each submitted code means.
        for (int i = 1; i <= 5; i++) {

            ReportBean reportBean = new ReportBean();
            reportBean.setChecked(false);
            reportBean.setType(i);

            switch (i) {
                case 1:
                    reportBean.setItemName(context.getString(R.string.seductive));
                    break;
                case 2:
                    reportBean.setItemName(context.getString(R.string.yellow));
                    break;
                case 3:
                    reportBean.setItemName(context.getString(R.string.report_ad));
                    break;
                case 4:
                    reportBean.setItemName(context.getString(R.string.no_face));
                    break;
                case 5:
                    reportBean.setItemName(context.getString(R.string.other));
                    break;
            }

            reports.add(reportBean);
        }
        adapter.setNewData(reports);
        adapter.setOnItemClickListener(new ReportItemClickListener(this));

        closeImg.setOnClickListener(new ClickDispatcher(this, 29));
        // The submit handler gets the EditText itself, so it reads the text at tap time.
        submitTv.setOnClickListener(new ReportSubmitClickListener(this, input));

        // 设置对话框的内容视图为加载的布局视图
        setContentView(inflate);
    }
}
