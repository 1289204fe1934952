/*
 * Revalidates the password on each edit against the fragment's pattern, which must match the whole
 * text. It then refreshes the error line and the sign-up button.
 */
package app.signup.listeners

import android.text.Editable
import android.text.TextWatcher
import com.weltenor.helpinghearts.signup.view.SignUpFragment
import java.util.regex.Pattern

class PasswordWatcher(private val fragment: SignUpFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.password = s?.toString() ?: ""
        fragment.isPasswordValid = Pattern.matches(fragment.passwordPattern, fragment.password)
        // The match flag is recomputed here too, because editing the password can make or break a
        // match with a confirmation that has not changed.
        fragment.isConfirmPasswordValid = fragment.confirmPassword == fragment.password
        showPasswordError(fragment)
        updateSignUpButton(fragment)
    }

    override fun afterTextChanged(s: Editable?) {}
}
