/*
 * Holds one API service and three result streams. SignUpCallback posts into the streams, and
 * SignUpClickListener replaces them before each attempt, which is why they are public and not
 * final.
 */
package app.signup.callback;

import com.weltenor.helpinghearts.signup.model.SignUpError;
import com.weltenor.helpinghearts.signup.model.SignUpModel;

import app.api.ApiService;
import app.api.RequestInterceptor;
import app.api.RetrofitClient;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds the API service and the live data that SignUpCallback posts sign-up results into.
 */
public final class SignUpRepository {

    /**
     * The simple class name, "SignUpRepository".
     */
    public final String tag = SignUpRepository.class.getSimpleName();

    public ApiService apiService;

    public MutableLiveData<SignUpModel> signUpLiveData = new MutableLiveData<>();

    public MutableLiveData<SignUpError> errorLiveData = new MutableLiveData<>();

    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    /**
     * Same client setup as the other account repositories. Each instance builds its own ApiService.
     */
    public SignUpRepository() {
        RetrofitClient.Builder client = new RetrofitClient.Builder();
        client.retrofitBuilder.client(
                client.httpSettings.builder
                        .addInterceptor(new RequestInterceptor())
                        .build());
        client.retrofitBuilder.baseUrl("https://donations-api.example/api/v1/");
        // Each construction builds its own client and service, so a repository works on its own,
        // as the tests show by registering an account through it directly.
        apiService = client.build().createService(ApiService.class);
    }
}
