package app.remote.account;

import android.util.Log;

import com.weltenor.helpinghearts.login.model.ResponseModel;

import k.NotImplementedError;

import t.Call;
import t.Callback;
import t.Response;

/**
 * Sends login responses to LoginRepository. A 200 body goes to responseLiveData, and any other
 * code goes to handleErrorResponse.
 */
public final class LoginCallback implements Callback<ResponseModel> {
    public final LoginRepository repository;

    public LoginCallback(LoginRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onFailure(Call<ResponseModel> call, Throwable t) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void onResponse(
            Call<ResponseModel> call,
            Response<ResponseModel> response
    ) {
        if (response.code() != 200) {
            repository.handleErrorResponse(response);
        } else {
            Log.d(repository.tag, "Response " + response.body());
            repository.responseLiveData.h(response.body());
        }
    }

}
