/*
 * Bottom sheet that lists ticket products in a three-column grid and shows the current balance.
 * show() builds and displays it, which runs onCreate. onCreate wires the adapter to tickList and
 * sends an asynchronous product request answered by ProductCallback. A tap on an item goes to
 * ProductItemClickListener, which is given this dialog and its public fields. Callers get the
 * result through OnPayListener.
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
import com.dalbetix.adapter.RechargeDialogAdapter;
import com.dalbetix.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import api.RetrofitClient;
import okhttp3.FormBody;
import retrofit2.Call;

public class RechargeDialog extends Dialog {

    public Context context;
    /**
     * Shared with the adapter and the callbacks by reference, so refilling this list in place is
     * what changes the grid.
     */
    public List<ProductBean.DataDTO.TickDTO> tickList = new ArrayList<>();
    public RechargeDialogAdapter adapter;
    public int amount;
    public OnPayListener listener;

    public RechargeDialog(Context context, int theme, int amount) {
        super(context, theme);
        this.context = context;
        this.amount = amount;
    }

    /**
     * The window size and gravity are set only after show(), when the dialog's window exists and
     * is attached. The result is full width, wrapping height and pinned to the bottom edge.
     */
    public static RechargeDialog show(Context context, OnPayListener listener, int amount) {
        RechargeDialog rechargeDialog = new RechargeDialog(context, R.style.MyDialog, amount);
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
        View view = View.inflate(context, R.layout.dialog_recharge, null);
        // The adapter exists only once onCreate has run, so callbacks that touch it must not
        // arrive before the dialog is shown.
        adapter = new RechargeDialogAdapter(tickList, context);
        setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_recharge_rv);
        TextView surplus_text = view.findViewById(R.id.dialog_recharge_currency);
        surplus_text.setText("" + amount);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ProductItemClickListener(this));
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        List<String> android = new ArrayList<>();
        List<String> app = new ArrayList<>();
        // The request body is built from two empty lists.
        FormBody body = new FormBody(android, app);
        Call<ProductBean> call = apiService.getTickProducts(body);
        call.enqueue(new ProductCallback(this));
        // tickList is still empty here, since the request above returns later on the Retrofit
        // callback path.
        adapter.setNewData(tickList);
        setContentView(view);
    }

    public interface OnPayListener {
        /**
         * Receives the chosen product's id and total.
         */
        void onPay(String productId, double total);
    }
}
