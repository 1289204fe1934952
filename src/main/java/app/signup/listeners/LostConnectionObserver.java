/*
 * Observes a lost-connection signal and ignores the emitted value. Each emission hides the parent
 * activity's loading indicator and shows a confirmation dialog with the lost-connection text,
 * tagged with the fragment's failure message.
 */
package app.signup.listeners;

import androidx.lifecycle.Observer;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.signup.view.SignUpFragment;

public final class LostConnectionObserver<T> implements Observer {

    public final SignUpFragment fragment;

    public LostConnectionObserver(SignUpFragment signupFragment) {
        this.fragment = signupFragment;
    }

    @Override
    public void onChanged(Object obj) {
        SignUpFragment.getParentActivity(this.fragment).hideIndicator();
        SignUpFragment.showConfirmationDialog(this.fragment, this.fragment.getString(R.string.lost_connection), this.fragment.signUpFailureMessage);
    }
}
