/*
 * Retrofit callback for the first page of the transaction list. On HTTP 200 it hands the
 * transactions and both neighbouring page URLs to the paging library, posts SUCCESS and publishes
 * the response's donation total as text. Other statuses post an error and FAILED. A transport
 * failure posts FAILED and the "NoNetwork" marker.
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

public final class CountPageCallback implements Callback<TransactionResponse> {
    public final PageKeyedDataSource.LoadInitialCallback<String, Transaction> callback;
    public final TransactionDataSource dataSource;

    public CountPageCallback(TransactionDataSource transactionDataSource, PageKeyedDataSource.LoadInitialCallback<String, Transaction> loadInitialCallback) {
        this.dataSource = transactionDataSource;
        this.callback = loadInitialCallback;
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
        String prevPageUrl;
        String nextPageUrl;
        Integer totalDonation;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.code() == 200) {
            TransactionResponse body = response.body();
            List transactions = body != null ? body.getTransactions() : null;
            if (body != null) {
                prevPageUrl = body.getPrevPageUrl();
            } else {
                prevPageUrl = null;
            }
            if (body != null) {
                nextPageUrl = body.getNextPageUrl();
            } else {
                nextPageUrl = null;
            }
            if (body != null) {
                totalDonation = body.getTotalDonation();
            } else {
                totalDonation = null;
            }
            // A 200 with no body or no transaction list throws here, so none of the posts below
            // happen.
            Intrinsics.checkNotNull(transactions);
            // The prev and next URLs become the keys the paging library later passes to loadBefore
            // and loadAfter; a null key ends loading in that direction.
            this.callback.onResult(transactions, prevPageUrl, nextPageUrl);
            this.dataSource.progress.postValue(NetworkState.SUCCESS);
            // String.valueOf on a null Integer yields the text "null", so a missing total is
            // published as that string rather than skipped. For example, a total of 250 posts
            // "250".
            this.dataSource.totalDonation.postValue(String.valueOf(totalDonation));
            return;
        }
        TransactionDataSource.postError(this.dataSource, response);
        this.dataSource.progress.postValue(NetworkState.FAILED);
    }

    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        // Transport failures post no message to errorLiveData.
        this.dataSource.progress.postValue(NetworkState.FAILED);
        this.dataSource.networkFailure.postValue("NoNetwork");
    }
}
