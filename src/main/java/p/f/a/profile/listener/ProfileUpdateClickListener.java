/*
 * Sends a profile name update when the update button is clicked. The click hides the keyboard and
 * builds a request from the stored email and the typed name. It then resets the LiveData fields of
 * the fragment's ProfileUpdateViewState, enqueues the call with a ProfileUpdateCallback bound to
 * that state, and shows a progress dialog. Finally it attaches observers: ProfileUpdateObserver
 * for the body, and two ProfileErrorObserver instances for the error and network-error texts.
 */
package p.f.a.profile.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.login.model.LoginModel;
import com.weltenor.helpinghearts.profile.model.ProfileUpdateRequestModel;
import com.weltenor.helpinghearts.profile.view.ProfileFragment;

import java.util.Objects;

import app.api.ApiClientFactory;
import p.f.a.profile.callback.ProfileUpdateCallback;
import p.f.a.profile.callback.ProfileUpdateViewState;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

import unnamed.ProfileErrorObserver;

/**
 * Listener for Profile Update Button Click
 */

public final class ProfileUpdateClickListener implements View.OnClickListener{

    private final ProfileFragment profileFragment;
    private final LoginModel loginModel;

    public ProfileUpdateClickListener(ProfileFragment profileFragment, LoginModel loginModel) {
        this.profileFragment = profileFragment;
        this.loginModel = loginModel;
    }

    @Override
    public final void onClick( View v) {

        /** Close Keyboard  */
        Context context = profileFragment.getContext();
        // With no attached context there is no InputMethodManager, and the keyboard step is
        // skipped.
        InputMethodManager im = (InputMethodManager) (context != null ? context.getSystemService(Context.INPUT_METHOD_SERVICE) : null);
        if ((im) != null){
            View fragmentView = profileFragment.getView();
            im.hideSoftInputFromWindow(fragmentView != null ? fragmentView.getWindowToken() : null, InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }

        /** Prepare Request Model */
        ProfileUpdateRequestModel requestModel = new ProfileUpdateRequestModel();
        requestModel.setEmail(loginModel.getEmail());
        requestModel.setName(((EditText) profileFragment.findChildView(R.id.editTextNameUpdate)).getText().toString());

        /** Reset the LiveData and send the update request */
        String accessToken = loginModel.getAccessToken();
        // A null token throws here, before any LiveData is reset or any request is sent.
        Intrinsics.checkNotNull(accessToken);
        ProfileUpdateViewState viewState = profileFragment.profileUpdateViewModel.repository;
        Objects.requireNonNull(viewState);
        // Fresh LiveData objects start with no value, so the observers attached below do not get a
        // result left over from an earlier update.
        viewState.responseLiveData = new MutableLiveData<>();
        viewState.errorLiveData = new MutableLiveData<>();
        viewState.networkErrorLiveData = new MutableLiveData<>();
        (viewState.repository = ApiClientFactory.create(accessToken)).updateProfile(requestModel).enqueue(new ProfileUpdateCallback(viewState));

        /** Display Progress Dialog */
        ProfileFragment.getParentActivity(profileFragment).showProgressDialog();

        /**Observe API Response */

        viewState.responseLiveData.observe(profileFragment.getViewLifecycleOwner(), new ProfileUpdateObserver(profileFragment));
        // LiveData hands its latest value to an observer added after the post, so attaching
        // observers after enqueue still delivers the result. The two error observers differ only
        // in the integer passed.
        viewState.errorLiveData.observe(profileFragment.getViewLifecycleOwner(), new ProfileErrorObserver<String>(0, profileFragment));
        viewState.networkErrorLiveData.observe(profileFragment.getViewLifecycleOwner(), new ProfileErrorObserver<String>(1, profileFragment));
    }
}
