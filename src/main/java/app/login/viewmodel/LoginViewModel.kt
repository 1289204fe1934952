/*
 * Keeps one ApiRepository for the login screen across configuration changes.
 */
package app.login.viewmodel

import androidx.lifecycle.ViewModel
import app.login.data.ApiRepository

class LoginViewModel : ViewModel() {
    @JvmField val apiRepository = ApiRepository()
}
