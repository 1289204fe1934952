package app.projects.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import p.f.a.payment.callback.CheckoutViewState

/**
 * Keeps one CheckoutViewState for this ViewModel's lifetime, across configuration changes.
 */
class ProjectViewModel : ViewModel() {
    val repository: CheckoutViewState =
        CheckoutViewState()

    /**
     * Puts fresh streams into the view state, so values and observers of an earlier request are
     * left behind.
     */
    fun resetLiveData() {
        repository.responseLiveData = MutableLiveData()
        repository.errorLiveData = MutableLiveData()
        repository.networkErrorLiveData = MutableLiveData()
    }
}
