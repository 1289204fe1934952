/*
 * One ForgotPasswordRepository per ViewModel. @JvmField exposes it to Java as the repository
 * field.
 */
package app.login.viewmodel

import androidx.lifecycle.ViewModel
import app.remote.account.ForgotPasswordRepository

/**
 * Holds the forgot-password repository of the login screen's reset dialog.
 */
class ForgotPasswordViewModel : ViewModel() {
    @JvmField val repository = ForgotPasswordRepository()
}
