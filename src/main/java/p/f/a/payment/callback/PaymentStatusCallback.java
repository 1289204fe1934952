package p.f.a.payment.callback;

import android.util.Log;

import com.weltenor.helpinghearts.payment.model.PaymentStatusResponse;

import java.io.IOException;
import java.util.Objects;

import k.x.c.i;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import t.a0;
import t.d;
import t.f;

/**
 * Routes a payment status call's outcome into PaymentStatusViewState: a() posts "No Network", and
 * b() posts the body or an error message.
 */
public final class PaymentStatusCallback implements f<PaymentStatusResponse> {

    final private PaymentStatusViewState viewState;

    public PaymentStatusCallback(PaymentStatusViewState viewState) {
        this.viewState = viewState;
    }

    @Override
    public void a(d<PaymentStatusResponse> call, Throwable t) {
        i.e(call, "call");
        i.e(t, "t");
        viewState.networkErrorLiveData.h("No Network");
    }

    @Override
    public void b(d<PaymentStatusResponse> call, a0<PaymentStatusResponse> response) {
        i.e(call, "call");
        i.e(response, "response");

        // The whole response object is logged on every result, before the branch.
        Log.i(viewState.tag, "Payment Response: %s" + response);
        // Any value other than 200 takes the error path; only 200 posts the body.
        if (response.a() != 200) {
            PaymentStatusViewState paymentStatusViewState = viewState;
            Objects.requireNonNull(paymentStatusViewState);
            try {
                // Without an error body nothing is posted, so error observers get no value.
                if (response.c != null){
                    ResponseBody r = response.c;
                    i.c(r);
                    String errorBody = r.string();
                    JSONObject errorObject = new JSONObject(errorBody);
                    // Non-JSON text or a missing "message" key throws JSONException, and
                    // response.c() is posted instead.
                    String errorMessage = errorObject.getString("message");
                    Log.e(paymentStatusViewState.tag, "Error " + errorMessage);
                    paymentStatusViewState.errorLiveData.h(errorMessage);
                }
            } catch (JSONException e) {
                Log.e(paymentStatusViewState.tag, e.toString() + "");
                paymentStatusViewState.errorLiveData.h(response.c());
            } catch (IOException e2) {
                Log.e(paymentStatusViewState.tag, e2.toString() + "");
                paymentStatusViewState.errorLiveData.h(response.c());
            }
        } else {
            viewState.responseLiveData.h(response.b);
        }
    }
}
