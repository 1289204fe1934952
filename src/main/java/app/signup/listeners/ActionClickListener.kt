/*
 * Click handler that pops the sign-up destination off the navigation back stack. When there is
 * nothing to pop, popBackStack returns false and nothing changes.
 */
package app.signup.listeners

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.weltenor.helpinghearts.signup.view.SignUpFragment

/**
 * "Login" on the sign-up screen: goes back to the login screen that opened it.
 */
class ActionClickListener(private val fragment: SignUpFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
