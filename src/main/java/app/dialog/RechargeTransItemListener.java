/*
 * Turns a tap on a recharge product row into a selection. It reads the product at the tapped
 * position from the dialog's shared items list, reports that product's id and total to the
 * dialog's listener, and then closes the dialog.
 */
package app.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

// 充值交易项点击监听器实现类
public class RechargeTransItemListener implements BaseQuickAdapter.OnItemClickListener {
    // 持有RechargeTransDialog实例的引用
    public final RechargeTransDialog dialog;

    // 构造函数
    public RechargeTransItemListener(RechargeTransDialog dialog) {
        // Keeps the dialog itself, so every click reads the items list and listener as they are at
        // tap time, not as they were when this listener was built.
        this.dialog = dialog;
    }

    // 处理交易项点击事件
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // 通知监听器选中的交易信息
        // 调用RechargeTransDialog的TransSelectListener接口的onTransSelected方法
        this.dialog.listener.onTransSelected(
                this.dialog.items.get(position).getProductId(), // 产品ID
                this.dialog.items.get(position).getTotal() // 产品总价
        );
        // 关闭对话框
        this.dialog.dismiss();
    }
}
