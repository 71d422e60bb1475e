/*
 * Dispatches taps on child views of RoomActivity's message rows by view id. Avatar taps open
 * InformationActivity for the friend or for the current user. Gift bubbles are parsed from the
 * message content, the send-gift buttons open GiftDialog, and the language button opens
 * TranslateLanguageDialog and then requests a translation of that message. The position indexes
 * activity.messages, so it must point at the row whose child was tapped.
 */
package app.listener;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.R;
import com.dalbetix.activity.GifTestActivity;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.bean.GetGiftBean;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.GiftDialog;
import app.dialog.TranslateLanguageDialog;
import util.PrefsUtil;
import okhttp3.FormBody;

public class RoomItemChildClick implements BaseQuickAdapter.OnItemChildClickListener {

    private final RoomActivity activity;

    public RoomItemChildClick(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The intent is built up front, but only the two avatar cases use it; the other cases
        // start their own intents or dialogs.
        Intent intent = new Intent(activity, InformationActivity.class);
        switch (view.getId()) {
            case R.id.leftAvatar:
                intent.putExtra("id", activity.friendId);
                activity.startActivity(intent);
                break;
            case R.id.rightAvatar:
                intent.putExtra("id", activity.userId);
                activity.startActivity(intent);
                break;
            case R.id.leftGiftRow:
            case R.id.rightGiftRow:
                try {
                    GetGiftBean giftBean = JSON.parseObject(activity.messages.get(position).getContent(), GetGiftBean.class);
                    Log.e("GIFTBEAN", "giftBean===>>>" + giftBean);
                    // Only type "0" opens GifTestActivity with the gift's file URL, and any other
                    // type does nothing. Malformed JSON, an out-of-range position or a null type
                    // throws, and the catch below swallows it.
                    if (giftBean.getType().equals("0")) {
                        Intent giftIntent = new Intent(activity, GifTestActivity.class);
                        giftIntent.putExtra("fileUrl", giftBean.getFileUrl());
                        activity.startActivity(giftIntent);
                    }
                } catch (Exception e) {
                    // message content is not a gift payload
                }
                break;
            case R.id.rightGiftWillTipMoneyTxt:
                try {
                    GetGiftBean giftBean = JSON.parseObject(activity.messages.get(position).getContent(), GetGiftBean.class);
                    // Resends the tapped message's gift: its giftId, fileUrl, type and coverUrl
                    // are passed, with size and priceStatus both fixed at 1.
                    RoomActivity.sendGift(activity, giftBean.getGiftId(), giftBean.getFileUrl(), giftBean.getType(), 1, giftBean.getCoverUrl(), 1);
                } catch (Exception e) {
                    // message content is not a gift payload
                }
                break;
            case R.id.image_send_gift:
            case R.id.mine_send_gift:
                // The gold count given to the dialog is read from the goldCount preference and
                // defaults to 0; the cast expects an Integer to be stored there.
                GiftDialog.createAndShow(activity, new GiftDialog.GiftSendListener() {
                    @Override
                    public void onGiftSend(String type, String id, String coverUrl, String resUrl, double price, String resType, int size, int priceStatus) {
                        // A "gift" choice goes straight to sendGift with the dialog's values,
                        // while "gold" opens the gold dialog instead; any other type is ignored.
                        if (type.equals("gift")) {
                            RoomActivity.sendGift(activity, id, resUrl, resType, size, coverUrl, priceStatus);
                        } else if (type.equals("gold")) {
                            RoomActivity.showGoldDialog(activity);
                        }
                    }
                }, (Integer) PrefsUtil.get(activity, "goldCount", 0), 0, 0);
                break;
            case R.id.leftSound:
                // The message is read when the button is tapped, not when a language is picked,
                // so the tapped row is what gets translated even if the list changes meanwhile.
                final String content = activity.messages.get(position).getContent();
                final String msgId = activity.messages.get(position).getMsgId();
                TranslateLanguageDialog.show(activity, new TranslateLanguageDialog.OnLanguageSelectedListener() {
                    @Override
                    public void onSelect(String language, String transCode) {
                        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("transCode", transCode);
                        builder.add("content", content);
                        builder.add("businessId", msgId);
                        builder.add("businessType", "2");
                        builder.add("otherId", activity.friendId);
                        // RoomMessageTransCallback is given the same msgId that was sent as businessId.
                        apiService.translate(builder.build()).enqueue(new RoomMessageTransCallback(activity, msgId));
                    }
                }, "");

                break;
        }
    }
}
