package app.login.data;

import android.util.Log;

import app.core.LoginState;

import com.weltenor.helpinghearts.login.model.LoginModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements Callback<LoginModel> {
    /**
     * Named viewModel but holds the ApiRepository whose LiveData fields this callback posts into.
     */
    public final ApiRepository viewModel;

    @Override
    public void onFailure(Call<LoginModel> call, Throwable t) {
        viewModel.messageLiveData.postValue("No Network");
    }

    @Override
    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
        int statusCode = response.code();

        // 404 and 422 pass their own code; every other status, including other 2xx codes, is
        // reported as 500.
        switch (statusCode) {
            case 200:
                Log.d(viewModel.TAG, "Login Response " + response.body());
                // A successful body goes to the shared LoginState first, then to this attempt's
                // repository stream.
                LoginState.loginState.postValue(response.body());
                viewModel.loginLiveData.postValue(response.body());
                break;
            case 404:
                ApiRepository.handleErrorResponse(viewModel, response, 404);
                break;
            case 422:
                ApiRepository.handleErrorResponse(viewModel, response, 422);
                break;
            default:
                ApiRepository.handleErrorResponse(viewModel, response, 500);
                break;
        }
    }

    public LoginCallback(ApiRepository viewModel) {
        this.viewModel = viewModel;
    }
}
