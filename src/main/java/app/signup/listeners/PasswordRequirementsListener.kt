/*
 * Click handler that opens an alert over the sign-up screen's activity showing the rules text it
 * was given. The single button sits in the negative slot, is labelled OK, and closes the alert
 * through DismissDialogListener.
 */
package app.signup.listeners

import android.app.AlertDialog
import android.view.View
import app.resetpassword.ui.DismissDialogListener
import com.weltenor.helpinghearts.signup.view.SignUpFragment

/**
 * Shows the password rules in a dialog with an OK button.
 */
class PasswordRequirementsListener(
    private val fragment: SignUpFragment,
    private val text: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AlertDialog.Builder(SignUpFragment.getParentActivity(fragment))
            .setTitle("Password Requirement")
            .setMessage(text)
            .setNegativeButton("OK", DismissDialogListener.INSTANCE)
            .show()
    }
}
