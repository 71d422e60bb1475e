/*
 * The next button of PhoneInputActivity. When the screen asks for a new number to bind (type 2),
 * it goes on to the code input for that number. Otherwise it asks the server whether the typed
 * phone, with the region code shown, is registered; PhoneCheckCallback routes the reply and closes
 * the loading dialog.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.CodeInputActivity;
import com.dalbetix.activity.PhoneInputActivity;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import okhttp3.FormBody;

public class PhoneNextClickListener implements View.OnClickListener {
    public final PhoneInputActivity activity;

    public PhoneNextClickListener(PhoneInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString().trim();
        if (activity.type == 2) {
            Intent intent = new Intent(activity, CodeInputActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("phoneType", "new");
            intent.putExtra("phone", phone);
            activity.startActivity(intent);
            return;
        }
        activity.loadingDialog = LoadingDialogManager.getInstance().showLoading(activity);
        RetrofitClient.getRetrofit().create(ApiService.class).checkPhone(new FormBody.Builder()
                .add("phone", phone)
                .add("regionCode", activity.regionText.getText().toString()).build())
                .enqueue(new PhoneCheckCallback(activity));
    }
}
