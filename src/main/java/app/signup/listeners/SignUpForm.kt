/*
 * Shared helpers for the sign-up listeners. Each watcher first updates the fragment's flags, then
 * calls showPasswordError and updateSignUpButton, which read only those flags and the stored
 * texts. Keeping the state on the fragment lets the watchers, the toggles and the terms box work
 * independently.
 */
package app.signup.listeners

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.signup.view.SignUpFragment

/**
 * Sign-up is possible only while the email, the password, its confirmation and the terms are all
 * accepted.
 */
internal fun updateSignUpButton(fragment: SignUpFragment) {
    // Any single false flag disables the button; for example, a valid form with the terms box
    // unchecked cannot be sent.
    if (fragment.isEmailValid && fragment.isPasswordValid && fragment.isConfirmPasswordValid && fragment.isTermsAccepted) {
        SignUpFragment.enableSignUpButton(fragment)
    } else {
        SignUpFragment.disableSignUpButton(fragment)
    }
}

/**
 * Shows what is wrong with the typed passwords, or hides the error line when nothing is.
 */
internal fun showPasswordError(fragment: SignUpFragment) {
    // An invalid password is reported before a mismatch, and each check applies only once its
    // field has text. With password "Abc123@x" and confirmation "Abc123@xy", only the mismatch
    // text is shown.
    when {
        fragment.password.isNotEmpty() && !fragment.isPasswordValid ->
            SignUpFragment.showWrongPasswordError(fragment, fragment.passwordErrorMessage)
        fragment.confirmPassword.isNotEmpty() && !fragment.isConfirmPasswordValid ->
            SignUpFragment.showWrongPasswordError(fragment, "Password does not match")
        else -> fragment.requireView().findViewById<TextView>(R.id.textViewWrongPassword).visibility = View.GONE
    }
}

/**
 * Shows a password field as plain or masked text with the matching eye icon, cursor at the end.
 */
internal fun showPasswordText(fragment: SignUpFragment, editTextId: Int, iconId: Int, visible: Boolean) {
    val editText = fragment.requireView().findViewById<EditText>(editTextId)
    // Plain text uses HideReturnsTransformationMethod, which the tests check for. The icon then
    // switches to the hide state, offering to mask the field again.
    editText.transformationMethod =
        if (visible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
    fragment.requireView().findViewById<ImageView>(iconId).setImageResource(
        if (visible) R.drawable.ic_baseline_visibility_off_24 else R.drawable.ic_baseline_visibility_24
    )
    // Puts the cursor after the last character once the text is shown or masked, so typing
    // continues at the end.
    editText.setSelection(editText.text.length)
}
