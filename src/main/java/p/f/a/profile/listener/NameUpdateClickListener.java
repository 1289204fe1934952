/*
 * Handles a button of the name-update dialog. It always dismisses the dialog. When built with
 * isConfirmed true, it reads the name field, publishes a fresh LoginModel through LoginState with
 * that name plus the previous email and access token, and then goes back.
 */
package p.f.a.profile.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.login.model.LoginModel;
import com.weltenor.helpinghearts.profile.view.ProfileFragment;

import app.core.LoginState;

import androidx.lifecycle.MutableLiveData;

public final class NameUpdateClickListener implements View.OnClickListener{

    private final ProfileFragment profileFragment;
    private final AlertDialog alertDialog;
    /**
     * A null value acts like false because the check uses Boolean.TRUE.equals.
     */
    private final Boolean isConfirmed;

    public NameUpdateClickListener(ProfileFragment profileFragment, AlertDialog alertDialog, Boolean isConfirmed) {
        this.profileFragment = profileFragment;
        this.alertDialog = alertDialog;
        this.isConfirmed = isConfirmed;
    }

    @Override
    public final void onClick( View v) {

        alertDialog.dismiss();

        if(Boolean.TRUE.equals(isConfirmed)) {

            /** Init Name in the  LoginModel instance for LiveData update */
            String name = ((EditText) profileFragment.findChildView(R.id.editTextNameUpdate)).getText().toString();

            // This is read before the field is replaced below, because the new instance starts
            // with no value.
            LoginModel currentLogin = LoginState.loginState.getValue();

            // A new MutableLiveData replaces the shared one. Observers attached to the previous
            // instance do not receive the posted model; only code that reads or observes
            // LoginState.loginState afterwards sees it.
            LoginState.loginState = new MutableLiveData<>();
            LoginModel model = new LoginModel();

            /** Common Details */
            model.setEmail(currentLogin != null ? currentLogin.getEmail() : null);
            model.setAccessToken(currentLogin != null ? currentLogin.getAccessToken() : null);

            /** Update Details */
            model.setName(name);
            LoginState.loginState.postValue(model);
            // Without an activity the name is still stored, but no back navigation happens.
            ComponentActivity appCompatActivity = profileFragment.getActivity();
            if (appCompatActivity != null) {
                appCompatActivity.onBackPressed();
            }
        }
    }
}
