/*
 * Keeps the fragment's confirmation text and match flag current on every edit. It then refreshes
 * the error line and the sign-up button, which both read those flags.
 */
package app.signup.listeners

import android.text.Editable
import android.text.TextWatcher
import com.weltenor.helpinghearts.signup.view.SignUpFragment

class ConfirmPasswordWatcher(private val fragment: SignUpFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text counts as empty, so an empty confirmation matches an empty password.
        fragment.confirmPassword = s?.toString() ?: ""
        fragment.isConfirmPasswordValid = fragment.confirmPassword == fragment.password
        showPasswordError(fragment)
        updateSignUpButton(fragment)
    }

    override fun afterTextChanged(s: Editable?) {}
}
