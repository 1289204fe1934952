/*
 * Flips the confirmation field's visibility flag and applies it through showPasswordText, so after
 * each click the field shows what the flag says.
 */
package app.signup.listeners

import android.view.View
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.signup.view.SignUpFragment

class ConfirmVisibilityToggleListener(private val fragment: SignUpFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.isConfirmPasswordVisible = !fragment.isConfirmPasswordVisible
        showPasswordText(fragment, R.id.editTextConfirmPassword, R.id.showConfirmPassword, fragment.isConfirmPasswordVisible)
    }
}
