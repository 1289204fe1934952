package app.core;

import com.weltenor.helpinghearts.login.model.LoginModel;

import androidx.lifecycle.MutableLiveData;

public final class LoginState {

    /**
     * Shared for the whole process, so every reader sees the same MutableLiveData instance.
     */
    public static MutableLiveData<LoginModel>loginState = new MutableLiveData<>();

}
