/*
 * Thin wrapper that builds an API service from an access token and enqueues asynchronous
 * transaction requests against full page URLs.
 */
package app.transactions.viewmodel;

import com.weltenor.helpinghearts.transaction.model.TransactionResponse;

import app.api.ApiClientFactory;
import app.api.ApiService;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;

public final class TransactionApi {
    public String accessToken;
    public ApiService service;

    public TransactionApi(String accessToken) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        this.accessToken = accessToken;
        // The service is created once here and reused by every fetch.
        this.service = ApiClientFactory.create(accessToken);
    }

    public final void fetch(String url, Callback<TransactionResponse> callback) {
        Call<TransactionResponse> transactionsByUrl;
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ApiService apiService = this.service;
        // If the service or the returned call is null, nothing is enqueued and the callback never
        // runs. No SUCCESS or FAILED then follows the RUNNING state the caller posted.
        if (apiService != null && (transactionsByUrl = apiService.getTransactionsByUrl(url)) != null) {
            transactionsByUrl.enqueue(callback);
        }
    }
}
