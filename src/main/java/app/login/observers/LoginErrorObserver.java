/*
 * Casts each emitted value to the error text, hides the progress indicator and shows the text in a
 * confirmation dialog titled "Login Failed". A value that is not a String would throw
 * ClassCastException.
 */
package app.login.observers;

import androidx.lifecycle.Observer;

import com.weltenor.helpinghearts.login.view.LoginFragment;

public final class LoginErrorObserver<T> implements Observer {
    public final LoginFragment fragment;

    @Override
    public void onChanged(Object t) {
        String message = (String) t;
        LoginFragment.getParentActivity(fragment).hideIndicator();
        LoginFragment.showConfirmationDialog(fragment, message, "Login Failed");
    }

    public LoginErrorObserver(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
