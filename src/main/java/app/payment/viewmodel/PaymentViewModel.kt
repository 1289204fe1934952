package app.payment.viewmodel

import androidx.lifecycle.ViewModel
import p.f.a.profile.callback.ProfileUpdateViewState

/**
 * Keeps one ProfileUpdateViewState for this ViewModel's lifetime, across configuration changes.
 */
class PaymentViewModel : ViewModel() {
    val repository: ProfileUpdateViewState = ProfileUpdateViewState()
}
