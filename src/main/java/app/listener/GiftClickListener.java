/*
 * Opens the gift dialog during a video call. When a gift is chosen, it sends a gift request with
 * the friend id, gift id, price, cover URL and type, and GiftSendCallback handles the reply.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.VideoCallActivity;

import api.ApiService;
import api.RetrofitClient;

import app.dialog.GiftDialog;

import collect.MapBuilder;

import okhttp3.FormBody;

public class GiftClickListener implements View.OnClickListener {
    public final VideoCallActivity activity;
    public GiftClickListener(VideoCallActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // GiftSendCallback sets timerCount to 1 after a successful send, so while it stays 1
        // the click does nothing.
        if (activity.timerCount != 1) {
            GiftDialog.createAndShow(activity, new GiftDialog.GiftSendListener() {
                @Override
                public void onGiftSend(String name, String id, String coverUrl, String avatar, double price, String type, int giftCount, int if_enchantment) {
                    ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
                    FormBody.Builder form = new FormBody.Builder();
                    form.add("friendId", activity.friendId);
                    // The price goes out as the double's Java text, so 9 becomes "9.0".
                    form.add("giftId", id);form.add("price", price+"");
                    api.requestGift(MapBuilder.build(form, "coverUrl", coverUrl, "type", type)).enqueue(new GiftSendCallback(activity, coverUrl));
                }
            }, activity.goldCount, 1, 1);
        }
    }
}
