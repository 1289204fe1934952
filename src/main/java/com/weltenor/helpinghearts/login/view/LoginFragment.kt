/*
 * Runs the login screen inside LoginActivity. It inflates the form, hides the action bar, gets the
 * login and forgot-password view models, and passes itself to separate watcher and listener
 * objects for the two fields, the password toggle, sign-up, forgot-password and login. The public
 * flags and the companion helpers, which take the fragment as an argument, let code outside the
 * class change its state: enable or disable the login button, show a dialog, or get the host
 * activity. Every view lookup goes through getCachedView, which can only find views while the
 * fragment has a view. The cache is cleared when that view is destroyed.
 */
package com.weltenor.helpinghearts.login.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.login.viewmodel.ForgotPasswordViewModel
import app.login.observers.DialogDismissListener
import app.login.observers.EmailWatcher
import app.login.observers.ForgotPasswordClickListener
import app.login.observers.LoginClickListener
import app.login.observers.PasswordVisibilityListener
import app.login.observers.PasswordWatcher
import app.login.observers.SignUpClickListener
import app.login.viewmodel.LoginViewModel
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.campaigns.CampaignsActivity
import androidx.lifecycle.ViewModelProvider

class LoginFragment : Fragment() {
    lateinit var loginViewModel: LoginViewModel
    lateinit var forgotPasswordViewModel: ForgotPasswordViewModel
    lateinit var parentActivity: LoginActivity
    @JvmField var isEmailValid = false
    @JvmField var isPasswordValid = false
    @JvmField var isPasswordVisible = false
    @JvmField val TAG: String = LoginFragment::class.java.simpleName
    /**
     * Created on first use by getCachedView and maps a layout id to the view found for it.
     */
    var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The host must be a LoginActivity or this cast throws. The reference is kept because the
        // dialog and button helpers use it as their Context.
        parentActivity = activity as LoginActivity
        parentActivity.supportActionBar?.hide()
        return inflater.inflate(com.weltenor.helpinghearts.R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewModelProvider(this) scopes both view models to this fragment, so they are kept
        // across configuration changes and cleared only when the fragment is finally destroyed.
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        forgotPasswordViewModel = ViewModelProvider(this).get(ForgotPasswordViewModel::class.java)
        (getCachedView(R.id.textViewTitle) as TextView).text = getString(com.weltenor.helpinghearts.R.string.welcome_back)
        (getCachedView(R.id.textViewSubTitle) as TextView).text =
            getString(com.weltenor.helpinghearts.R.string.login_to_continue)
        (getCachedView(R.id.editTextTextEmailAddress) as EditText).addTextChangedListener(
            EmailWatcher(
                this
            )
        )
        (getCachedView(R.id.editTextPassword) as EditText).addTextChangedListener(
            PasswordWatcher(
                this
            )
        )
        (getCachedView(R.id.showPassword) as ImageView).setOnClickListener(
            PasswordVisibilityListener(
                this
            )
        )
        (getCachedView(R.id.textViewSignUp) as TextView).setOnClickListener(
            SignUpClickListener(
                this
            )
        )
        (getCachedView(R.id.textViewForgetPassword) as TextView).setOnClickListener(
            ForgotPasswordClickListener(
                this
            )
        )
        (getCachedView(R.id.buttonLogin) as Button).setOnClickListener(LoginClickListener(this))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views of the destroyed layout so that a recreated view never gets stale instances
        // back from getCachedView.
        viewCache?.clear()
    }

    companion object {
        @JvmStatic
        fun showConfirmationDialog(loginFragment: LoginFragment, message: String, title: String) {
            // Inflated with no parent because the dialog becomes the container through setView.
            val dialog = LayoutInflater.from(loginFragment.parentActivity).inflate(
                R.layout.confirmation_dialog, null
            )
            val alertDialog = android.app.AlertDialog.Builder(loginFragment.parentActivity)
                .setView(dialog).show()
            // The title and message are set after show() because the dialog installs its custom
            // content only when it is shown. Before that, these lookups by id would find nothing.
            alertDialog.findViewById<TextView>(R.id.textViewTitle).apply { text = title }
            alertDialog.findViewById<TextView>(R.id.textViewMessage).apply { text = message }
            alertDialog.findViewById<Button>(R.id.buttonOk)
                .setOnClickListener(DialogDismissListener(alertDialog))
        }

        @JvmStatic
        fun getParentActivity(loginFragment: LoginFragment): LoginActivity {
            // Gives Java callers the lateinit reference. It throws if onCreateView has not run
            // yet.
            return loginFragment.parentActivity
        }

        /**
         * The enabled state and the background drawable change together (round_edge_button here,
         * round_disable_button below), so the button's look matches whether it accepts taps.
         */
        @JvmStatic
        fun enableLoginButton(loginFragment: LoginFragment) {
            (loginFragment.getCachedView(R.id.buttonLogin) as Button).isEnabled = true
            (loginFragment.getCachedView(R.id.buttonLogin) as Button)
                .setBackground(loginFragment.parentActivity.getDrawable(R.drawable.round_edge_button))
        }

        @JvmStatic
        fun disableLoginButton(loginFragment: LoginFragment) {
            (loginFragment.getCachedView(R.id.buttonLogin) as Button).isEnabled = false
            (loginFragment.getCachedView(R.id.buttonLogin) as Button).setBackground(
                loginFragment.parentActivity.getDrawable(
                    R.drawable.round_disable_button
                )
            )
        }
    }

    // Finds a view in the fragment's layout once and caches it by id
    @JvmName("findCachedViewById")
    fun getCachedView(resId: Int): View? {
        // The map is built on the first lookup.
        if (viewCache == null)
            viewCache = HashMap()
        // A missing or null entry triggers a fresh lookup in the current view.
        if (!viewCache!!.containsKey(resId) || viewCache!![resId] == null) {
            // If the fragment has no view yet, or the id is not in the layout, the elvis returns
            // null before assigning. Misses are therefore never cached and are looked up again on
            // the next call.
            viewCache!![resId] = view?.findViewById<View>(resId) ?: return null
        }
        return viewCache!![resId]
    }

    fun navigateToCampaigns() {
        val intent = Intent(activity, CampaignsActivity::class.java)
        // CLEAR_TASK with NEW_TASK starts CampaignsActivity in a fresh task and removes the
        // existing one, including this login screen, so Back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    fun isValidEmail(target: CharSequence?): Boolean {
        return if (target == null || target.isEmpty()) {
            false
        } else {
            android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }
}
