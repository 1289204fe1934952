/*
 * Checks the password length on every keystroke, keeps the fragment's isPasswordValid flag in
 * step, and enables the login button only when isEmailValid is also true. An empty field returns
 * early, so clearing it leaves the flag and button unchanged. One to five characters, for example
 * "abc", mark the password invalid; six or more mark it valid.
 */
package app.login.observers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.login.view.LoginFragment;

public final class PasswordWatcher implements TextWatcher {
    public final LoginFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0) return;
        if (s.length() < 6) {
            EditText editTextPassword = (EditText) fragment.findCachedViewById(R.id.editTextPassword);
            editTextPassword.setError("Minimum password length is 6");
            LoginFragment.disableLoginButton(fragment);
            fragment.isPasswordValid = false;
        } else {
            fragment.isPasswordValid = true;
            if (fragment.isEmailValid) LoginFragment.enableLoginButton(fragment);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public PasswordWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
