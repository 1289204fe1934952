/*
 * Holds the state shared between a payment status request and PaymentStatusCallback: three
 * LiveData fields for the response body, a parsed error message and a network error text, plus the
 * ApiService field and a log tag.
 */
package p.f.a.payment.callback;

import com.weltenor.helpinghearts.payment.model.PaymentStatusResponse;

import app.api.ApiService;

import androidx.lifecycle.MutableLiveData;

/**
 * <h1>PaymentStatusViewState</h1>
 * Class for viewState of payment fragment
 *
 */

final public class PaymentStatusViewState {

    public final String tag = PaymentStatusViewState.class.getSimpleName();
    public ApiService repository;


    public MutableLiveData<PaymentStatusResponse> responseLiveData = new MutableLiveData<>();
    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    public MutableLiveData<String> networkErrorLiveData = new MutableLiveData<>();
}
