/*
 * Uploads saved purchase receipts to the server. OrderScanTask posts one message with what 1 per
 * receipt file path. The handler reads that file, pulls the purchase fields and the added
 * serviceOrderNo out of its JSON, and sends them with ApiService.postOrder. OrderUploadCallback
 * deletes the file once the server answers, so until then the file stays on disk and is sent again
 * on each scan.
 */
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalbetix.bean.RechargeTelBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Timer;

import org.json.JSONObject;

import api.ApiService;
import api.RetrofitClient;
import okhttp3.FormBody;
import retrofit2.Call;

public class PendingOrderManager {
    public static String orderDir;
    /**
     * Built without an explicit Looper, so messages run on the looper of the thread that first
     * calls getInstance, and that thread must have one.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                String filePath = (String) msg.obj;
                String fileContent = null;
                if (new File(filePath).exists()) {
                    StringBuilder _sb = null;
                    try {
                        FileInputStream f = new FileInputStream(filePath);
                        InputStreamReader fileIS = new InputStreamReader(f, "UTF-8");
                        BufferedReader buf = new BufferedReader(fileIS);
                        _sb = new StringBuilder();
                        String readString = null;
                        // readLine drops line breaks, so the lines are joined directly; the
                        // receipts BillingManager writes are a single JSON line.
                        while ((readString = buf.readLine()) != null) {
                            _sb.append(readString);
                        }
                        buf.close();
                        fileIS.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fileContent = _sb.toString();
                }
                String productId = "";
                try {
                    JSONObject jsonObject = new JSONObject(fileContent);
                    productId = jsonObject.getString("productId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(fileContent, JsonObject.class);
                if (json == null) {
                    return false;
                }
                // serviceOrderNo is the field consumePurchase adds; the other keys come from the
                // store's original purchase JSON.
                String serviceOrderNo = json.get("serviceOrderNo").getAsString();
                String orderId = json.get("orderId").getAsString();
                productId = json.get("productId").getAsString();
                String purchaseToken = json.get("purchaseToken").getAsString();
                String packageName = json.get("packageName").getAsString();

                ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
                FormBody.Builder formBuilder = new FormBody.Builder();
                // The store's orderId is sent as txId and the purchase token as receipt.
                formBuilder.add("txId", orderId);
                formBuilder.add("receipt", purchaseToken);
                formBuilder.add("productId", productId);
                formBuilder.add("packageName", packageName);
                formBuilder.add("orderNo", serviceOrderNo);
                Call<RechargeTelBean> r = api.postOrder(formBuilder.build());
                // The file path travels with the request so the callback can delete exactly this
                // receipt.
                r.enqueue(new OrderUploadCallback(PendingOrderManager.this, filePath));
            }
            return false;
        }
    });

    public static PendingOrderManager instance;

    /**
     * Lazily creates one shared instance; the second null check inside the lock keeps two racing
     * threads from each creating one. mContext is not used.
     */
    public static PendingOrderManager getInstance(Context mContext) {
        if (instance == null) {
            synchronized (PendingOrderManager.class) {
                if (instance == null) {
                    instance = new PendingOrderManager();
                }
            }
        }
        return instance;
    }

    public Timer timer;
}
