/*
 * The app's one Retrofit: base URL AppConfig.baseUrl, Gson bodies, the X-Auth-Token (AppConfig.token)
 * and X-Own-Set (AppConfig.brand) headers on every request, the host the URL settings dialog sets
 * (RetrofitUrlManager's global domain), and callbacks on the main thread as on a device. It is built
 * again when AppConfig.baseUrl has changed since it was built.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import config.AppConfig;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;
    private static String builtUrl;

    public static synchronized Retrofit getInstance() {
        if (retrofit == null || !AppConfig.baseUrl.equals(builtUrl)) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            RetrofitUrlManager.getInstance().with(builder);
            builder.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                if (AppConfig.token != null) request.header("X-Auth-Token", AppConfig.token);
                if (AppConfig.brand != null) request.header("X-Own-Set", AppConfig.brand);
                return chain.proceed(request.build());
            });
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.baseUrl)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            builtUrl = AppConfig.baseUrl;
        }
        return retrofit;
    }

    public static Retrofit getRetrofit() {
        return getInstance();
    }

    public static Retrofit getClient() {
        return getInstance();
    }

    public static Retrofit retrofit() {
        return getInstance();
    }
}
