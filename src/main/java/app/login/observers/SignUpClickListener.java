/*
 * Moves from the login screen to the sign-up screen when the sign-up button is clicked, using the
 * navigation controller found from the given LoginFragment.
 */
package app.login.observers;

import android.view.View;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.login.view.LoginFragment;

/**
 * @class SignUpClickListener
 * @description Listener for SignUp Button Event
 */

public final class SignUpClickListener implements View.OnClickListener {

    final private LoginFragment loginFragment;

    @Override
    public final void onClick(View v) {

        // Passing null arguments means the sign-up destination gets no bundle.
        androidx.navigation.fragment.NavHostFragment.findNavController(loginFragment).navigate(R.id.action_loginFragment_to_signUpFragment, null);
    }

    public SignUpClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }
}
