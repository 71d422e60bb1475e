/*
 * Base of the app's fragments. onAttach keeps the host as activity and context and takes the
 * analytics instance, so subclasses and their listeners can use them from onCreateView on. The
 * fragment joins the event bus once its view exists, so a sticky event delivered on joining finds
 * the views, and leaves it in onDestroy. Subclasses override onEventMainThread with their own
 * Subscribe annotation. userId is the signed-in user's id as the login stored it; showMessage sends one
 * purchase log line to the log endpoint, as the screens' sendDataValue does.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.ApiService;
import api.RetrofitClient;
import com.dalbetix.bean.BaseBean;
import event.EventMessage;
import okhttp3.FormBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;

public class BaseFragment extends Fragment {
    public Activity activity;
    public Context context;
    /**
     * Set and cancelled by the subclasses' listeners around a request.
     */
    public Dialog loadingDialog;
    public FirebaseAnalytics firebaseAnalytics;
    public String userId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (Activity) context;
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        userId = PrefsUtil.get(context, "id", "").toString();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pager can build the view again for the same fragment, which is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The reply is not used.
     */
    public void showMessage(String data) {
        RetrofitClient.getRetrofit().create(ApiService.class).postLog(new FormBody.Builder().add("data", data).build())
                .enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
    }
}
