/*
 * Sign-up screen hosted by LoginActivity. onCreateView stores the host activity and inflates the
 * layout, then onViewCreated gets the SignUpViewModel and attaches watchers and listeners to each
 * input and button. Each listener is given the fragment itself, whose public flags, text fields
 * and companion helpers are there for it to read and change. navigateToCampaigns ends the flow by
 * starting CampaignsActivity in a fresh task. Helpers that read parentActivity depend on
 * onCreateView having run first.
 */
package com.weltenor.helpinghearts.signup.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.signup.listeners.ActionClickListener
import app.signup.listeners.ConfirmPasswordWatcher
import app.signup.listeners.ConfirmVisibilityToggleListener
import app.signup.listeners.DialogClickListener
import app.signup.listeners.EmailWatcher
import app.signup.listeners.PasswordRequirementsListener
import app.signup.listeners.PasswordVisibilityToggleListener
import app.signup.listeners.PasswordWatcher
import app.signup.listeners.SignUpClickListener
import app.signup.listeners.TermsCheckedListener
import app.signup.listeners.TermsClickListener
import app.signup.viewmodel.SignUpViewModel
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.campaigns.CampaignsActivity
import com.weltenor.helpinghearts.login.view.LoginActivity

/**
 * A simple [Fragment] subclass.
 */
class SignUpFragment : Fragment() {

    /**
     * Set in onCreateView by casting activity; the cast throws if the host is not a LoginActivity,
     * and reading the property before then throws UninitializedPropertyAccessException.
     */
    lateinit var parentActivity: LoginActivity;
    /**
     * Assigned in onViewCreated, so it cannot be used during onCreateView.
     */
    lateinit var viewModel : SignUpViewModel;

    //for activity methods
    var isPasswordVisible : Boolean = false
    var isConfirmPasswordVisible : Boolean = false
    /**
     * These flags are public and start false, so no input counts as valid until other code sets
     * them.
     */
    var isEmailValid  = false
    var isPasswordValid   = false
    var isConfirmPasswordValid  = false
    var isTermsAccepted  = false

    //editable values->set during runtime
    var password :String = ""
    var confirmPassword :String = ""

    @JvmField val signUpSuccessMessage :String = "Sign up successful"
    @JvmField val signUpFailureMessage :String = "Sign up failed"

    /**
     * The lookaheads require a digit, a lowercase letter, an uppercase letter and one of the
     * listed symbols, and forbid whitespace, while .{6,} needs six or more characters; Abc1@x
     * matches, but abc1@x fails because it has no uppercase letter.
     */
    var passwordPattern :String = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@_!?*#\$%^&+=])(?=\\S+\$).{6,}\$"
    val passwordErrorMessage :String = "Password does not meet the requirements"

