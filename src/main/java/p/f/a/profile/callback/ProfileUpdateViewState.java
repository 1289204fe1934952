package p.f.a.profile.callback;

import com.weltenor.helpinghearts.login.model.ResponseModel;

import app.api.ApiService;

import o.p.r_2;

/**
 * <h1>ProfileUpdateViewState</h1>
 * Class for viewState of profile update
 *
 */

final public class ProfileUpdateViewState {

    /**
     * ProfileUpdateClickListener replaces these streams and the repository before each update, so
     * references held from earlier go stale.
     */
    public final String tag = ProfileUpdateViewState.class.getSimpleName();
    public ApiService repository;

    public r_2<ResponseModel> responseLiveData = new r_2<>();
    public r_2<String> errorLiveData = new r_2<>();
    public r_2<String> networkErrorLiveData = new r_2<>();
}
