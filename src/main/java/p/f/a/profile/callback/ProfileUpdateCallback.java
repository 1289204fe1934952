package p.f.a.profile.callback;

import android.util.Log;

import com.weltenor.helpinghearts.login.model.ResponseModel;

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
 * Routes a profile update call's outcome into ProfileUpdateViewState: a() posts "No Network", and
 * b() posts the body or an error message.
 */
public final class ProfileUpdateCallback implements f<ResponseModel> {

    final private ProfileUpdateViewState viewState;

    @Override
    public void a(d<ResponseModel> call, Throwable t) {
        i.e(call, "call");
        i.e(t, "t");
        viewState.networkErrorLiveData.h("No Network");
    }

    @Override
    public void b(d<ResponseModel> call, a0<ResponseModel> response) {
        i.e(call, "call");
        i.e(response, "response");

        // Only 200 posts the body; every other value takes the error path.
        if (response.a() == 200) {
            viewState.responseLiveData.h(response.b);
        } else {
            ProfileUpdateViewState profileUpdateViewState = viewState;
            Objects.requireNonNull(profileUpdateViewState);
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
                    Log.e(profileUpdateViewState.tag, "Error " + errorMessage);
                    profileUpdateViewState.errorLiveData.h(errorMessage);
                }
            } catch (JSONException e) {
                Log.e(profileUpdateViewState.tag, e.toString() + "");
                profileUpdateViewState.errorLiveData.h(response.c());
            } catch (IOException e2) {
                Log.e(profileUpdateViewState.tag, e2.toString() + "");
                profileUpdateViewState.errorLiveData.h(response.c());
            }
        }
    }

    public ProfileUpdateCallback(ProfileUpdateViewState viewState) {
        this.viewState = viewState;
    }
}
