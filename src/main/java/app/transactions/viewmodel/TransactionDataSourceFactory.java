package app.transactions.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.weltenor.helpinghearts.signup.model.SignUpError;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a fresh TransactionDataSource on each create call, all sharing this factory's LiveData so
 * observers keep one stream across refreshes.
 */
public final class TransactionDataSourceFactory<T, U> extends DataSource.Factory<T, U> {
    public String accessToken;
    public MutableLiveData<SignUpError> errorLiveData;
    public MutableLiveData<String> networkFailure;
    public MutableLiveData<NetworkState> progress;
    public MutableLiveData<String> totalDonation;

    public TransactionDataSourceFactory(String str, MutableLiveData<NetworkState> mutableLiveData, MutableLiveData<SignUpError> mutableLiveData2, MutableLiveData<String> mutableLiveData3, MutableLiveData<String> mutableLiveData4) {
        Intrinsics.checkNotNullParameter(str, "accessToken");
        Intrinsics.checkNotNullParameter(mutableLiveData, "progress");
        Intrinsics.checkNotNullParameter(mutableLiveData2, "errorLiveData");
        Intrinsics.checkNotNullParameter(mutableLiveData3, "networkFailure");
        Intrinsics.checkNotNullParameter(mutableLiveData4, "totalDonation");
        this.accessToken = str;
        this.progress = mutableLiveData;
        this.errorLiveData = mutableLiveData2;
        this.networkFailure = mutableLiveData3;
        this.totalDonation = mutableLiveData4;
    }

    @Override
    public DataSource<T, U> create() {
        // The cast is unchecked, so T and U must be String and Transaction or reads fail later at
        // runtime.
        return (DataSource<T, U>) new TransactionDataSource(this.accessToken, this.progress, this.errorLiveData, this.networkFailure, this.totalDonation);
    }
}
