package app.remote.account;

import android.util.Log;

import com.weltenor.helpinghearts.login.model.ResponseModel;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.api.ApiService;
import app.api.RequestInterceptor;
import app.api.RetrofitClient;

import o.p.MutableLiveData;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import t.Response;

/**
 * Mediator class for account related logic
 */
public final class LoginRepository {

    public final String tag = LoginRepository.class.getSimpleName();

    public ApiService apiService;

    public MutableLiveData<ResponseModel> responseLiveData;

    public MutableLiveData<String> messageLiveData;

    public MutableLiveData<String> errorLiveData;

    /**
     * Same client setup as ForgotPasswordRepository. Each instance builds its own ApiService.
     */
    public LoginRepository() {
        RetrofitClient.Builder client = new RetrofitClient.Builder();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(40000L, TimeUnit.MILLISECONDS)
                .connectTimeout(50000L, TimeUnit.MILLISECONDS)
                .writeTimeout(50000L, TimeUnit.MILLISECONDS);
        client.retrofitBuilder.client(builder.build());
        client.retrofitBuilder.client(
                client.httpSettings.builder
                        .addInterceptor(new RequestInterceptor())
                        .build());
        client.retrofitBuilder.baseUrl("https://donations-api.example/api/v1/");
        apiService = client.build().createService(ApiService.class);
        responseLiveData = new MutableLiveData<>();
        messageLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
    }

    /**
     * The value given to messageLiveData is the JSON "message" field from the error body. If that
     * cannot be parsed or read, it is the HTTP status message. A null error body gives it nothing.
     * errorLiveData is not touched here.
     */
    public final void handleErrorResponse(Response<ResponseModel> res) {
        try {
            if (res.errorBody() != null) {
                ResponseBody errorBody = res.errorBody();
                // string() consumes the body, so it is parsed once and later reads use the
                // JSONObject.
                JSONObject jsonObject = new JSONObject(errorBody.string());
                Log.e(tag, "Error " + jsonObject.getString("message"));
                String errorMessage = jsonObject.getString("message");
                messageLiveData.h(errorMessage);
            }
        } catch (JSONException je) {
            Log.e(tag, je.toString() + "");
            messageLiveData.h(res.message());
        } catch (IOException ex) {
            Log.e(tag, ex.toString() + "");
            messageLiveData.h(res.message());
        }
    }

}
