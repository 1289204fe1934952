package app.transactions.viewmodel;

import com.weltenor.helpinghearts.transaction.model.TransactionResponse;

import app.api.ApiClientFactory;
import app.api.ApiService;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Wrapper that issues authenticated requests by absolute page URL.
 */
public final class TransactionApi {
    public String accessToken;
    public ApiService service;

    public TransactionApi(String str) {
        Intrinsics.checkNotNullParameter(str, "accessToken");
        this.accessToken = str;
        this.service = ApiClientFactory.create(str);
    }

    public final void fetch(String str, Callback<TransactionResponse> callback) {
        Call<TransactionResponse> transactionsByUrl;
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ApiService apiService = this.service;
        // If the service or call is null, the callback never fires and progress stays at RUNNING.
        if (apiService != null && (transactionsByUrl = apiService.getTransactionsByUrl(str)) != null) {
            transactionsByUrl.enqueue(callback);
        }
    }
}
