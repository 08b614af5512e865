package unnamed;

import android.content.Context;
import android.util.Log;

import com.common.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holder of the app's server connection: the server address (string resource server_url, the app's
 * only server setting) and the Retrofit service built on it. CommonApplication calls init once at
 * start; every call then goes through ApiClient.getApi().
 */
public class ApiClient {
    private static final String TAG = "ApiClient";
    private static final ApiClient INSTANCE = new ApiClient();

    private String serverUrl;
    private ApiService service;

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static ApiService getApi() {
        return INSTANCE.service;
    }

    /**
     * @param debug true logs every request with its response code
     */
    public void init(Context context, boolean debug) {
        serverUrl = context.getString(R.string.server_url);
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        if (debug) {
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                    return response;
                }
            });
        }
        service = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(client.build())
                .addConverterFactory(JsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * What the chat client (ImManager.register) connects to: the chat is carried by the app's
     * server, so this is the server address.
     */
    public String getImConfig() {
        return serverUrl;
    }
}
