/* Holds the shared Retrofit for the callers that reach it through an instance. */
package api;

import retrofit2.Retrofit;

public class ApiClientHolder {
    public static ApiClientHolder instance;
    public Retrofit retrofit = RetrofitClient.getInstance();
}
