/*
 * Returns -1 for a name that passes and the invalid-holder message otherwise; it ignores the card
 * number and brand.
 */
package app.checkout.ui;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;
import com.weltenor.helpinghearts.R;

import app.checkout.model.ValidationStatus;

/**
 * A card holder name: letters, spaces, dots, apostrophes and hyphens.
 */
public final class CardHolderValidator implements InputLayout.b {

    @Override
    public int c(CharSequence text) {
        // Outer spaces are trimmed first, and \p{L} accepts letters of any script, so " A. B-C "
        // passes and "J0hn" fails. Blank text fails too, because + needs at least one character.
        return text.toString().trim().matches("[\\p{L} .'-]+") ? -1 : R.string.checkout_error_card_holder_invalid;
    }

    @Override
    public int a() {
        return R.string.checkout_error_card_holder_invalid;
    }

    @Override
    public ValidationStatus b(String accountNumber, BrandInfo brand) {
        return ValidationStatus.DEFAULT;
    }
}
