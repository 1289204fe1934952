package app.resetpassword.data;

import androidx.lifecycle.ViewModel;

import app.api.ApiClientFactory;

/**
 * Logs the user out. The answer goes into the three streams of apiRepository, filled by
 * ResetPasswordCallback like any other message reply.
 */
public final class ApiViewModel extends ViewModel {

    public final ResetPasswordViewModel apiRepository = new ResetPasswordViewModel();

    /**
     * POST logout with the user's bearer token.
     */
    public void logout(String accessToken) {
        apiRepository.repository = ApiClientFactory.create(accessToken);
        apiRepository.repository.logout().enqueue(new ResetPasswordCallback(apiRepository));
    }
}
