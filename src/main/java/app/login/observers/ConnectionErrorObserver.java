/*
 * Reacts to any emitted value without reading it: it hides the parent activity's progress
 * indicator and shows a short toast with the lost-connection string resource.
 */
package app.login.observers;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.login.view.LoginFragment;

public final class ConnectionErrorObserver<T> implements Observer {
    public final LoginFragment fragment;

    @Override
    public void onChanged(Object t) {
        LoginFragment.getParentActivity(fragment).hideIndicator();
        Toast.makeText(LoginFragment.getParentActivity(fragment), fragment.getString(R.string.lost_connection), Toast.LENGTH_SHORT).show();
    }

    public ConnectionErrorObserver(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
