/*
 * Retrofit callback for the login request; the status code is handed to the repository's error
 * handler alongside the response itself.
 */
package app.remote.account;

import android.util.Log;

import app.login.data.ApiRepository;

import com.weltenor.helpinghearts.login.model.LoginModel;

import kotlin.NotImplementedError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends login responses to ApiRepository. A 200 body goes to loginLiveData, and any other
 * code goes to handleErrorResponse.
 */
public final class LoginCallback implements Callback<LoginModel> {
    public final ApiRepository repository;

    public LoginCallback(ApiRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onFailure(Call<LoginModel> call, Throwable t) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void onResponse(
            Call<LoginModel> call,
            Response<LoginModel> response
    ) {
        // A 401, for example, goes to handleErrorResponse with 401 as its third argument; only 200
        // reaches loginLiveData.
        if (response.code() != 200) {
            ApiRepository.handleErrorResponse(repository, response, response.code());
        } else {
            // The body is logged through its toString before being posted with postValue, which
            // can be called from any thread.
            Log.d(repository.TAG, "Response " + response.body());
            repository.loginLiveData.postValue(response.body());
        }
    }

}
