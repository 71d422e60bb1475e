/*
 * Handles taps on a blacklist row's cancel button. It reads that row's otherId and builds name and
 * value lists with both entries percent-encoded the same way. These are passed to removeBlack, and
 * the reply goes to BlackActivityListener. Taps on other child views do nothing.
 */
package app.listener;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.R;
import com.dalbetix.activity.BlackActivity;

import java.util.ArrayList;

import api.ApiService;
import api.RetrofitClient;
import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;

public class BlackListItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final BlackActivity activity;

    public BlackListItemClickListener(BlackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes activity.blackList, so that list must match the adapter's rows in
        // order.
        if (view.getId() == R.id.tv_delete) {
            Log.e("BLACK", SpecialEffectsHelper.newBuilderFrom("otherID===>>>").append(activity.blackList.get(position).getOtherId()).toString());
            String otherId = activity.blackList.get(position).getOtherId();
            ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
            // encode the field name and value for the form body
            apiService.removeBlack(new okhttp3.FormBody.Builder().add("otherId", otherId).build()).enqueue(new BlackActivityListener(activity));
        }
    }
}
