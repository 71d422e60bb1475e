/*
 * Bottom sheet that lists gold products in a three-column grid and shows the given amount. show()
 * displays it, which runs onCreate. onCreate binds RechargeGoldDialogAdapter to tickList and sends
 * an asynchronous gold-product request. GoldProductCallback refills tickList in place when the
 * reply arrives. A tap goes to GoldItemClickListener, which reads tickList and listener and
 * reports the product through OnRechargeGoldListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalbetix.R;
import com.dalbetix.adapter.RechargeGoldDialogAdapter;
import com.dalbetix.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import api.RetrofitClient;
import okhttp3.FormBody;
import retrofit2.Call;

public class RechargeGoldDialog extends Dialog {

    public Context context;
    /**
     * Refilled in place by GoldProductCallback and indexed by GoldItemClickListener, so it must
     * stay the same object the adapter holds.
     */
    public List<ProductBean.DataDTO.TickDTO> tickList = new ArrayList<>();
    public RechargeGoldDialogAdapter adapter;
    public int amount;
    public OnRechargeGoldListener listener;

    public interface OnRechargeGoldListener {
        /**
         * Receives the tapped product's id and total.
         */
        void onPay(String productId, double total);
    }

    public RechargeGoldDialog(Context context, int theme, int amount) {
        super(context, theme);
        this.context = context;
        this.amount = amount;
    }

    /**
     * Display comes first, because the window attributes can only be changed after show(): full
     * width, wrapping height, bottom edge.
     */
    public static RechargeGoldDialog show(Context context, OnRechargeGoldListener listener, int amount) {
        RechargeGoldDialog rechargeDialog = new RechargeGoldDialog(context, R.style.MyDialog, amount);
        rechargeDialog.listener = listener;
        if (!rechargeDialog.isShowing()) {
            rechargeDialog.show();
            android.view.WindowManager.LayoutParams params = rechargeDialog.getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            rechargeDialog.getWindow().setAttributes(params);
            rechargeDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return rechargeDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_recharge_gold, null);
        adapter = new RechargeGoldDialogAdapter(tickList, context);
        setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_recharge_rv);
        TextView amountText = view.findViewById(R.id.dialog_recharge_currency);
        // Shows the amount as a plain integer.
        amountText.setText("" + amount);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GoldItemClickListener(this));
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        List<String> android = new ArrayList<>();
        List<String> app = new ArrayList<>();
        // The request body is built from two empty lists.
        FormBody body = new FormBody(android, app);
        Call<ProductBean> call = apiService.getGoldProducts(body);
        call.enqueue(new GoldProductCallback(this));
        // The grid starts empty and fills when GoldProductCallback handles a code-0 reply.
        adapter.setNewData(tickList);
        setContentView(view);
    }
}
