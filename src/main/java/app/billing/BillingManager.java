/*
 * Drives one Google Play in-app purchase and keeps a local receipt of it. init must run first: it
 * builds the BillingClient, starts the connection through BillingSetupListener and installs a
 * do-nothing PaymentCallback, which launchPurchase later replaces with the caller's.
 * launchPurchase looks up the product and opens the purchase screen; results arrive in
 * purchasesListener, which hands each purchase to consumePurchase. A successful consume writes the
 * purchase JSON, tagged with serviceOrderNo, under orderDir plus userId, where OrderScanTask and
 * PendingOrderManager pick it up for upload; a failed consume is reported to the server through
 * sendCrash.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dalbetix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import api.ApiService;
import api.RetrofitClient;
import check.CrashReportCallback;
import okhttp3.FormBody;
import app.account.AccountUtils;
import app.common.ToastUtil;

public class BillingManager {
    public BillingClient billingClient;
    public PaymentCallback callback;
    public Context context;
    public String userId;
    /**
     * Every purchase this instance consumes, including ones replayed from an earlier session, is
     * saved with this same order number.
     */
    public String serviceOrderNo;
    /**
     * Set by init to the external files directory plus yaku/googleorder/, ending in a separator so
     * userId can be appended directly.
     */
    public String orderDir;

    public BillingManager(String orderno) {
        serviceOrderNo = orderno;
    }

    /**
     * Called by the billing client after launchBillingFlow. Only OK with a non-null list counts as
     * success; ITEM_ALREADY_OWNED and other codes still consume whatever purchases came along, so
     * a stuck unconsumed item is cleared and saved.
     */
    public PurchasesUpdatedListener purchasesListener = (billingResult, purchases) -> {
        int responseCode = billingResult.getResponseCode();
        // 判断响应结果的状态码，例如用户是否取消购买，支付是否成功，或者是否有其他错误。
        if (responseCode == BillingResponseCode.OK && purchases != null) {
            // 支付成功
            // 处理已购买的商品列表
            for (Purchase purchase : purchases) {
                // 处理每个购买的商品。
                consumePurchase(purchase);
            }
        } else if (responseCode == BillingResponseCode.USER_CANCELED) {
            // 用户取消购买
            billingClient.endConnection();
            // The connection was closed just above, so a further purchase needs init to build a
            // new client first.
            callback.onError(1,"用户取消");
            ToastUtil.show(context,context.getString(R.string.yaku_cancel_pay));
        } else if (responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            // 如果是已经购买过的商品id,就加载之前购买的数据
            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    // 处理每个购买的商品。
                    consumePurchase(purchase);
                }
            }
            // Fires even when purchases were consumed just above, so the caller may get both
            // onPurchaseSaved and this error for the same attempt.
            callback.onError(billingResult.getResponseCode(),"订单丢失");
        } else {
            // 处理其他响应结果，例如支付失败或其他错误。
            if (purchases != null && purchases.size() > 0) {
                // Other failures notify no callback at all; only leftover purchases are consumed.
                for (Purchase purchase : purchases) {
                    // 处理每个购买的商品。
                    consumePurchase(purchase);
                }
            }
        }
    };

    /**
     * 启动支付流程
     */
    public void launchPurchase(String productId, PaymentCallback call) {
        // Replaces the placeholder set by init; purchasesListener and consumePurchase call it
        // later.
        callback = call;
        // 设置要查询的商品ID列表，包括消耗型商品和一次性商品
        // 创建一个列表来存储消耗型商品 ID
        List<String> consumableSkuList = new ArrayList<>();
        consumableSkuList.add(productId);

        // 设置要查询的商品ID列表，包括消耗型商品和一次性商品
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(consumableSkuList)
                     .setType(BillingClient.SkuType.INAPP);

        // 异步查询商品详情
        billingClient.querySkuDetailsAsync(paramsBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                Log.i("GooglePay", "onSkuDetailsResponse: null BillsssssingResult" + billingResult.toString());
                // 处理查询结果
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                Log.i("GooglePay", "onSkuDetailsResponse:responseCode：====="+responseCode+"=========="+debugMessage);
                switch (responseCode) {
                    // Case 0 is BillingResponseCode.OK; any other code only shows the debug
                    // message as a toast and never reaches the callback.
                    case 0:
                        Log.i("GooglePay", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        if (skuDetailsList == null) {
                            Log.i("GooglePay", "onSkuDetailsResponse: "
                                    + "Expected " + consumableSkuList.size() + ", "
                                    + "Found null SkuDetails. "
                                    + "Check to see if the SKUs you requested are correctly published "
                                    + "in the Google Play Console.");
                            call.onError(0, "商品未发布");
                        } else {
                            Map<String, SkuDetails> newSkusDetailList = new HashMap<>();
                            for (SkuDetails details : skuDetailsList) {
                                newSkusDetailList.put(details.getSku(), details);
                                // 使用skuDetails进行相应的操作，例如展示商品信息等
                                String sku = details.getSku();
                                // Only the first entry whose sku matches productId starts a flow,
                                // and the return skips the count check below. context must be an
                                // Activity for the cast in the launch call.
                                if (productId.equals(sku)) {
                                    Log.i("GooglePay", "获取到的商品ID=====" + sku);
                                    SkuDetails skuDetails = details;
                                    BillingFlowParams params = BillingFlowParams.newBuilder()
                                                                                .setSkuDetails(skuDetails)
                                                                                .build();

                                    // 启动支付流程。如果launchBillingFlow方法返回的响应码不是OK，
                                    // 则表明启动支付流程失败。
                                    BillingResult flowBilling = billingClient.launchBillingFlow((Activity)context, params);
                                    // A non-OK result means the purchase screen failed to open and
                                    // is reported through the caller's callback.
                                    if (flowBilling.getResponseCode() != BillingResponseCode.OK) {
                                        callback.onError(0, "启动购买失败");
                                    }
                                    return;
                                }
                            }
                            // Reached only when no returned detail matched productId; for one
                            // requested id with none found, this logs Expected 1, Found 0 and no
                            // callback fires.
                            if (newSkusDetailList.size() == consumableSkuList.size()) {
                                Log.i("GooglePay", "onSkuDetailsResponse: " + "Found " + newSkusDetailList.size() + " SkuDetails");
                            } else {
                                Log.i("GooglePay", "onSkuDetailsResponse: "
                                        + "Expected " + consumableSkuList.size() + ", "
                                        + "Found " + newSkusDetailList.size() + " SkuDetails. "
                                        + "Check to see if the SKUs you requested are correctly published "
                                        + "in the Google Play Console.");
                            }
                        }
                        break;
                    default:
                        ToastUtil.show(context,debugMessage);
                        Log.i("GooglePay", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        break;
                }
            }
        });

    }

    /**
     * Consumes only purchases that are PURCHASED and not yet acknowledged; pending or acknowledged
     * ones are just logged. On a successful consume the connection is closed, the original
     * purchase JSON gains a serviceOrderNo field and is written as a UUID-named .json file, and
     * onPurchaseSaved receives the JSON, that path and the order number.
     */
    public void consumePurchase(Purchase purchase) {
        //回调消费结果监听器
        ConsumeResponseListener consumeListener = (consumeResult, purchaseToken1) -> {
            if (consumeResult.getResponseCode() == BillingResponseCode.OK) {
                //成功     消费掉，使得再次消费生效
                billingClient.endConnection();
                // A fresh UUID per purchase keeps two saved receipts from overwriting each other
                // in the same user folder.
                String randomId = UUID.randomUUID().toString();
                try {
                    JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                    jsonObject.put("serviceOrderNo", serviceOrderNo);
                    AccountUtils.saveFile(orderDir + userId, randomId+".json", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Built from the same pieces given to saveFile: with userId 42 this gives orderDir
                // + 42/<uuid>.json. The callback still receives the path if saving threw above.
                String fileName = orderDir + userId + "/" + randomId + ".json";
                // 订单消耗成功，把支付凭证和订单号一并返回
                callback.onPurchaseSaved(purchase.getOriginalJson(), fileName, serviceOrderNo);
            } else {

                //失败
                //发送给服务器
                sendCrash(consumeResult.toString());
            }
        };
        //订单支付状态    0未定义状态、1已支付、2待定
        int purchaseState = purchase.getPurchaseState();

        //已购买成功，还需要检查是否需要确认
        //已完成支付，且需要确认
        if (purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            //消耗商品，就是将商品变成未购买，然后返回服务器支付结果
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                                       .setPurchaseToken(purchase.getPurchaseToken())
                                                       .build();
            //正常商品消耗，每次购买，回调到consumeListener
            billingClient.consumeAsync(consumeParams, consumeListener);
        }

        //订单出错时需要的参数
        String developerPayload = purchase.getDeveloperPayload();
        //谷歌生成的订单编号
        String orderId = purchase.getOrderId();
        //当前应用的包名
        String packageName = purchase.getPackageName();
        //支付状态
        int product_type = purchase.getPurchaseState();
        //支付成功的时间
        long purchaseTime = purchase.getPurchaseTime();
        //支付凭证
        String purchaseToken = purchase.getPurchaseToken();
        Log.e("GOOGLEPAY","purchase:::::"+purchase.toString());
    }

    /**
     * Sends the text as form field data through ApiService.sendForm; the call is queued, so this
     * returns at once.
     */
    private void sendCrash(String s) {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        FormBody formBody = new FormBody.Builder()
                .add("data", s)
                .build();
        api.sendForm(formBody).enqueue(new CrashReportCallback(this));
    }

    /**
     * Must run before launchPurchase, since it creates billingClient and sets callback to a no-op;
     * calling init after launchPurchase would silence the caller's callback.
     */
    public void init(Context mContext, String uid, GooglePayCallback callback) {
        context = mContext;
        userId = uid;
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.enablePendingPurchases();
        builder.setListener(purchasesListener);
        builder.enablePendingPurchases();
        // A newly built client is not yet connected, so the startConnection branch is the one
        // normally taken, and BillingSetupListener reports the outcome.
        billingClient = builder.build();
        //启动连接
        if (!billingClient.isReady()) {
            //未连接时启动连接
            billingClient.startConnection(new BillingSetupListener(this, callback));
        } else {
            Log.i("GooglePay", "链接失败1");
        }
        // Must match the folder OrderScanTask rebuilds, or saved receipts are never found for
        // upload.
        orderDir = mContext.getExternalFilesDir(null).getAbsolutePath()+ File.separator+"yaku/googleorder"+File.separator;
        this.callback =new PaymentCallback() {
            @Override
            public void onPurchaseSaved(String purchase, String filePath, String serviceNo) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        };
    }

}
