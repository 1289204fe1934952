/*
 * Page-keyed paging source for transactions in which each page key is the full URL of that page.
 * loadInitial requests a fixed first-page URL through CountPageCallback. loadAfter and loadBefore
 * request the URL they are given through AfterPageCallback and InitialPageCallback. Every load
 * posts RUNNING before its request. The callbacks then post SUCCESS or FAILED and, as the case
 * needs, an error, a "NoNetwork" marker or the donation total to the four LiveData objects passed
 * in.
 */
package app.transactions.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.weltenor.helpinghearts.signup.model.SignUpError;
import com.weltenor.helpinghearts.transaction.model.Transaction;

import java.io.IOException;
import java.util.Objects;

import app.api.ApiUrlKt;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public final class TransactionDataSource extends PageKeyedDataSource<String, Transaction> {
    public MutableLiveData<SignUpError> errorLiveData;
    public MutableLiveData<String> networkFailure;
    public MutableLiveData<NetworkState> progress;
    public final TransactionApi api;
    public MutableLiveData<String> totalDonation;
    /**
     * Log tag used by postError.
     */
    public final String tag = TransactionDataSource.class.getSimpleName();

    public TransactionDataSource(String accessToken, MutableLiveData<NetworkState> progress, MutableLiveData<SignUpError> errorLiveData, MutableLiveData<String> networkFailure, MutableLiveData<String> totalDonation) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(progress, "progress");
        Intrinsics.checkNotNullParameter(errorLiveData, "errorLiveData");
        Intrinsics.checkNotNullParameter(networkFailure, "networkFailure");
        Intrinsics.checkNotNullParameter(totalDonation, "totalDonation");
        this.progress = progress;
        this.errorLiveData = errorLiveData;
        this.networkFailure = networkFailure;
        this.totalDonation = totalDonation;
        // Each data source gets its own TransactionApi and therefore its own service instance.
        this.api = new TransactionApi(accessToken);
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<String> loadInitialParams, PageKeyedDataSource.LoadInitialCallback<String, Transaction> loadInitialCallback) {
        Intrinsics.checkNotNullParameter(loadInitialParams, "params");
        Intrinsics.checkNotNullParameter(loadInitialCallback, "callback");
        this.progress.postValue(NetworkState.RUNNING);
        // The requested load size and placeholder settings in params are not used; the first page
        // holds whatever the fixed URL returns.
        this.api.fetch(ApiUrlKt.URL_TRANSACTIONS_PER_PAGE, new CountPageCallback(this, loadInitialCallback));
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<String> loadParams, PageKeyedDataSource.LoadCallback<String, Transaction> loadCallback) {
        Intrinsics.checkNotNullParameter(loadParams, "params");
        Intrinsics.checkNotNullParameter(loadCallback, "callback");
        this.progress.postValue(NetworkState.RUNNING);
        TransactionApi transactionApi = this.api;
        String str = loadParams.key;
        // The key is the URL a previous callback passed as the adjacent key. The paging library
        // stops calling loadAfter once that key was null, so this check only fails if a null key
        // arrives anyway.
        Intrinsics.checkNotNull(str);
        transactionApi.fetch(str, new AfterPageCallback(this, loadCallback));
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<String> loadParams, PageKeyedDataSource.LoadCallback<String, Transaction> loadCallback) {
        Intrinsics.checkNotNullParameter(loadParams, "params");
        Intrinsics.checkNotNullParameter(loadCallback, "callback");
        this.progress.postValue(NetworkState.RUNNING);
        TransactionApi transactionApi = this.api;
        String str = loadParams.key;
        Intrinsics.checkNotNull(str);
        // Earlier pages are fetched with InitialPageCallback, which reports status the same way
        // the other callbacks do.
        transactionApi.fetch(str, new InitialPageCallback(this, loadCallback));
    }

    /**
     * Static helper the callbacks use to report through a data source; it turns an unsuccessful
     * response into a SignUpError posted on errorLiveData.
     */
    public static final void postError(TransactionDataSource transactionDataSource, Response response) {
        Objects.requireNonNull(transactionDataSource);
        SignUpError signUpError = new SignUpError();
        String message = response.message();
        Intrinsics.checkNotNullExpressionValue(message, "response.message()");
        // Falls back to the HTTP status message when the error body cannot be read or parsed
        String str = message;
        try {
            // A missing error body returns early, so nothing is posted to errorLiveData and the
            // caller's FAILED arrives on its own.
            if (response.errorBody() == null) {
                return;
            }
            ResponseBody errorBody = response.errorBody();
            Intrinsics.checkNotNull(errorBody);
            // string() reads the body stream once; malformed JSON or a read error jumps to the
            // catch.
            JSONObject jSONObject = new JSONObject(errorBody.string());
            String tag2 = transactionDataSource.tag;
            // getString throws JSONException when there is no "message" key, which leaves str as
            // the status message. For example, a body {"message":"Invalid token"} posts "Invalid
            // token".
            Log.e(tag2, "Error " + jSONObject.getString("message"));
            str = jSONObject.getString("message");
            Intrinsics.checkNotNullExpressionValue(str, "jsonObject.getString(\"message\")");
        } catch (JSONException | IOException e) {
            String tag3 = transactionDataSource.tag;
            Log.e(tag3, e.toString());
        }
        signUpError.setMessage(str);
        // postValue is used because this can run off the main thread; observers receive the value
        // on the main thread.
        transactionDataSource.errorLiveData.postValue(signUpError);
    }
}
