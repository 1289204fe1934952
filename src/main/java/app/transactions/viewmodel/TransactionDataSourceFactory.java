/*
 * Paging data source factory that keeps an access token and four LiveData objects and hands the
 * same instances to every TransactionDataSource it creates. Because those LiveData objects outlive
 * each source, a fresh source created after an invalidation keeps reporting to the same observers.
 */
package app.transactions.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.weltenor.helpinghearts.signup.model.SignUpError;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionDataSourceFactory<T, U> extends DataSource.Factory<T, U> {
    public String accessToken;
    public MutableLiveData<SignUpError> errorLiveData;
    public MutableLiveData<String> networkFailure;
    public MutableLiveData<NetworkState> progress;
    public MutableLiveData<String> totalDonation;

    public TransactionDataSourceFactory(String accessToken, MutableLiveData<NetworkState> progress, MutableLiveData<SignUpError> errorLiveData, MutableLiveData<String> networkFailure, MutableLiveData<String> totalDonation) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(progress, "progress");
        Intrinsics.checkNotNullParameter(errorLiveData, "errorLiveData");
        Intrinsics.checkNotNullParameter(networkFailure, "networkFailure");
        Intrinsics.checkNotNullParameter(totalDonation, "totalDonation");
        this.accessToken = accessToken;
        this.progress = progress;
        this.errorLiveData = errorLiveData;
        this.networkFailure = networkFailure;
        this.totalDonation = totalDonation;
    }

    @Override
    public DataSource<T, U> create() {
        // The cast is unchecked. The source is keyed by String and holds Transaction items, so T
        // and U must be those types, or a ClassCastException appears where the items are used.
        return (DataSource<T, U>) new TransactionDataSource(this.accessToken, this.progress, this.errorLiveData, this.networkFailure, this.totalDonation);
    }
}
