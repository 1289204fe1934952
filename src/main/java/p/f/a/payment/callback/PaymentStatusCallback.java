/*
 * Turns the outcome of a Retrofit payment status call into values posted on
 * PaymentStatusViewState's LiveData fields. Every HTTP response is logged first. Code 200 posts
 * the body to responseLiveData. Other codes post the "message" field of the JSON error body to
 * errorLiveData, or the HTTP status message when reading or parsing fails. A transport failure
 * posts the fixed text "No Network" to networkErrorLiveData.
 */
package p.f.a.payment.callback;

import android.util.Log;

import com.weltenor.helpinghearts.payment.model.PaymentStatusResponse;

import java.io.IOException;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes a payment status call's outcome into PaymentStatusViewState: onFailure() posts "No Network", and
 * onResponse() posts the body or an error message.
 */
public final class PaymentStatusCallback implements Callback<PaymentStatusResponse> {

    final private PaymentStatusViewState viewState;

    public PaymentStatusCallback(PaymentStatusViewState viewState) {
        this.viewState = viewState;
    }

    @Override
    public void onFailure(Call<PaymentStatusResponse> call, Throwable t) {
        // The Throwable is not inspected, so every transport failure maps to the same text.
        viewState.networkErrorLiveData.postValue("No Network");
    }

    @Override
    public void onResponse(Call<PaymentStatusResponse> call, Response<PaymentStatusResponse> response) {

        Log.i(viewState.tag, "Payment Response: %s" + response);
        // Any code other than exactly 200, including other 2xx codes, takes the error path.
        if (response.code() != 200) {
            PaymentStatusViewState paymentStatusViewState = viewState;
            Objects.requireNonNull(paymentStatusViewState);
            try {
                // A response without an error body posts nothing to any LiveData.
                if (response.errorBody() != null){
                    ResponseBody body = response.errorBody();
                    // string() reads the whole one-shot body, and a failed read lands in the
                    // IOException branch.
                    String errorBody = body.string();
                    JSONObject errorObject = new JSONObject(errorBody);
                    // Non-JSON text or a missing "message" key throws JSONException, and
                    // response.message() is posted instead.
                    String errorMessage = errorObject.getString("message");
                    Log.e(paymentStatusViewState.tag, "Error " + errorMessage);
                    paymentStatusViewState.errorLiveData.postValue(errorMessage);
                }
            } catch (JSONException e) {
                Log.e(paymentStatusViewState.tag, e.toString());
                paymentStatusViewState.errorLiveData.postValue(response.message());
            } catch (IOException e) {
                Log.e(paymentStatusViewState.tag, e.toString());
                paymentStatusViewState.errorLiveData.postValue(response.message());
            }
        } else {
            viewState.responseLiveData.postValue(response.body());
        }
    }
}
