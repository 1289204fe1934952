/*
 * The state object is created with the ViewModel. @JvmField lets Java read repository as a plain
 * field.
 */
package app.core.profile.viewmodel

import androidx.lifecycle.ViewModel
import p.f.a.profile.callback.ProfileUpdateViewState

/**
 * Keeps one ProfileUpdateViewState for this ViewModel's lifetime, across configuration changes.
 */
class ProfileUpdateViewModel : ViewModel() {
    @JvmField val repository: ProfileUpdateViewState = ProfileUpdateViewState()
}
