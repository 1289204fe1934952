package p.f.a.payment.callback;

import android.util.Log;

import com.weltenor.helpinghearts.payment.model.CheckoutResponse;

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
 * Routes a checkout call's outcome into CheckoutViewState: a() posts "No Network", and b() posts
 * either the body or an error message.
 */
public final class CheckoutCallback implements f<CheckoutResponse> {

    final private CheckoutViewState viewState;

    public CheckoutCallback(CheckoutViewState viewState) {
        this.viewState = viewState;
    }

    @Override
    public void a(d<CheckoutResponse> call, Throwable t) {
        i.e(call, "call");
        i.e(t, "t");
        viewState.networkErrorLiveData.h("No Network");
    }

    @Override
    public void b(d<CheckoutResponse> call, a0<CheckoutResponse> response) {
        i.e(call, "call");
        i.e(response, "response");
        // Only 200 reaches responseLiveData; every other value takes the error path.
        if (response.a() == 200) {
            viewState.responseLiveData.h(response.b);
        } else {
            CheckoutViewState checkoutViewState = viewState;
            Objects.requireNonNull(checkoutViewState);
            try {
                // Without an error body nothing is posted, so error observers get no value.
                if (response.c != null){
                    ResponseBody r = response.c;
                    i.c(r);
                    String errorBody = r.string();
                    JSONObject errorObject = new JSONObject(errorBody);
                    // A body that is not JSON or has no "message" key throws JSONException, and
                    // response.c() is posted instead.
                    String errorMessage = errorObject.getString("message");
                    Log.e(checkoutViewState.tag, "Error " + errorMessage);
                    checkoutViewState.errorLiveData.h(errorMessage);
                }
            } catch (JSONException e) {
                Log.e(checkoutViewState.tag, e.toString() + "");
                checkoutViewState.errorLiveData.h(response.c());
            } catch (IOException e2) {
                Log.e(checkoutViewState.tag, e2.toString() + "");
                checkoutViewState.errorLiveData.h(response.c());
            }
        }
    }
}
