/*
 * Handles the reply to an email registration. On any reply or network failure it first re-enables
 * the submit button and dismisses the loading dialog, so the form can be tried again. Code 0 shows
 * the message, calls ActivityInitializer.clearAll, opens EmailActivity and finishes this screen.
 * Other codes only show the server message.
 */
package app.listener;

import android.content.Intent;
import android.widget.Toast;

import lifecycle.ActivityInitializer;
import com.dalbetix.activity.EmailActivity;
import com.dalbetix.activity.EmailRegistActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailRegistCallback implements Callback<BaseBean> {

    public final EmailRegistActivity activity;

    public EmailRegistCallback(EmailRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        // This runs before the null-body check, so even an empty reply unlocks the button.
        activity.nextView.setEnabled(true);
        activity.dialog.cancel();
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
            ActivityInitializer.clearAll();
            activity.startActivity(new Intent(activity, EmailActivity.class));
            // Finishing after starting EmailActivity keeps this registration screen off the back
            // stack.
            activity.finish();
        } else {
            Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        // A network failure only resets the form; no message is shown.
        activity.nextView.setEnabled(true);
        activity.dialog.cancel();
    }
}
