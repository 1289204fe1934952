/*
 * Handles the reset dialog's button by reading the email from the AlertDialog. For non-empty input
 * it shows the login activity's indicator and replaces the three LiveData fields of the repository
 * held by loginFragment's forgotPasswordViewModel. It then enqueues the reset call with a
 * ForgotPasswordCallback on that repository and attaches the login fragment's observers to the new
 * LiveData.
 */
package app.login.observers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.forgotpassword.model.ForgotPasswordModel;
import com.weltenor.helpinghearts.forgotpassword.model.ForgotPasswordRequest;
import com.weltenor.helpinghearts.login.view.LoginFragment;

import app.remote.account.ForgotPasswordCallback;
import app.remote.account.ForgotPasswordRepository;
import app.api.ApiService;

import androidx.lifecycle.MutableLiveData;

/**
 * Listener for the Forgot Password dialog's button: sends the password reset request.
 */

public final class RequestResetClickListener implements View.OnClickListener{

    /**
     * Source of the parent activity, the forgot-password view model and the view lifecycle owner.
     */
    final private LoginFragment loginFragment;
    /**
     * The dialog that holds the email field, which a sent request closes.
     */
    final private AlertDialog alertDialog;

    /**
     * Empty input only shows a toast and leaves the dialog open; any other input sends the request
     * and closes the dialog.
     */
    @Override
    public final void onClick(View v) {

        ForgotPasswordRequest resetRequest = new ForgotPasswordRequest();

        // Read on each click, so a second tap after the empty-field toast uses whatever was typed
        // since.
        String emailAddress = ((EditText) alertDialog.findViewById(R.id.editTextResetEmailAddress)).getText().toString();
        // Only an empty field is rejected, so whitespace or a malformed address is sent exactly as
        // typed.
        if (emailAddress.isEmpty()){
            Toast.makeText(LoginFragment.getParentActivity(loginFragment), "Please enter your Email Address", Toast.LENGTH_SHORT).show();
        }
        else{
            resetRequest.setEmail(emailAddress);

            //Display Progress Dialog
            LoginFragment.getParentActivity(loginFragment).showIndicator();

            // Reset the LiveData and send the reset request
            ForgotPasswordRepository repository = loginFragment.forgotPasswordViewModel.repository;
            // Fresh instances are set before the call is made, so ForgotPasswordCallback and the
            // observers below share the same objects and nothing from an earlier request reaches
            // them.
            repository.forgotPasswordLiveData = new MutableLiveData<>();
            repository.responseLiveData = new MutableLiveData<>();
            repository.messageLiveData = new MutableLiveData<>();
            ApiService apiService = repository.apiService;
            // With no apiService or no call, nothing is sent, but the observers below are still
            // attached.
            if (apiService != null) {
                retrofit2.Call<ForgotPasswordModel> call = apiService.requestPasswordReset(resetRequest);
                if (call != null) {
                    // enqueue runs the call asynchronously, and its outcome reaches the repository
                    // through ForgotPasswordCallback.
                    call.enqueue(new ForgotPasswordCallback(repository));
                }
            }

            //Observe API Response
            loginFragment.forgotPasswordViewModel.repository.forgotPasswordLiveData.observe(loginFragment.getViewLifecycleOwner(), new ForgotPasswordObserver<>(loginFragment));
            // Observing after enqueue loses nothing, because LiveData hands an observer its latest
            // value once the observer is active. The view lifecycle owner removes these observers
            // when the view is destroyed.
            loginFragment.forgotPasswordViewModel.repository.responseLiveData.observe(loginFragment.getViewLifecycleOwner(), new ResponseObserver<>(loginFragment));
            loginFragment.forgotPasswordViewModel.repository.messageLiveData.observe(loginFragment.getViewLifecycleOwner(), new ConnectionErrorObserver<>(loginFragment));
            // The dialog closes only on this path, after the request has started.
            alertDialog.dismiss();
        }
    }

    /**
     * Both arguments are stored as given, and onClick relies on both being non-null.
     */
    public RequestResetClickListener(LoginFragment loginFragment, AlertDialog alertDialog) {
        this.loginFragment = loginFragment;
        this.alertDialog  = alertDialog;
    }


}
