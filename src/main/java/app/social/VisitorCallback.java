/*
 * Handles the visitor-info reply for ProfileFragment. On code 0 with new visits it shows a "+N"
 * badge and stores the total visit count in the fragment; on code 0 with no new visits it hides
 * the badge. A null body or a non-zero code leaves the views untouched.
 */
package app.social;

import android.view.View;

import app.util.SpecialEffectsHelper;
import com.dalbetix.bean.VisitorBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorCallback implements Callback<VisitorBean> {

    public final ProfileFragment fragment;

    public VisitorCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<VisitorBean> call, Response<VisitorBean> response) {
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            if (response.body().getData().getAddVisitCount() > 0){
                // For an added count of 3 the badge text becomes "+3".
                fragment.visitCountView.setText(SpecialEffectsHelper.newBuilderFrom("+").append(response.body().getData().getAddVisitCount()).toString());
                fragment.visitCountView.setVisibility(View.VISIBLE);
                // The fragment's visitCount changes only when there are new visits, so a zero
                // reply keeps the previous count.
                fragment.visitCount = response.body().getData().getVisitCount();
            }else{
                fragment.visitCountView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Call<VisitorBean> call, Throwable t) {
    }
}
