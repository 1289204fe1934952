/*
 * View model that sends the logout request. It builds a fresh API client from the given token on
 * every call and routes the reply through ResetPasswordCallback into apiRepository.
 */
package app.resetpassword.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiClientFactory;

/**
 * Logs the user out. The answer goes into the three streams of apiRepository, filled by
 * ResetPasswordCallback like any other message reply.
 */
public final class ApiViewModel extends ViewModel {

    public final ResetPasswordViewModel apiRepository = new ResetPasswordViewModel();

    /**
     * POST logout with the user's bearer token. Fresh streams are set first, so observers added
     * after this call see only this request's result, not an earlier attempt's error.
     */
    public void logout(String accessToken) {
        // Callers must attach observers after logout returns. Observers on the replaced streams
        // receive nothing from this request.
        apiRepository.responseLiveData = new MutableLiveData<>();
        apiRepository.errorLiveData = new MutableLiveData<>();
        apiRepository.networkErrorLiveData = new MutableLiveData<>();
        // The client is rebuilt with this call's token, so each logout uses the token it was given
        // rather than an earlier one.
        apiRepository.repository = ApiClientFactory.create(accessToken);
        apiRepository.repository.logout().enqueue(new ResetPasswordCallback(apiRepository));
    }
}
