/*
 * Handles the reply to a trans request for one moment. On code 0 it stores the returned data as
 * the trans value on every moment in momentList whose id matches momentId, then refreshes the
 * adapter. Code 1221 opens a recharge dialog with the stored transCount. An empty body or a
 * network failure shows the same error toast.
 */
package app.listener;

import android.app.Activity;

import app.dialog.RechargeTransDialog;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;
import app.common.ToastUtil;

public class InformationTransCallback implements Callback<BaseBean> {
    public final InformationActivity activity;
    /**
     * This id selects which moments in momentList receive the returned value.
     */
    public final String momentId;

    public InformationTransCallback(InformationActivity informationActivity, String str) {
        this.activity = informationActivity;
        this.momentId = str;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            Activity informationActivity = this.activity;
            ToastUtil.showToast(informationActivity, informationActivity.getString(2131821058));
            return;
        }
        int i = 0;
        if (response.body().getCode() == 0) {
            // The loop does not stop at the first match, so moments with duplicate ids all get the
            // same value; moments with a null id are skipped.
            while (i < this.activity.momentList.size()) {
                if (this.activity.momentList.get(i).getId() != null && this.activity.momentList.get(i).getId().equals(this.momentId)) {
                    this.activity.momentList.get(i).setTrans(response.body().getData().toString());
                }
                i++;
            }
            // The whole adapter is refreshed once, after all matches are updated.
            this.activity.momentAdapter.notifyDataSetChanged();
        } else if (response.body().getCode() == 1221) {
            InformationActivity informationActivity2 = this.activity;
            // Picking a product in the dialog passes its id string to
            // InformationActivity.loadProduct. transCount is read from prefs and is 0 when nothing
            // is stored.
            RechargeTransDialog.create2(informationActivity2, new RechargeTransDialog.TransSelectListener() {
                @Override
                public void onTransSelected(String str, double d) {
                    InformationActivity.loadProduct(InformationTransCallback.this.activity, str);
                }
            }, ((Integer) PrefsUtil.get(informationActivity2, "transCount", 0)).intValue());
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable th) {
        Activity informationActivity = this.activity;
        ToastUtil.showToast(informationActivity, informationActivity.getString(2131821058));
    }
}
