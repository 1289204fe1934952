/*
 * ViewModel factory that supplies the stored access token to a TransactionViewModel.
 */
package app.transactions.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final String accessToken;

    public TransactionViewModelFactory(String str) {
        Intrinsics.checkNotNullParameter(str, "accessToken");
        this.accessToken = str;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // The requested class is ignored. Asking for any other ViewModel type still returns a
        // TransactionViewModel, which fails with a ClassCastException where the caller uses it.
        return (T) new TransactionViewModel(this.accessToken);
    }
}
