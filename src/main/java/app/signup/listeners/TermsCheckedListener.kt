/*
 * Stores the terms box state on the fragment, then re-evaluates the sign-up button, which needs
 * this flag among its four.
 */
package app.signup.listeners

import android.widget.CompoundButton
import com.weltenor.helpinghearts.signup.view.SignUpFragment

class TermsCheckedListener(private val fragment: SignUpFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.isTermsAccepted = isChecked
        updateSignUpButton(fragment)
    }
}
