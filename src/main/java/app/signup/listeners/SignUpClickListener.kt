/*
 * Runs one sign-up attempt per click. It reads the form, swaps in new result streams and enqueues
 * the request with a SignUpCallback bound to the repository. It then shows the busy indicator and
 * observes the streams with the fragment's view lifecycle, so the observers go away with the view.
 */
package app.signup.listeners

import android.view.View
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import app.signup.callback.SignUpCallback
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.signup.model.SignUpRequest
import com.weltenor.helpinghearts.signup.view.SignUpFragment

/**
 * Sends the sign-up request (the button is enabled only for a valid form) and wires this attempt's
 * result streams to the fragment: success and failure dialogs, or the lost-connection dialog.
 */
class SignUpClickListener(private val fragment: SignUpFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        SignUpFragment.hideKeyboard(fragment)
        // The fields are read at click time; clientId and clientPassword are the same for every
        // request.
        val request = SignUpRequest(
            email = fragment.requireView().findViewById<EditText>(R.id.editTextTextEmailAddress).text.toString(),
            password = fragment.requireView().findViewById<EditText>(R.id.editTextPassword).text.toString(),
            clientId = 2,
            clientPassword = "YOUR_CLIENT_SECRET"
        )
        // Fresh LiveData for every attempt
        val repository = fragment.viewModel.repository
        // Replacing the streams leaves observers from earlier clicks on the old objects, so one
        // reply cannot open two dialogs.
        repository.signUpLiveData = MutableLiveData()
        repository.errorLiveData = MutableLiveData()
        repository.messageLiveData = MutableLiveData()
        repository.apiService.signUp(request).enqueue(SignUpCallback(repository))
        SignUpFragment.getParentActivity(fragment).showIndicator()

        val owner = fragment.viewLifecycleOwner
        // LiveData hands a newly attached, active observer its latest value, so a reply that lands
        // before these observe calls still reaches them.
        repository.signUpLiveData.observe(owner) {
            SignUpFragment.getParentActivity(fragment).hideIndicator()
            SignUpFragment.showConfirmationDialog(fragment, "Your account has been created.", fragment.signUpSuccessMessage)
        }
        repository.errorLiveData.observe(owner) { error ->
            SignUpFragment.getParentActivity(fragment).hideIndicator()
            // A failure without a message shows an empty text under the failure title.
            SignUpFragment.showConfirmationDialog(fragment, error.message ?: "", fragment.signUpFailureMessage)
        }
        repository.messageLiveData.observe(owner, LostConnectionObserver<String>(fragment))
    }
}
