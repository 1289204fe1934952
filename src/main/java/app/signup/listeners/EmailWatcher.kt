/*
 * Revalidates the email on each edit with Android's EMAIL_ADDRESS pattern, marks the field when it
 * fails, and refreshes the sign-up button.
 */
package app.signup.listeners

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.widget.EditText
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.signup.view.SignUpFragment

class EmailWatcher(private val fragment: SignUpFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Empty text is invalid without running the matcher. "someone@" fails the pattern too,
        // since it has no domain.
        fragment.isEmailValid = !s.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(s).matches()
        if (!fragment.isEmailValid) {
            fragment.requireView().findViewById<EditText>(R.id.editTextTextEmailAddress).error = "Invalid email address"
        }
        updateSignUpButton(fragment)
    }

    override fun afterTextChanged(s: Editable?) {}
}
