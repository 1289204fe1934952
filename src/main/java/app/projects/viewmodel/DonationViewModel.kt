package app.projects.viewmodel

import androidx.lifecycle.ViewModel
import p.f.a.payment.callback.PaymentStatusViewState

/**
 * Keeps one PaymentStatusViewState for this ViewModel's lifetime, across configuration changes.
 */
class DonationViewModel : ViewModel() {
    val repository: PaymentStatusViewState = PaymentStatusViewState()
}
