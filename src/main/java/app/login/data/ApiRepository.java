/*
 * Builds its own Retrofit ApiService with long timeouts and a RequestInterceptor, and holds three
 * LiveData outputs for login results, messages and errors. The static handleErrorResponse turns a
 * failed LoginModel response into text on errorMessage.
 */
package app.login.data;

import android.util.Log;

import com.weltenor.helpinghearts.login.model.LoginModel;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.api.ApiService;
import app.api.RequestInterceptor;
import app.api.RetrofitClient;

import androidx.lifecycle.MutableLiveData;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Mediator class for account related logic
 */
public final class ApiRepository {

    public final String TAG = ApiRepository.class.getSimpleName();

    public ApiService apiService;

    public MutableLiveData<LoginModel> loginLiveData;

    public MutableLiveData<String> messageLiveData;

    public MutableLiveData<String> errorMessage;

    /**
     * Same client setup as ForgotPasswordRepository. Each instance builds its own ApiService.
     */
    public ApiRepository() {
        RetrofitClient.Builder client = new RetrofitClient.Builder();
        // Timeouts are 40 s for reads and 50 s for connecting and writing.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(40000L, TimeUnit.MILLISECONDS)
                .connectTimeout(50000L, TimeUnit.MILLISECONDS)
                .writeTimeout(50000L, TimeUnit.MILLISECONDS);
        client.retrofitBuilder.client(builder.build());
        // addInterceptor changes the shared builder, and Retrofit keeps this second client. Calls
        // therefore carry both the timeouts above and the RequestInterceptor.
        client.retrofitBuilder.client(
                builder
                        .addInterceptor(new RequestInterceptor())
                        .build());
        // Retrofit requires the base URL to end in "/". Relative paths in ApiService resolve under
        // api/v1/.
        client.retrofitBuilder.baseUrl("https://donations-api.example/api/v1/");
        apiService = client.build().createService(ApiService.class);
        loginLiveData = new MutableLiveData<>();
        messageLiveData = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
    }

    /**
     * The value given to errorMessage is the JSON "message" field from the error body. If that
     * cannot be parsed or read, it is the HTTP status message. A null error body gives it nothing.
     * messageLiveData is not touched here.
     */
    public static void handleErrorResponse(ApiRepository repository, Response<LoginModel> res, int code) {
        try {
            if (res.errorBody() != null) {
                ResponseBody errorBody = res.errorBody();
                // string() consumes the body, so it is parsed once and later reads use the
                // JSONObject.
                JSONObject jsonObject = new JSONObject(errorBody.string());
                // getString throws JSONException when "message" is absent or the body is not a
                // JSON object, such as an HTML error page. That sends control to the
                // status-message fallback. code appears only in this log line.
                Log.e(repository.TAG, "Error " + code + " " + jsonObject.getString("message"));
                String errorMessage = jsonObject.getString("message");
                // postValue is used rather than setValue, so this may run on a background thread.
                // If several posts happen before the main thread runs, only the last is delivered.
                repository.errorMessage.postValue(errorMessage);
            }
        } catch (JSONException je) {
            Log.e(repository.TAG, je.toString());
            repository.errorMessage.postValue(res.message());
        } catch (IOException ex) {
            Log.e(repository.TAG, ex.toString());
            repository.errorMessage.postValue(res.message());
        }
    }

}
