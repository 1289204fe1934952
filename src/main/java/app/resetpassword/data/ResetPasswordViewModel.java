/*
 * Holds the API service and the three LiveData streams that ResetPasswordCallback posts to: the
 * success model, server error text and network failure text.
 */
package app.resetpassword.data;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiService;

import com.weltenor.helpinghearts.login.model.ResponseModel;

public final class ResetPasswordViewModel {

	public ApiService repository;
	public final String TAG = ResetPasswordViewModel.class.getSimpleName();
	public MutableLiveData<ResponseModel> responseLiveData = new MutableLiveData<>();
	public MutableLiveData<String> errorLiveData = new MutableLiveData<>();
	public MutableLiveData<String> networkErrorLiveData = new MutableLiveData<>();
}
