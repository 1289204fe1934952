package app.core;

import com.weltenor.helpinghearts.login.model.LoginModel;

import o.p.r_2;

public final class LoginState {

    /**
     * Shared for the whole process, so every reader sees the same r_2 instance.
     */
    public static r_2<LoginModel>loginState = new r_2<>();

}
