/*
 * Starts a login attempt when the login button is clicked. It reads both fields and stops with a
 * toast if either is empty; otherwise it builds the request and enqueues it with a LoginCallback
 * on the view model's repository. It then shows the progress indicator and observes the three
 * repository LiveData fields that the callback posts to, using LoginObserver, LoginErrorObserver
 * and LostConnectionObserver.
 */
package app.login.observers;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiService;
import app.login.data.ApiRepository;
import app.login.data.LoginCallback;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.login.model.LoginModel;
import com.weltenor.helpinghearts.login.model.LoginRequest;
import com.weltenor.helpinghearts.login.view.LoginFragment;

import retrofit2.Call;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    @Override
    public final void onClick(View v) {
        LoginRequest loginRequest = new LoginRequest();
        EditText editTextTextEmailAddress = (EditText) fragment.findCachedViewById(R.id.editTextTextEmailAddress);
        String email = editTextTextEmailAddress.getText().toString();
        EditText editTextPassword = (EditText) fragment.findCachedViewById(R.id.editTextPassword);
        String password = editTextPassword.getText().toString();
        if (password.isEmpty() || email.isEmpty()) {
            Toast.makeText(LoginFragment.getParentActivity(fragment), "Please enter your email and password", Toast.LENGTH_SHORT)
                .show();
            return;
        }
        loginRequest.setEmail(email);
        loginRequest.setPassword(password);
        loginRequest.setClientId(2);
        loginRequest.setClientPassword("YOUR_CLIENT_SECRET");
        ApiRepository repository = fragment.loginViewModel.apiRepository;
        // Fresh LiveData for every login attempt
        repository.loginLiveData = new MutableLiveData<>();
        repository.errorMessage = new MutableLiveData<>();
        repository.messageLiveData = new MutableLiveData<>();
        ApiService apiService = repository.apiService;
        if (apiService != null) {
            Call<LoginModel> call = apiService.login(loginRequest);
            if (call != null) {
                call.enqueue(new LoginCallback(repository));
            }
        }
        // Attaching the observers after enqueue still works: postValue delivers on the main thread
        // only after this click handler has returned.
        LoginFragment.getParentActivity(fragment).showIndicator();
        fragment.loginViewModel.apiRepository.loginLiveData.observe(
            fragment.getViewLifecycleOwner(),
            new LoginObserver<>(fragment)
        );
        fragment.loginViewModel.apiRepository.errorMessage.observe(
            fragment.getViewLifecycleOwner(),
            new LoginErrorObserver<>(fragment)
        );

        fragment.loginViewModel.apiRepository.messageLiveData.observe(
            fragment.getViewLifecycleOwner(),
            new LostConnectionObserver<>(fragment)
        );
    }

    public LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
