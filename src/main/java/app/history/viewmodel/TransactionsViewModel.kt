package app.history.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The login screen's ViewModel for the donation history; it holds no state of its own.
 */
class TransactionsViewModel : ViewModel()
