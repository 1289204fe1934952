/*
 * Keeps a "+" prefix in the phone field while it has focus. On gaining focus it attaches the text
 * watcher and fills an empty field with "+". On losing focus it detaches the watcher and clears a
 * lone "+". It then calls the same i() or d() pair on both inputs as FieldFocusListener.
 */
package app.checkout.ui;

import android.text.TextWatcher;
import android.view.View;

public class PhonePrefixFocusListener implements View.OnFocusChangeListener {
    public final CheckoutForm form;
    public final TextWatcher watcher;

    public PhonePrefixFocusListener(CheckoutForm form, TextWatcher watcher) {
        this.form = form;
        this.watcher = watcher;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if(!hasFocus) {
            form.phoneInput.getEditText().removeTextChangedListener(watcher);
            // drop a lone prefix when leaving the field
            if (form.phoneInput.getText().equals("+")) {
                form.phoneInput.setText("");
            }
            form.phoneInput.i();
            form.secondaryInput.i();
        } else {
            // Attached before the "+" is inserted, so the watcher also sees that insertion.
            form.phoneInput.getEditText().addTextChangedListener(watcher);
            // start an empty field with the prefix
            if (form.phoneInput.getText().equals("")) {
                form.phoneInput.setText("+");
            }
            form.phoneInput.d();
            form.secondaryInput.d();
            form.phoneInput.g();
            CheckoutForm.handleInputFocus(form, form.phoneInput);
        }
    }
}
