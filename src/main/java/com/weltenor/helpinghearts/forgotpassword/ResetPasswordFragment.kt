/*
 * Runs the reset-password screen hosted in LoginActivity: onCreateView stores the host activity,
 * then onViewCreated gets a ResetPasswordViewModel, sets the titles, attaches watchers and click
 * listeners built with this fragment, and reads the ForgotPasswordModel from the arguments. The
 * public fields hold validation state open to those helpers, and the static companion methods let
 * them change the reset button, show a dialog or show an error. Those methods use requireView and
 * parentActivity, so they work only after onCreateView has run and while the view exists.
 */
package com.weltenor.helpinghearts.forgotpassword

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.resetpassword.ui.viewmodel.ResetPasswordViewModel
import app.resetpassword.ui.ConfirmPasswordVisibilityToggle
import app.resetpassword.ui.ConfirmPasswordWatcher
import app.resetpassword.ui.DialogDismissClickListener
import app.resetpassword.ui.OtpWatcher
import app.resetpassword.ui.PasswordRequirementsClickListener
import app.resetpassword.ui.PasswordVisibilityToggle
import app.resetpassword.ui.PasswordWatcher
import app.resetpassword.ui.ResetPasswordClickListener
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.forgotpassword.model.ForgotPasswordModel
import com.weltenor.helpinghearts.login.view.LoginActivity

class ResetPasswordFragment : Fragment() {

    /**
     * Set in onCreateView by casting the host activity, so any other host fails with
     * ClassCastException; reading it earlier throws.
     */
    lateinit var parentActivity: LoginActivity
    lateinit var viewModel: ResetPasswordViewModel
    /**
     * Read in onViewCreated from the "resetPassword" argument; null when that entry is absent.
     */
    @JvmField var forgotPasswordModel: ForgotPasswordModel? = null
    @JvmField var isPasswordVisible = false
    @JvmField var isConfirmPasswordVisible = false
    @JvmField var isPasswordValid: Boolean = false
    @JvmField var isConfirmPasswordValid: Boolean = false
    @JvmField var isOtpValid: Boolean = false
    @JvmField var passwordsMatch: Boolean = false
    @JvmField var password: String = ""
    @JvmField var confirmPassword: String = ""
    @JvmField val passwordErrorMessage =
        "Password does not meet the requirements"
    /**
     * Matches only strings of six or more characters with no whitespace that contain at least one
     * digit, one lowercase letter, one uppercase letter and one of @#$%^&+=; for example "Abc@12"
     * matches, while "abc@12" fails for lack of an uppercase letter.
     */
    @JvmField var passwordPattern = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{6,}$"

    companion object {
        const val INITIAL_STATE = 0
        @JvmStatic
        fun enableResetButton(fragment: ResetPasswordFragment) {
            val parent = fragment.parentActivity
            fragment.requireView()
                .findViewById<Button>(R.id.buttonResetPassword)?.isEnabled = true
            fragment.requireView()
                .findViewById<Button>(R.id.buttonResetPassword)?.background =
                parent.getDrawable(R.drawable.round_edge_button)
        }

        @JvmStatic
        fun disableResetButton(fragment: ResetPasswordFragment) {
            val parent = fragment.parentActivity
            fragment.requireView()
                .findViewById<Button>(R.id.buttonResetPassword)?.isEnabled = false
            fragment.requireView()
                .findViewById<Button>(R.id.buttonResetPassword)?.background =
                parent.getDrawable(R.drawable.round_disable_button)
        }

        @JvmStatic
        fun showConfirmationDialog(fragment: ResetPasswordFragment, message: String, title: String) {
            // The dialog is built around the inflated confirmation layout and shown at once; the
            // title, message and button lookups come after show() because the dialog's views exist
            // only once it is created.
            val alertDialog = AlertDialog.Builder(fragment.parentActivity)
                .setView(
                    LayoutInflater.from(fragment.parentActivity)
                        .inflate(R.layout.confirmation_dialog, null)
                )
                .show()
            alertDialog.findViewById<TextView>(R.id.textViewTitle)?.text = title
            alertDialog.findViewById<TextView>(R.id.textViewMessage)?.text = message

            alertDialog.findViewById<Button>(R.id.buttonOk)
                ?.setOnClickListener(DialogDismissClickListener(alertDialog))

        }

        @JvmStatic
        fun showResetError(fragment: ResetPasswordFragment, message: String) {
            // Makes the error text visible with the given message; no method in this class hides
            // it again.
            fragment.requireView().findViewById<TextView>(R.id.textViewResetPasswordError).also {
                it.text = message
                it.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun getParentActivity(fragment: ResetPasswordFragment): LoginActivity = fragment.parentActivity
    }

    fun findCachedView(resId: Int): View? = view?.findViewById(resId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes but not removal of the fragment.
        viewModel = ViewModelProvider(this).get(ResetPasswordViewModel::class.java)
        parentActivity.setupToolbarWithTitle(getString(R.string.reset_password))
        requireView().findViewById<TextView>(R.id.textViewTitle)
            .text = getString(R.string.reset_password_cap)
        requireView().findViewById<TextView>(R.id.textViewSubTitle)
            .text = getString(R.string.reset_password_details)

        // Each watcher and listener is constructed with this fragment, which lets it reach the
        // public state fields and the companion methods.
        requireView().findViewById<EditText>(R.id.editTextTextResetPassword).addTextChangedListener(
            PasswordWatcher(this)
        )
        requireView().findViewById<EditText>(R.id.editTextConfirmPassword)
            .addTextChangedListener(
                ConfirmPasswordWatcher(this)
            )
        requireView().findViewById<EditText>(R.id.editTextOTP).addTextChangedListener(
            OtpWatcher(this)
        )
        requireView().findViewById<ImageView>(R.id.imageViewPasswordRequirement)
            .setOnClickListener(
                PasswordRequirementsClickListener(
                    this,
                    "1. Password should be a minimum of 6 characters\n" + "2. Password should contain 1 alpha character\n" + "3. Password should contain 1 numeric character\n" + "4. Password should contain 1 special character\n" + "5. Password should contain 1 lower case character\n" + "6. Password should contain 1 upper case character"
                )
            )
        requireView().findViewById<ImageView>(R.id.showPassword).setOnClickListener(
            PasswordVisibilityToggle(this)
        )
        requireView().findViewById<ImageView>(R.id.showConfirmPassword).setOnClickListener(
            ConfirmPasswordVisibilityToggle(
                this
            )
        )

        forgotPasswordModel =
            arguments?.getParcelable<ForgotPasswordModel>("resetPassword")
        Log.i(tag, "Reset Password details $forgotPasswordModel")
        requireView().findViewById<Button>(R.id.buttonResetPassword)
            .setOnClickListener(ResetPasswordClickListener(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast happens here because onViewCreated, which runs after this, and the companion
        // methods all dereference parentActivity.
        parentActivity = activity as LoginActivity
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }
}
