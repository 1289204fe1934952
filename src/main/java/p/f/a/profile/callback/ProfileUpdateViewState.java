/*
 * Carries the state of one profile update. ProfileUpdateClickListener replaces the three LiveData
 * fields before each request and stores the ApiService it sends with. ProfileUpdateCallback posts
 * results into those fields.
 */
package p.f.a.profile.callback;

import com.weltenor.helpinghearts.login.model.ResponseModel;

import app.api.ApiService;

import androidx.lifecycle.MutableLiveData;

/**
 * <h1>ProfileUpdateViewState</h1>
 * Class for viewState of profile update
 *
 */

final public class ProfileUpdateViewState {

    public final String tag = ProfileUpdateViewState.class.getSimpleName();
    public ApiService repository;

    public MutableLiveData<ResponseModel> responseLiveData = new MutableLiveData<>();
    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    public MutableLiveData<String> networkErrorLiveData = new MutableLiveData<>();
}
