/*
 * Keeps one SignUpRepository so sign-up streams survive configuration changes.
 */
package app.signup.viewmodel

import androidx.lifecycle.ViewModel
import app.signup.callback.SignUpRepository

class SignUpViewModel: ViewModel() {
    val repository = SignUpRepository()
}
