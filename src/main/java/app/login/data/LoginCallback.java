/*
 * Receives the result of an asynchronous login request and routes it into LiveData fields that the
 * login screen observes. A 200 body goes both to the shared login state and to the repository's
 * loginLiveData. Any other status goes to the repository's error handler, and a transport failure
 * posts a fixed text to messageLiveData.
 */
package app.login.data;

import android.util.Log;

import app.core.LoginState;

import com.weltenor.helpinghearts.login.model.LoginModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements Callback<LoginModel> {
    public final ApiRepository repository;

    @Override
    public void onFailure(Call<LoginModel> call, Throwable t) {
        repository.messageLiveData.postValue("No Network");
    }

    @Override
    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
        int statusCode = response.code();

        // Only 404 and 422 keep their own code here; every other non-200 status, such as 401 or
        // 503, is passed on as 500.
        switch (statusCode) {
            case 200:
                Log.d(repository.TAG, "Login Response " + response.body());
                LoginState.loginState.postValue(response.body());
                repository.loginLiveData.postValue(response.body());
                break;
            case 404:
                ApiRepository.handleErrorResponse(repository, response, 404);
                break;
            case 422:
                ApiRepository.handleErrorResponse(repository, response, 422);
                break;
            default:
                ApiRepository.handleErrorResponse(repository, response, 500);
                break;
        }
    }

    public LoginCallback(ApiRepository repository) {
        this.repository = repository;
    }
}
