/*
 * Each instance builds its own API service in init, with RequestInterceptor added to the HTTP
 * client. It stores that service in the repository before the reset screen can use it.
 */
package app.resetpassword.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.api.ApiService
import app.api.RequestInterceptor
import app.api.RetrofitClient
import app.resetpassword.data.ResetPasswordViewModel as ResetPasswordRepository

/**
 * The reset screen's view model. Its repository holds the three result streams that
 * ResetPasswordCallback posts into, and the unauthenticated account API (the one that issued the
 * one-time code) that the reset request goes to.
 */
class ResetPasswordViewModel : ViewModel() {
    @JvmField val repository = ResetPasswordRepository()

    init {
        val client = RetrofitClient.Builder()
        // The interceptor is added before build(), because the built client is the one handed to
        // the Retrofit builder.
        client.retrofitBuilder.client(client.httpSettings.builder.addInterceptor(RequestInterceptor()).build())
        client.retrofitBuilder.baseUrl("https://donations-api.example/api/v1/")
        repository.repository = client.build().createService(ApiService::class.java)
    }
}
