/*
 * On a focus change, calls i() on both the phone and secondary inputs when focus is lost, or d()
 * on both and then CheckoutForm.handleInputFocus for the secondary input when focus is gained.
 */
package app.checkout.ui;

import android.view.View;

public class FieldFocusListener implements View.OnFocusChangeListener {
    public final CheckoutForm form;

    public FieldFocusListener(CheckoutForm form) {
        this.form = form;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus) {
            form.phoneInput.i();
            form.secondaryInput.i();
        } else {
            form.phoneInput.d();
            form.secondaryInput.d();
            CheckoutForm.handleInputFocus(form, form.secondaryInput);
        }
    }
}
