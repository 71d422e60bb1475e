/*
 * Bottom dialog that shows the recharge amount and a two-column grid of products to buy. create2
 * stores the selection listener and shows the dialog. onCreate builds the adapter over the shared
 * items list and then requests the product list with an empty form. TransResponseCallback fills
 * items and refreshes the adapter when the response arrives. RechargeTransItemListener reports the
 * tapped product's id and total through listener and closes the dialog. Until a successful
 * response arrives, the grid stays empty.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import api.ApiService;
import api.RetrofitClient;
import com.dalbetix.R;
import com.dalbetix.adapter.RechargeTransDialogAdapter;
import com.dalbetix.bean.ProductBean;
import okhttp3.FormBody;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

// 充值交易对话框类，继承自Dialog类
public class RechargeTransDialog extends Dialog {
    // 交易选择监听器接口
    public interface TransSelectListener {
        // 交易选中时的回调方法，参数包括交易ID和金额
        void onTransSelected(String tid, double amount);
    }

    // 当前上下文对象
    public Context context;
    // 当前交易的金额
    public int amount;

    // 交易选择监听器对象
    public TransSelectListener listener;
    // 交易项列表
    public List<ProductBean.DataDTO.TickDTO> items = new ArrayList<>();
    // 适配器对象，用于显示交易项列表
    public RechargeTransDialogAdapter adapter;

    // 构造函数，初始化对话框
    public RechargeTransDialog(Context context, int themeResId, int amount) {
        super(context, themeResId);
        this.context = context;
        // Used only as display text in onCreate; it is not sent with the product request.
        this.amount = amount;
    }

    // 创建充值交易对话框实例的静态方法
    public static RechargeTransDialog create2(Context context, TransSelectListener transSelectListener, int amount) {
        RechargeTransDialog rechargeTransDialog = new RechargeTransDialog(context, R.style.dialog, amount);
        rechargeTransDialog.listener = transSelectListener;

        // 如果对话框未显示，则设置对话框属性并显示
        if (!rechargeTransDialog.isShowing()) {
            // show() runs onCreate, which starts the network request before the window is sized.
            rechargeTransDialog.show();

            // 获取对话框的布局参数
            WindowManager.LayoutParams layoutParams = rechargeTransDialog.getWindow().getAttributes();
            // 设置对话框的高度和宽度
            layoutParams.height = -2;
            // -1 is MATCH_PARENT and the -2 above is WRAP_CONTENT: the dialog is full width, with
            // its height sized to the content.
            layoutParams.width = -1;
            rechargeTransDialog.getWindow().setAttributes(layoutParams);
            // 设置对话框的显示位置
            rechargeTransDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return rechargeTransDialog;
    }

    // 对话框创建时调用的方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载对话框布局
        View inflate = View.inflate(context, R.layout.dialog_trans, null);
        // 创建交易项适配器
        adapter = new RechargeTransDialogAdapter(items, context);
        // 设置对话框外部可取消
        setCanceledOnTouchOutside(true);
        // 获取RecyclerView实例
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_trans);

        // 获取显示金额的TextView实例
        TextView amountTextView = (TextView) inflate.findViewById(R.id.tv_amount);
        // 设置金额文本
        amountTextView.setText("" + this.amount);
        // 设置RecyclerView的布局管理器
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        // 设置RecyclerView的适配器
        recyclerView.setAdapter(adapter);

        // 设置适配器的项点击监听器
        adapter.setOnItemClickListener(new RechargeTransItemListener(this));
        // 通过Retrofit获取API服务
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        // 创建表单体
        FormBody formBody = new FormBody(new ArrayList<>(), new ArrayList<>());

        // 获取产品信息，并设置回调
        Call<ProductBean> productInfo = apiService.getProducts(formBody);
        // The request is asynchronous, and its callback writes into items and adapter. Both must
        // already exist when it runs, which is why the adapter is created earlier in this method.
        productInfo.enqueue(new TransResponseCallback(this));
        // 设置适配器的新数据
        adapter.setNewData(items);

        // 设置对话框的内容视图
        setContentView(inflate);
    }
}
