/*
 * Click handler that sends ApiService.checkAuthorization with empty field name and value lists and
 * passes the reply to AuthorTimerCallback with the CountdownDialog; the dialog stays open.
 */
package app.dialog;

import android.view.View;

import java.util.ArrayList;

import api.ApiService;
import api.RetrofitClient;

public class LoadClickListener implements View.OnClickListener {
    public final CountdownDialog dialog;

    public LoadClickListener(CountdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        service.checkAuthorization(new okhttp3.FormBody(names, values)).enqueue(new AuthorTimerCallback(dialog));
    }
}
