/*
 * Turns the outcome of a Retrofit checkout call into values posted on CheckoutViewState's LiveData
 * fields. A transport failure posts the fixed text "No Network" to networkErrorLiveData. An HTTP
 * response with code 200 posts its body to responseLiveData. Any other code tries to read a
 * "message" string from the JSON error body and posts it to errorLiveData, or posts the HTTP
 * status message if reading or parsing fails.
 */
package p.f.a.payment.callback;

import android.util.Log;

import com.weltenor.helpinghearts.payment.model.CheckoutResponse;

import java.io.IOException;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes a checkout call's outcome into CheckoutViewState: onFailure() posts "No Network", and onResponse() posts
 * either the body or an error message.
 */
public final class CheckoutCallback implements Callback<CheckoutResponse> {

    final private CheckoutViewState viewState;

    public CheckoutCallback(CheckoutViewState viewState) {
        this.viewState = viewState;
    }

    @Override
    public void onFailure(Call<CheckoutResponse> call, Throwable t) {
        // This runs for transport failures such as no connection, and the Throwable is never
        // inspected.
        viewState.networkErrorLiveData.postValue("No Network");
    }

    @Override
    public void onResponse(Call<CheckoutResponse> call, Response<CheckoutResponse> response) {
        // Only exactly 200 counts as success, so a 201 or 204 takes the error path.
        if (response.code() == 200) {
            viewState.responseLiveData.postValue(response.body());
        } else {
            CheckoutViewState checkoutViewState = viewState;
            Objects.requireNonNull(checkoutViewState);
            try {
                // If there is no error body, nothing is posted on any LiveData.
                if (response.errorBody() != null){
                    ResponseBody body = response.errorBody();
                    String errorBody = body.string();
                    JSONObject errorObject = new JSONObject(errorBody);
                    // A body that is not JSON or has no "message" key throws JSONException, and
                    // response.message() is posted instead.
                    String errorMessage = errorObject.getString("message");
                    Log.e(checkoutViewState.tag, "Error " + errorMessage);
                    checkoutViewState.errorLiveData.postValue(errorMessage);
                }
            } catch (JSONException e) {
                Log.e(checkoutViewState.tag, e.toString());
                checkoutViewState.errorLiveData.postValue(response.message());
            } catch (IOException e) {
                Log.e(checkoutViewState.tag, e.toString());
                checkoutViewState.errorLiveData.postValue(response.message());
            }
        }
    }
}
