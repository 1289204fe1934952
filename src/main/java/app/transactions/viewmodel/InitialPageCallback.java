/*
 * Retrofit callback that the data source's loadBefore uses to deliver an earlier page. On HTTP 200
 * it passes the transactions and the response's next page URL to the paging callback and posts
 * SUCCESS. Other statuses post an error and FAILED, and transport failures post FAILED with
 * "NoNetwork".
 */
package app.transactions.viewmodel;

import androidx.paging.PageKeyedDataSource;

import com.weltenor.helpinghearts.transaction.model.Transaction;
import com.weltenor.helpinghearts.transaction.model.TransactionResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InitialPageCallback implements Callback<TransactionResponse> {
    public final PageKeyedDataSource.LoadCallback<String, Transaction> callback;
    public final TransactionDataSource dataSource;

    public InitialPageCallback(TransactionDataSource transactionDataSource, PageKeyedDataSource.LoadCallback<String, Transaction> callback) {
        this.dataSource = transactionDataSource;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
        String nextPageUrl;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.code() == 200) {
            TransactionResponse body = response.body();
            List transactions = body != null ? body.getTransactions() : null;
            if (body != null) {
                nextPageUrl = body.getNextPageUrl();
            } else {
                nextPageUrl = null;
            }
            // A 200 without a transaction list throws before anything is posted.
            Intrinsics.checkNotNull(transactions);
            // The second argument is the adjacent key the paging library stores for this load
            // direction; null stops further loads that way.
            this.callback.onResult(transactions, nextPageUrl);
            this.dataSource.progress.postValue(NetworkState.SUCCESS);
            return;
        }
        // Any status other than exactly 200 lands here, including other 2xx codes.
        TransactionDataSource.postError(this.dataSource, response);
        this.dataSource.progress.postValue(NetworkState.FAILED);
    }

    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        this.dataSource.progress.postValue(NetworkState.FAILED);
        this.dataSource.networkFailure.postValue("NoNetwork");
    }
}
