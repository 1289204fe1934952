/*
 * Turns the outcome of a Retrofit profile update call into values posted on
 * ProfileUpdateViewState's LiveData fields, which ProfileUpdateClickListener observes. Code 200
 * posts the body to responseLiveData. Other codes post the error body's "message" field, or the
 * HTTP status message when reading or parsing fails, to errorLiveData. A transport failure posts
 * "No Network" to networkErrorLiveData.
 */
package p.f.a.profile.callback;

import android.util.Log;

import com.weltenor.helpinghearts.login.model.ResponseModel;

import java.io.IOException;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes a profile update call's outcome into ProfileUpdateViewState: onFailure() posts
 * "No Network", and onResponse() posts the body or an error message.
 */
public final class ProfileUpdateCallback implements Callback<ResponseModel> {

    /**
     * The LiveData fields are read from this object at posting time, so results go into whichever
     * LiveData instances the view state holds then.
     */
    final private ProfileUpdateViewState viewState;

    @Override
    public void onFailure(Call<ResponseModel> call, Throwable t) {
        viewState.networkErrorLiveData.postValue("No Network");
    }

    @Override
    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {

        // Only exactly 200 counts as success; other success codes are handled as errors.
        if (response.code() == 200) {
            viewState.responseLiveData.postValue(response.body());
        } else {
            ProfileUpdateViewState profileUpdateViewState = viewState;
            Objects.requireNonNull(profileUpdateViewState);
            try {
                // When the error body is null, nothing is posted, and observers of errorLiveData
                // receive nothing for this call.
                if (response.errorBody() != null){
                    ResponseBody body = response.errorBody();
                    String errorBody = body.string();
                    JSONObject errorObject = new JSONObject(errorBody);
                    // Non-JSON text or a missing "message" key throws JSONException, and
                    // response.message() is posted instead.
                    String errorMessage = errorObject.getString("message");
                    Log.e(profileUpdateViewState.tag, "Error " + errorMessage);
                    profileUpdateViewState.errorLiveData.postValue(errorMessage);
                }
            } catch (JSONException e) {
                Log.e(profileUpdateViewState.tag, e.toString());
                profileUpdateViewState.errorLiveData.postValue(response.message());
            } catch (IOException e) {
                Log.e(profileUpdateViewState.tag, e.toString());
                profileUpdateViewState.errorLiveData.postValue(response.message());
            }
        }
    }

    public ProfileUpdateCallback(ProfileUpdateViewState viewState) {
        this.viewState = viewState;
    }
}
