/*
 * Builds the Retrofit service for account requests and holds the three LiveData channels that
 * callbacks post into: the reset-password body, an error ResponseModel and a plain message.
 * handleErrorResponse turns a non-200 response into a ResponseModel. Its message comes from the
 * JSON error body, or from the HTTP status message when that body cannot be read or parsed.
 */
package app.remote.account;

import android.util.Log;

import com.weltenor.helpinghearts.forgotpassword.model.ForgotPasswordModel;
import com.weltenor.helpinghearts.login.model.ResponseModel;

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

public final class ForgotPasswordRepository {

    public final String tag = ForgotPasswordRepository.class.getSimpleName();

    public ApiService apiService;

    public MutableLiveData<ForgotPasswordModel> forgotPasswordLiveData;

    public MutableLiveData<ResponseModel> responseLiveData;

    public MutableLiveData<String> messageLiveData;

    public ForgotPasswordRepository() {
        RetrofitClient.Builder client = new RetrofitClient.Builder();
        // Read timeout is 40 seconds; connect and write are 50 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(40000L, TimeUnit.MILLISECONDS)
                .connectTimeout(50000L, TimeUnit.MILLISECONDS)
                .writeTimeout(50000L, TimeUnit.MILLISECONDS);
        client.retrofitBuilder.client(builder.build());
        // Retrofit's builder keeps only the last client given, so the one in use is this one,
        // which carries RequestInterceptor and the same timeouts.
        client.retrofitBuilder.client(
                builder
                        .addInterceptor(new RequestInterceptor())
                        .build());
        client.retrofitBuilder.baseUrl("https://donations-api.example/api/v1/");
        apiService = client.build().createService(ApiService.class);
        forgotPasswordLiveData = new MutableLiveData<>();
        responseLiveData = new MutableLiveData<>();
        messageLiveData = new MutableLiveData<>();
    }

    public static final void handleErrorResponse(ForgotPasswordRepository repository, Response<ForgotPasswordModel> res) {
        ResponseModel response = new ResponseModel();
        String message = res.message();
        try {
            // With no error body nothing is posted, so observers of responseLiveData receive
            // nothing for that response.
            if (res.errorBody() == null) {
                return;
            }
            ResponseBody errorBody = res.errorBody();
            // Expects a JSON object with a "message" string, e.g. {"message":"User not found"}
            // posts "User not found". A non-JSON body or a missing key throws JSONException and
            // the HTTP reason phrase is posted instead.
            JSONObject jsonObject = new JSONObject(errorBody.string());
            Log.e(repository.tag, "Error" + jsonObject.getString("message"));
            String errorMessage = jsonObject.getString("message");
            response.setMessage(errorMessage);
            repository.responseLiveData.postValue(response);
        } catch (JSONException je) {
            Log.e(repository.tag, je.toString());
            response.setMessage(message);
            repository.responseLiveData.postValue(response);
        } catch (IOException e) {
            Log.e(repository.tag, e.toString());
            response.setMessage(message);
            repository.responseLiveData.postValue(response);
        }
    }
}
