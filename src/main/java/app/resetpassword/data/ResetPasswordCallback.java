/*
 * Receives the result of an asynchronous password-reset request and posts it to one of three
 * LiveData fields on ResetPasswordViewModel. A 200 body goes to responseLiveData and any other
 * status posts an error text to errorLiveData. A transport failure posts "No Network" to
 * networkErrorLiveData.
 */
package app.resetpassword.data;

import android.util.Log;

import com.weltenor.helpinghearts.login.model.ResponseModel;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResetPasswordCallback implements Callback<ResponseModel> {
    public final ResetPasswordViewModel viewModel;

    @Override
    public void onFailure(Call<ResponseModel> call, Throwable t) {
        viewModel.networkErrorLiveData.postValue("No Network");
    }

    @Override
    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
        int statusCode = response.code();
        if (statusCode == 200) {
            Log.i(viewModel.TAG, "Response " + response.body());
            viewModel.responseLiveData.postValue(response.body());
        } else {
            // The error body is expected to be a JSON object with a "message" field
            try {
                ResponseBody errorBody = response.errorBody();
                // A non-200 response with a null error body posts nothing, so observers see no
                // change for it.
                if (errorBody != null) {
                    // string() consumes the body and can be read only once. If the text is not
                    // JSON or lacks "message", for example an HTML page on a 502, the
                    // JSONException branch posts the HTTP reason phrase instead.
                    JSONObject responseObject = new JSONObject(errorBody.string());
                    Log.e(viewModel.TAG, "Error " + responseObject.getString("message"));
                    viewModel.errorLiveData.postValue(responseObject.getString("message"));
                }
            } catch (JSONException e) {
                Log.e(viewModel.TAG, e.toString());
                viewModel.errorLiveData.postValue(response.message());
            } catch (IOException e) {
                Log.e(viewModel.TAG, e.toString());
                viewModel.errorLiveData.postValue(response.message());
            }
        }
    }

    public ResetPasswordCallback(ResetPasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
