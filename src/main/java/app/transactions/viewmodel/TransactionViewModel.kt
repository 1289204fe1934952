package app.transactions.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.weltenor.helpinghearts.signup.model.SignUpError
import com.weltenor.helpinghearts.transaction.model.Transaction
import java.util.concurrent.Executors

/**
 * Transactions are paged through a data source factory that writes errors and notices into these
 * LiveData fields.
 */
class TransactionViewModel (accessToken: String) : ViewModel() {
    var errors: MutableLiveData<SignUpError> = MutableLiveData()
    var networkFailure: MutableLiveData<String> = MutableLiveData()
    var totalDonation: MutableLiveData<String> = MutableLiveData()
    var progress: MutableLiveData<NetworkState> = MutableLiveData()
    var transactionList: LiveData<PagedList<Transaction>>
    // Page loads run on this five-thread pool, off the main thread, until the view model is cleared.
    private val executorService = Executors.newFixedThreadPool(5)

    init {
        val factory = TransactionDataSourceFactory<String, Transaction>(accessToken, progress, errors, networkFailure, totalDonation)
        // Each page holds ten items, and the first load is also ten. The next page loads within
        // ten items of the end. Without placeholders, the list grows as pages arrive.
        val config = PagedList.Config.Builder()
            .setPageSize(10)
            .setPrefetchDistance(10)
            .setInitialLoadSizeHint(10)
            .setEnablePlaceholders(false)
            .build()
        // String (the page URL) is the page key type of the factory's data source.
        val pagedListBuilder = LivePagedListBuilder<String, Transaction>(factory, config)
            .setFetchExecutor(executorService)
        transactionList = pagedListBuilder.build()
    }

    override fun onCleared() {
        executorService.shutdown()
    }
}
