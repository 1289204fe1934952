/*
 * Handles both buttons of the payment method dialog. Any kind other than 0 shows the EFT note,
 * while kind 0 starts a checkout request for the fragment's donation amount. The reply reaches the
 * donation view model's streams through CheckoutCallback. Success goes to CheckoutObserver, and
 * both error streams go to showError, which hides the busy indicator.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.login.model.LoginModel;
import com.weltenor.helpinghearts.payment.model.CheckoutModel;
import com.weltenor.helpinghearts.syladex.fragment.SylaDexFragment;

import app.api.ApiClientFactory;
import app.core.LoginState;
import app.syladex.fragment.CheckoutObserver;
import p.f.a.payment.callback.CheckoutCallback;
import p.f.a.payment.callback.CheckoutViewState;

/**
 * The buttons of the payment method dialog; kind 0 is Pay now, kind 1 is EFT.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    private final int kind;
    private final SylaDexFragment fragment;
    private final Dialog dialog;

    public DialogButtonClickListener(int kind, SylaDexFragment fragment, Dialog dialog) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Pay now sends POST checkout for the chosen amount in rands, with the user's token or, for a
     * guest, without one; CheckoutObserver then opens the payment screen. EFT shows the EFT note.
     */
    @Override
    public void onClick(View view) {
        // The dialog is closed before either branch runs.
        dialog.dismiss();
        if (kind != 0) {
            fragment.showDialog(fragment.getString(R.string.max_amount_do_eft), "EFT");
            return;
        }
        fragment.parentActivity.findViewById(R.id.indicatorIcon).setVisibility(View.VISIBLE);

        // Fresh streams, so observers of an earlier click get nothing from this one.
        fragment.donationViewModel.resetLiveData();
        CheckoutViewState viewState = fragment.donationViewModel.getRepository();
        LoginModel loginModel = LoginState.loginState.getValue();
        // A guest has no login value, so the client is built without a token.
        String accessToken = loginModel != null ? loginModel.getAccessToken() : null;
        viewState.repository = ApiClientFactory.create(accessToken);
        // The amount is sent as its String.valueOf text, with the fixed currency "ZAR".
        viewState.repository.checkout(new CheckoutModel(String.valueOf(fragment.donationAmount), "ZAR"))
                .enqueue(new CheckoutCallback(viewState));

        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        // The observers are bound to the view lifecycle, so they stop when the fragment's view is
        // destroyed. They can be attached after the enqueue because LiveData hands over its latest
        // value.
        viewState.responseLiveData.observe(owner, new CheckoutObserver<>(fragment));
        viewState.errorLiveData.observe(owner, this::showError);
        viewState.networkErrorLiveData.observe(owner, this::showError);
    }

    private void showError(String message) {
        fragment.parentActivity.hideIndicator();
        fragment.showDialog(message, "Payment Status");
    }
}