    companion object {
        /**
         * Puts message into the wrong-password view and shows it, with null leaving the text
         * empty; requireView throws if the fragment has no view.
         */
        fun showWrongPasswordError(fragment: SignUpFragment, message: String?) {
            fragment.requireView().findViewById<TextView>(R.id.textViewWrongPassword).also {
                it.text = message
                it.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun showConfirmationDialog(
            fragment: SignUpFragment,
            message: String,
            title: String
        ) {
            // Inflated without a parent because the dialog supplies the window, and the views are
            // looked up only after show(), because show() creates the dialog and installs the
            // custom view.
            val dialogView = LayoutInflater.from(fragment.parentActivity).inflate(R.layout.confirmation_dialog, null)
            val alertDialog = AlertDialog.Builder(fragment.parentActivity).setView(dialogView).show()
            alertDialog.findViewById<TextView>(R.id.textViewTitle).text = title
            alertDialog.findViewById<TextView>(R.id.textViewMessage).text = message
            ((alertDialog.findViewById<Button>(R.id.buttonOk))).setOnClickListener(
                DialogClickListener(fragment,alertDialog,title)
            )
        }

        /**
         * Changes the enabled state and the drawable together, mirroring enableSignUpButton, so
         * the button's look matches whether it can be pressed; getDrawable goes through
         * parentActivity, which must already be set.
         */
        fun disableSignUpButton(fragment: SignUpFragment) {
            fragment.requireView().findViewById<Button>(R.id.buttonSignUp).isEnabled = false
            fragment.requireView().findViewById<Button>(R.id.buttonSignUp).background = fragment.parentActivity.getDrawable(
                R.drawable.round_disable_button)
        }

        fun enableSignUpButton(fragment: SignUpFragment) {
            fragment.requireView().findViewById<Button>(R.id.buttonSignUp).isEnabled = true
            fragment.requireView().findViewById<Button>(R.id.buttonSignUp).background = fragment.parentActivity.getDrawable(
                R.drawable.round_edge_button)
        }

        /**
         * Without a context the call is skipped, and without a view the token passed is null.
         */
        fun hideKeyboard(fragment: SignUpFragment) {
            val inputMethodManager =
                fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(fragment.view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        /**
         * Static accessor for Java callers; it throws just like the property if onCreateView has
         * not run.
         */
        @JvmStatic
        fun getParentActivity(fragment: SignUpFragment): LoginActivity {
            return fragment.parentActivity
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
        // Passing the fragment as owner scopes the view model to this fragment, so it survives
        // configuration changes but is not shared with LoginActivity.
        viewModel = ViewModelProvider(this)[SignUpViewModel::class.java]
        requireView().findViewById<TextView>(R.id.textViewTitle)?.apply {
            this.text = getString(R.string.hey_there)
        }
        requireView().findViewById<TextView>(R.id.textViewSubTitle)?.apply {
            this.text = getString(R.string.sign_up_to_continue)
        }
        // Every watcher and listener is built with this fragment, which is how it reaches the
        // flags, text fields and companion helpers.
        requireView().findViewById<EditText>(R.id.editTextTextEmailAddress).addTextChangedListener(
            EmailWatcher(this)
        )
        requireView().findViewById<EditText>(R.id.editTextPassword).addTextChangedListener(
            PasswordWatcher(this)
        )
        requireView().findViewById<EditText>(R.id.editTextConfirmPassword).addTextChangedListener(
            ConfirmPasswordWatcher(this)
        )
        requireView().findViewById<ImageView>(R.id.imageViewPasswordRequirement).setOnClickListener(
            PasswordRequirementsListener(this,"1. Password should be a minimum of 6 characters\n2. Password should contain 1 alpha character\n3. Password should contain 1 numeric character\n4. Password should contain 1 special character\n5. Password should contain 1 lower case character\n6. Password should contain 1 upper case character")
        )
        requireView().findViewById<ImageView>(R.id.showPassword).setOnClickListener(
            PasswordVisibilityToggleListener(this)
        )
        requireView().findViewById<ImageView>(R.id.showConfirmPassword).setOnClickListener(
            ConfirmVisibilityToggleListener(this)
        )
        requireView().findViewById<CheckBox>(R.id.checkBoxAcceptTerms).setOnCheckedChangeListener(
            TermsCheckedListener(this)
        )
        requireView().findViewById<TextView>(R.id.textViewAcceptTerms).setOnClickListener(
            TermsClickListener(this)
        )
        requireView().findViewById<TextView>(R.id.textViewLogin).setOnClickListener(
            ActionClickListener(this)
        )
        requireView().findViewById<Button>(R.id.buttonSignUp).setOnClickListener(
            SignUpClickListener(this)
        )
    }
    fun navigateToCampaigns() {
        // Start CampaignsActivity as the only activity of a new task
        val intent = Intent(activity, CampaignsActivity::class.java).apply {
            // CLEAR_TASK works only together with NEW_TASK, so both flags are needed, and as a
            // result Back cannot return to the login screens.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) // Clear the entire task history
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The fragment's startActivity throws if the fragment is not attached to an activity.
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This runs before onViewCreated, so parentActivity is ready before any listener can call
        // the helpers.
        parentActivity = activity as LoginActivity
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sign_up, container, false)
    }
}
