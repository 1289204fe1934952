/*
 * Reacts to a successful profile update response. It removes the observers on errorLiveData, but
 * the one on networkErrorLiveData stays attached. It then hides the progress dialog and shows the
 * server message in a confirmation dialog.
 */
package p.f.a.profile.listener;

import com.weltenor.helpinghearts.login.model.ResponseModel;
import com.weltenor.helpinghearts.profile.view.ProfileFragment;

import androidx.lifecycle.Observer;

/**
 * @class ProfileUpdateObserver
 * @description Observe Api Response for Profile Update needs
 */

public final class ProfileUpdateObserver<T> implements Observer {

    private final ProfileFragment profileFragment;


    public ProfileUpdateObserver(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }


    @Override
    public void onChanged(Object value) {

        // The cast relies on the observed LiveData holding ResponseModel values, as
        // responseLiveData of ProfileUpdateViewState does.
        ResponseModel response = (ResponseModel) value;

        /** Remove Error Observers */
        profileFragment.profileUpdateViewModel.repository.errorLiveData.removeObservers(profileFragment.getViewLifecycleOwner());

        /** Hide Progress Dialog */
        ProfileFragment.getParentActivity(profileFragment).hideProgressDialog();

        String message = String.valueOf((response.getMessage()));
        ProfileFragment.showConfirmationDialog(profileFragment, message, "Profile Update Status", Boolean.TRUE);
    }

}
