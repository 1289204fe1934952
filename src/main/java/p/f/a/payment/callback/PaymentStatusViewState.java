package p.f.a.payment.callback;

import com.weltenor.helpinghearts.payment.model.PaymentStatusResponse;

import app.api.ApiService;

import o.p.r_2;

/**
 * <h1>PaymentStatusViewState</h1>
 * Class for viewState of payment fragment
 *
 */

final public class PaymentStatusViewState {

    /**
     * These streams are non-final so listeners can replace them with fresh instances before a
     * request.
     */
    public final String tag = PaymentStatusViewState.class.getSimpleName();
    public ApiService repository;


    public r_2<PaymentStatusResponse> responseLiveData = new r_2<>();
    public r_2<String> errorLiveData = new r_2<>();
    public r_2<String> networkErrorLiveData = new r_2<>();
}
