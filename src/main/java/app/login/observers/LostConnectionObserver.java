/*
 * On any emission it hides the progress indicator and shows the lost-connection string resource in
 * a confirmation dialog titled "Login Failed". The emitted value itself, such as the callback's
 * "No Network", is never displayed.
 */
package app.login.observers;

import androidx.lifecycle.Observer;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.login.view.LoginFragment;

public final class LostConnectionObserver<T> implements Observer {
    public final LoginFragment fragment;

    @Override
    public void onChanged(Object t) {
        LoginFragment.getParentActivity(fragment).hideIndicator();
        String lostConnection = fragment.getString(R.string.lost_connection);
        LoginFragment.showConfirmationDialog(fragment, lostConnection, "Login Failed");
    }

    public LostConnectionObserver(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
