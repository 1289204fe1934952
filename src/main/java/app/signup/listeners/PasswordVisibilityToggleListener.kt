/*
 * Flips the password field's visibility flag, then shows the field as plain or masked text to
 * match, with the matching eye icon.
 */
package app.signup.listeners

import android.view.View
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.signup.view.SignUpFragment

class PasswordVisibilityToggleListener(private val fragment: SignUpFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.isPasswordVisible = !fragment.isPasswordVisible
        showPasswordText(fragment, R.id.editTextPassword, R.id.showPassword, fragment.isPasswordVisible)
    }
}
