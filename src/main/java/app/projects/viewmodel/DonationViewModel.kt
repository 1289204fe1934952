package app.projects.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiClientFactory
import com.weltenor.helpinghearts.payment.model.PaymentStatusRequest
import p.f.a.payment.callback.PaymentStatusCallback
import p.f.a.payment.callback.PaymentStatusViewState

/**
 * Keeps one PaymentStatusViewState for this ViewModel's lifetime, across configuration changes.
 */
class DonationViewModel : ViewModel() {
    @JvmField val repository: PaymentStatusViewState = PaymentStatusViewState()

    val paymentStatus get() = repository.responseLiveData

    val error get() = repository.errorLiveData

    val networkError get() = repository.networkErrorLiveData

    /**
     * Sends the status request with the user's token. Fresh streams are set first, so observers
     * added after this call see only this request's result.
     */
    fun requestPaymentStatus(accessToken: String, request: PaymentStatusRequest) {
        repository.responseLiveData = MutableLiveData()
        repository.errorLiveData = MutableLiveData()
        repository.networkErrorLiveData = MutableLiveData()
        repository.repository = ApiClientFactory.create(accessToken)
        repository.repository.getPaymentStatus(request).enqueue(PaymentStatusCallback(repository))
    }
}
