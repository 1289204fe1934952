/*
 * Each getQuote call enqueues a new request, and QuoteCallback writes its answer into
 * quoteRepository.
 */
package app.campaigns.viewmodel

import androidx.lifecycle.ViewModel
import app.campaigns.network.QuoteCallback
import app.campaigns.network.QuoteRepository

/**
 * The home screen's quote of the day. Java observers read the repository as a field.
 */
class ProjectViewModel : ViewModel() {
    @JvmField
    val quoteRepository = QuoteRepository()

    fun getQuote() {
        quoteRepository.apiService.getQuote().enqueue(QuoteCallback(quoteRepository))
    }
}
