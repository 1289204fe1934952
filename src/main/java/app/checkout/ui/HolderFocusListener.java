/*
 * Validates the account holder when its field loses focus and clears that field's error when it
 * gains focus, so a stale message isn't shown while editing.
 */
package app.checkout.ui;

import android.view.View;

public class HolderFocusListener implements View.OnFocusChangeListener {

    public final DirectDebitSepaFragment fragment;

    public HolderFocusListener(DirectDebitSepaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            fragment.validateAccountHolder(fragment.holderEdit.getText().toString());
        } else {
            fragment.hideInputError(fragment.holderLayout, fragment.holderHelper);
        }
    }
}
