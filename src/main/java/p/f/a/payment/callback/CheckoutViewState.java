package p.f.a.payment.callback;

import com.weltenor.helpinghearts.payment.model.CheckoutResponse;

import app.api.ApiService;

import o.p.r_2;

/**
 * <h1>CheckoutViewState</h1>
 * Class for viewState of checkout fragment
 *
 */

final public class CheckoutViewState {

    /**
     * These streams are non-final so listeners can swap in fresh instances before each request.
     */
    public final String tag = CheckoutViewState.class.getSimpleName();
    public ApiService repository;

    public r_2<CheckoutResponse> responseLiveData = new r_2<>();
    public r_2<String> errorLiveData = new r_2<>();
    public r_2<String> networkErrorLiveData = new r_2<>();
}
