/*
 * Validates the email field on every keystroke and keeps the fragment's isEmailValid flag in step
 * with it. The login button is enabled only when isPasswordValid is also true. PasswordWatcher
 * sets that flag the same way, so either field can be the one that finally enables the button.
 */
package app.login.observers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.login.view.LoginFragment;

public final class EmailWatcher implements TextWatcher {
    public final LoginFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fragment.isValidEmail(s)) {
            fragment.isEmailValid = true;
            if (fragment.isPasswordValid) LoginFragment.enableLoginButton(fragment);
        } else {
            EditText editTextTextEmailAddress = (EditText) fragment.findCachedViewById(R.id.editTextTextEmailAddress);
            editTextTextEmailAddress.setError("Invalid email address");
            LoginFragment.disableLoginButton(fragment);
            fragment.isEmailValid = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public EmailWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
