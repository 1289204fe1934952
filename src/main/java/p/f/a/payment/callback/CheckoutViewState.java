/*
 * Holds the state shared by a checkout request and CheckoutCallback: LiveData for the response
 * body, an error message and a network error text, plus an ApiService field and a log tag.
 */
package p.f.a.payment.callback;

import com.weltenor.helpinghearts.payment.model.CheckoutResponse;

import app.api.ApiService;

import androidx.lifecycle.MutableLiveData;

/**
 * <h1>CheckoutViewState</h1>
 * Class for viewState of checkout fragment
 *
 */

final public class CheckoutViewState {

    public final String tag = CheckoutViewState.class.getSimpleName();
    public ApiService repository;

    public MutableLiveData<CheckoutResponse> responseLiveData = new MutableLiveData<>();
    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    public MutableLiveData<String> networkErrorLiveData = new MutableLiveData<>();
}
