package p.f.a.profile.listener;

import com.weltenor.helpinghearts.login.model.ResponseModel;
import com.weltenor.helpinghearts.profile.view.ProfileFragment;

import o.p.s_2;

/**
 * @class ProfileUpdateObserver
 * @description Observe Api Response for Profile Update needs
 */

public final class ProfileUpdateObserver<T> implements s_2 {

    private final ProfileFragment profileFragment;


    public ProfileUpdateObserver(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }


    @Override
    public void a(Object value) {

        // The cast holds only while ResponseModel values are posted, as ProfileUpdateCallback
        // does.
        ResponseModel response = (ResponseModel) value;

        /** Remove Error Observers */
        profileFragment.profileUpdateViewModel.repository.errorLiveData.j(profileFragment);

        /** Hide Progress Dialog */
        ProfileFragment.getParentActivity(profileFragment).hideProgressDialog();

        // String.valueOf shows a null message as "null" instead of throwing.
        String message = String.valueOf((response.getMessage()));
        ProfileFragment.showConfirmationDialogDefault(profileFragment, message, null, Boolean.TRUE, 2);
    }

}
