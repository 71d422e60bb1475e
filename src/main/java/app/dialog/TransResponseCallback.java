/*
 * Receives the product list for RechargeTransDialog. When the body's code is 0, it replaces the
 * dialog's items with the returned entries and redraws the adapter. A missing body, any other code
 * or a network failure leaves the list as it was, which is empty before the first success.
 */
package app.dialog;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.dalbetix.bean.ProductBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 交易响应回调类，实现Retrofit的Callback接口
// 用于处理商品信息请求的响应结果
public class TransResponseCallback implements Callback<ProductBean> {

    public final RechargeTransDialog dialog;

    // 构造函数
    public TransResponseCallback(RechargeTransDialog dialog) {
        this.dialog = dialog;
    }

    // 忽略 notifyDataSetChanged 的 lint 警告
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResponse(@NonNull Call<ProductBean> call, @NonNull Response<ProductBean> response) {
        // 检查响应体是否为空
        if (response.body() == null) {
            return; // 直接返回，不执行后续操作
        }

        // 检查响应中的操作代码是否为0（成功）
        if (response.body().getCode() == 0) {
            // 清空现有商品信息列表
            this.dialog.items.clear();
            // 将新获取的商品信息添加到列表中
            this.dialog.items.addAll(response.body().getData().getTrans());
            // 通知适配器数据已更改
            this.dialog.adapter.setNewData(this.dialog.items);
            // items is cleared and refilled in place, so the adapter keeps the same list reference
            // and is redrawn from its new contents here.
            this.dialog.adapter.notifyDataSetChanged();
        }
    }

    // 请求失败时的回调方法，不做处理
    @Override
    public void onFailure(@NonNull Call<ProductBean> call, @NonNull Throwable t) {
    }
}
