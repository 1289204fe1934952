/*
 * Focus listener for the BIC field: losing focus validates the field's current text, gaining focus
 * hides its error through the BIC layout and helper.
 */
package app.checkout.ui;

import android.view.View;

public class SecondaryFieldFocusListener implements View.OnFocusChangeListener {

    public final GiropayPaymentInfoFragment host;

    public SecondaryFieldFocusListener(GiropayPaymentInfoFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (!hasFocus) {
            host.validateBic(host.bicEditText.getText().toString());
        } else {
            host.hideInputError(host.bicLayout, host.bicHelper);
        }

    }
}
