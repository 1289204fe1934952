/*
 * Casts each emitted value to a ResponseModel, hides the progress indicator and shows the model's
 * message in a short toast. A value of another type would throw ClassCastException.
 */
package app.login.observers;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.weltenor.helpinghearts.login.model.ResponseModel;
import com.weltenor.helpinghearts.login.view.LoginFragment;

public final class ResponseObserver<T> implements Observer {
    public final LoginFragment fragment;

    @Override
    public void onChanged(Object t) {
        ResponseModel response = (ResponseModel) t;
        LoginFragment.getParentActivity(fragment).hideIndicator();
        Toast.makeText(LoginFragment.getParentActivity(fragment), response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public ResponseObserver(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
