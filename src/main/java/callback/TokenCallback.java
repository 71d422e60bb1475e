/*
 * Reply of the push-token upload MainActivity makes on start. The main screen does not depend on
 * it, so the answer and a failure are only logged; the activity argument is not kept.
 */
package callback;

import android.util.Log;

import com.dalbetix.activity.MainActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenCallback implements Callback<BaseBean> {
    public TokenCallback(MainActivity activity) {
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() != null) {
            Log.e("TokenCallback", "uploadToken code==" + response.body().getCode() + ",msg==" + response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        Log.e("TokenCallback", "uploadToken failed: " + t);
    }
}
