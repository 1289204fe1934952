/*
 * Handles a finished login by tagging Sentry events with the user's name, hiding the parent
 * activity's indicator and then routing by that activity's destination string. For
 * TransactionActivity it opens campaigns and the transaction screen and finishes the fragment's
 * activity. Any other value finishes the parent activity, after opening campaigns for
 * CampaignsActivity.
 */
package app.login.observers

import android.content.Intent
import android.util.Log
import androidx.lifecycle.Observer
import com.weltenor.helpinghearts.login.model.LoginModel
import com.weltenor.helpinghearts.login.view.LoginFragment
import com.weltenor.helpinghearts.transaction.TransactionActivity
import io.sentry.Sentry
import io.sentry.event.User
import java.util.HashMap

class LoginObserver<T>(private val fragment: LoginFragment): Observer<T> {
    override fun onChanged(t: T) {
        val loginDetails = t as LoginModel
        // Detaching first makes this run once per login, even if the stream emits again.
        fragment.loginViewModel.apiRepository.loginLiveData.removeObservers(fragment)
        val attributes = HashMap<String, Any>()
        attributes["UserName"] = loginDetails.name as String
        Sentry.getContext().user = User(loginDetails.name, null, null, null, attributes)
        LoginFragment.getParentActivity(fragment).hideIndicator()
        Log.d(fragment.TAG, "Observer " + loginDetails)
        when (LoginFragment.getParentActivity(fragment).destination){
            "TransactionActivity" -> {
                fragment.navigateToCampaigns()
                fragment.startActivity(Intent(fragment.activity, TransactionActivity::class.java))
                fragment.activity?.finish()
                return
            }
            "CampaignsActivity" -> fragment.navigateToCampaigns()
        }
        LoginFragment.getParentActivity(fragment).finish()
    }
}
