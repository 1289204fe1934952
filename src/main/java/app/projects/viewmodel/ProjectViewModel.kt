package app.projects.viewmodel

import androidx.lifecycle.ViewModel
import p.f.a.payment.callback.CheckoutViewState

/**
 * Keeps one CheckoutViewState for this ViewModel's lifetime, across configuration changes.
 */
class ProjectViewModel : ViewModel() {
    val repository: CheckoutViewState =
        CheckoutViewState()
}
