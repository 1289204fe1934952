/*
 * Focus listener for the IBAN field: losing focus validates the field's current text, gaining
 * focus hides its error through the IBAN layout and helper.
 */
package app.checkout.ui;

import android.view.View;

public class PrimaryFieldFocusListener implements View.OnFocusChangeListener {

    public final GiropayPaymentInfoFragment host;

    public PrimaryFieldFocusListener(GiropayPaymentInfoFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            host.validateIban(host.ibanEditText.getText().toString());
        } else {
            host.hideInputError(host.ibanLayout, host.ibanHelper);
        }
    }
}
