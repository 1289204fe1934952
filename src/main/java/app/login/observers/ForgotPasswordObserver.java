/*
 * Handles the forgot-password response and moves to the reset-password screen with the response in
 * a bundle under the key "resetPassword". Before navigating, it removes every observer the
 * fragment has on the repository's forgotPasswordLiveData, so a later value cannot trigger the
 * navigation a second time. It also hides the progress indicator.
 */
package app.login.observers;

import android.os.Bundle;
import android.util.Log;

import androidx.core.os.BundleKt;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.forgotpassword.model.ForgotPasswordModel;
import com.weltenor.helpinghearts.login.view.LoginFragment;

import kotlin.Pair;

public final class ForgotPasswordObserver<T> implements Observer {
    public final LoginFragment fragment;

    @Override
    public void onChanged(Object t) {
        ForgotPasswordModel forgotPasswordResponse = (ForgotPasswordModel) t;
        fragment.forgotPasswordViewModel.repository.forgotPasswordLiveData.removeObservers(fragment);
        LoginFragment.getParentActivity(fragment).hideIndicator();
        Log.d(fragment.TAG, "Observer " + forgotPasswordResponse);
        // bundleOf throws for a value whose type a Bundle cannot hold, so the model has to be
        // Parcelable or Serializable.
        Bundle bundle = BundleKt.bundleOf(new Pair<String, Object>("resetPassword", forgotPasswordResponse));
        NavHostFragment.findNavController(fragment).navigate(R.id.action_loginFragment2_to_resetPasswordFragment2, bundle);
    }

    public ForgotPasswordObserver(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
