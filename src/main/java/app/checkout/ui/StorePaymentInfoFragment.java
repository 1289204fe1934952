/*
 * Base for checkout form fragments offering to store payment info. After the view is built it
 * finds the store checkbox and adjusts the Pay button or store layout by resource path, mode and
 * token.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.weltenor.helpinghearts.R;

import app.payments.sdk.core.checkout.settings.StorePaymentMode;

public abstract class StorePaymentInfoFragment extends BaseCheckoutFragment {

    public CheckBox storeCheckBox;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        storeCheckBox = view.findViewById(R.id.store_payment_info_checkbox);

        // Registration and token paths relabel the Pay button; a prompt shows the store option
        // only for a new payment method.
        if ("/registration".equals(checkoutInfo.resourcePath) || "/omnitoken".equals(checkoutInfo.resourcePath)) {
            payButton.setText(R.string.checkout_layout_text_register);
        } else if (checkoutSettings.storePaymentMode == StorePaymentMode.PROMPT && token == null) {
            view.findViewById(R.id.store_payment_info_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * ALWAYS mode reports true whatever the checkbox shows; otherwise the checkbox must exist and
     * be checked, so a view without one reports false.
     */
    public boolean isStorePaymentInfoChecked() {
        return checkoutSettings.storePaymentMode == StorePaymentMode.ALWAYS || (storeCheckBox != null && storeCheckBox.isChecked());
    }
}
