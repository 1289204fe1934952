/*
 * Retrofit callback for the reset-password request that reports each outcome through the
 * repository's LiveData. A transport failure posts the fixed text "No Network", a 200 posts the
 * body to forgotPasswordLiveData, and any other status goes to the repository's error parser.
 */
package app.remote.account;

import android.util.Log;

import com.weltenor.helpinghearts.forgotpassword.model.ForgotPasswordModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ForgotPasswordCallback implements Callback<ForgotPasswordModel> {
    public final ForgotPasswordRepository repository;

    public ForgotPasswordCallback(ForgotPasswordRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onFailure(Call<ForgotPasswordModel> call, Throwable t) {
        repository.messageLiveData.postValue("No Network");
    }

    @Override
    public void onResponse(
            Call<ForgotPasswordModel> call,
            Response<ForgotPasswordModel> response
    ) {
        // Only exactly 200 counts as success; another 2xx such as 201 takes the error path.
        if (response.code() != 200) {
            ForgotPasswordRepository.handleErrorResponse(repository, response);
        } else {
            Log.d(repository.tag, "Reset Password Response " + response.body());
            repository.forgotPasswordLiveData.postValue(response.body());
        }

    }

}
