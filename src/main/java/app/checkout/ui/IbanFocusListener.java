/*
 * Validates the IBAN field on focus loss and hides its error on focus gain, so the error appears
 * only after the user leaves the field.
 */
package app.checkout.ui;

import android.view.View;

public class IbanFocusListener implements View.OnFocusChangeListener {

    public final DirectDebitSepaFragment fragment;

    public IbanFocusListener(DirectDebitSepaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            fragment.validateIban(fragment.ibanEdit.getText().toString());
        } else {
            fragment.hideInputError(fragment.ibanLayout, fragment.ibanHelper);
        }
    }
}
