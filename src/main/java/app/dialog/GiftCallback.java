/*
 * Retrofit callback that loads the gift list into a GiftDialog. On a body with code 0 it replaces
 * owner.gifts, marks the first gift checked, copies that gift's fields into the owner's selection
 * fields and gives the list to owner.giftAdapter.
 */
package app.dialog;

import android.annotation.SuppressLint;

import com.dalbetix.bean.GiftBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftCallback implements Callback<GiftBean> {
    public final GiftDialog owner;

    public GiftCallback(GiftDialog owner) {
        this.owner = owner;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResponse(Call<GiftBean> call, Response<GiftBean> response) {
        // Retrofit leaves the body null for unsuccessful HTTP responses, so those are dropped,
        // just as onFailure ignores network errors.
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            owner.gifts.clear();
            owner.gifts.addAll(response.body().getData());
            // With an empty list nothing is preselected, and the owner's selection fields keep
            // their earlier values.
            if (owner.gifts.size() > 0) {
                owner.gifts.get(0).setCheck(true);
                owner.roomId = owner.gifts.get(0).getId();
                owner.userId = owner.gifts.get(0).getFileUrl();
                owner.price = owner.gifts.get(0).getPrice();
                owner.giftCode = owner.gifts.get(0).getCoverUrl();
                owner.currency = owner.gifts.get(0).getType();
            }
            owner.giftAdapter.setNewData(owner.gifts);
        }
    }

    @Override
    public void onFailure(Call<GiftBean> call, Throwable t) {
    }
}
