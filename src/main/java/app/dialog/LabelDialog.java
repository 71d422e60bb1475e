/*
 * Dialog that lists six fixed content labels. The constructor pairs each localized name with a
 * fixed type key by index and wraps each pair in an unchecked LabelBean. onCreate inflates the
 * layout, shows those beans in a single-column list through LabelDialogAdapter and sends row taps
 * to TagItemClickListener, which receives this dialog and so can reach labels and adapter. The
 * close icon goes through ClickDispatcher with the code 25. The labels are built only in the
 * constructor, so checked states set while the dialog is open are not reset by a later onCreate on
 * the same object.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.tasks.ClickDispatcher;

import com.dalbetix.R;
import com.dalbetix.adapter.LabelDialogAdapter;
import com.dalbetix.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

// 标签对话框类，继承自Dialog基类
public class LabelDialog extends Dialog {
    // 标签选择监听器接口
    public interface LabelSelectListener {
        void positive(String name, String value);

        void negative();
    }

    // 当前上下文对象，用于加载布局等操作
    public Context context;
    // 标签适配器，用于存储和展示标签数据
    public LabelDialogAdapter adapter;

    // 外部传入的标签选择监听器实例
    public LabelSelectListener listener;

    // 标签名称存储数组，对应界面上的标签文本
    public String[] names;
    // 标签类型数组，唯一标识每个标签选项，与name数组一一对应
    public String[] types;

    // 标签列表，用于封装标签数据，供适配器使用
    public List<LabelBean> labels = new ArrayList<>();

    // 默认值，当前暂未使用
    public static final int defaultValue = 0;

    // 构造函数，用于初始化对话框
    public LabelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        // 初始化标签名称数组，从资源文件中获取多语言文本
        names = new String[]{
                context.getString(R.string.new_txt),
                context.getString(R.string.life),
                context.getString(R.string.food),
                context.getString(R.string.sport),
                context.getString(R.string.travel),
                context.getString(R.string.beauty)
        };

        // 初始化标签类型数组，用于数据标识
        types = new String[]{"all", "life", "food", "sport", "travel", "beauty"};

        // 清空标签列表，避免重复数据
        labels.clear();
        // names and types are parallel arrays, and the loop runs over names.length, so both must
        // keep the same length and order. For example, index 0 pairs the new_txt string with
        // "all".
        for (int i = 0; i < names.length; i++) {
            // 创建标签实体对象
            LabelBean label = new LabelBean();
            // 设置标签名称
            label.setName(names[i]);
            // 设置标签类型
            label.setType(types[i]);
            // 设置标签选中状态，默认未选中
            label.setChecked(false);
            // 将标签对象添加到列表中
            labels.add(label);
        }
    }

    // 对话框创建时调用，用于初始化界面和逻辑
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载标签对话框布局
        View contentView = View.inflate(context, R.layout.label_dialog, null);

        // 设置点击外部区域取消对话框
        setCanceledOnTouchOutside(true);

        // 获取布局中的控件
        ImageView closeImg = contentView.findViewById(R.id.iv_close); // 关闭按钮
        // The layout manager below is StaggeredGridLayoutManager(1, 1): one span in the vertical
        // orientation, so the labels stack as a plain vertical list.
        RecyclerView recyclerView = contentView.findViewById(R.id.rv); // 标签列表容器

        // 设置关闭按钮点击事件监听器
        closeImg.setOnClickListener(new ClickDispatcher(this, 25));

        // 初始化RecyclerView布局管理器，使用瀑布流布局，单列
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, 1));
        // 创建标签适配器，绑定标签数据和上下文
        adapter = new LabelDialogAdapter(labels, context);
        // 设置RecyclerView的适配器
        recyclerView.setAdapter(adapter);
        // 为适配器设置新数据
        adapter.setNewData(labels);
        // 设置RecyclerView项点击事件监听器
        adapter.setOnItemClickListener(new TagItemClickListener(this));
        // 设置对话框内容视图
        setContentView(contentView);
    }
}
