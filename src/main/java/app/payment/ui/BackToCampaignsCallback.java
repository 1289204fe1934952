/*
 * Handles the system back press on the payment screen by opening the campaigns screen as the root
 * of a fresh task and closing the payment screen.
 */
package app.payment.ui;

import android.content.Intent;

import com.weltenor.helpinghearts.campaigns.CampaignsActivity;
import com.weltenor.helpinghearts.syladex.activity.PaymentActivity;

import androidx.activity.OnBackPressedCallback;

/**
 * Callback class for returning to CampaignsActivity
 */
public final class BackToCampaignsCallback extends OnBackPressedCallback {
    public final PaymentActivity activity;

    /**
     * isEnabled goes to the base callback, which decides whether back presses are routed here at
     * all.
     */
    public BackToCampaignsCallback(PaymentActivity activity, boolean isEnabled) {
        super(isEnabled);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        Intent intent = new Intent(activity, CampaignsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK only takes effect together with NEW_TASK, so the existing task is emptied and
        // campaigns becomes its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
