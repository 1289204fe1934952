/*
 * Turns the text of an expiry field into a string resource id. c returns invalidMessage or
 * expiredMessage for a bad date and -1 for a good one, a returns invalidMessage, and b ignores the
 * card number and brand.
 */
package app.checkout.ui;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;

import app.checkout.model.ValidationStatus;
import app.model.card.CardValidator;

/**
 * Checks an "MM/YY" expiry date: one message for a malformed date, another for a past one.
 */
public final class CardExpiryDateValidator implements InputLayout.b {
    public final int invalidMessage;
    public final int expiredMessage;

    public CardExpiryDateValidator(int invalidMessage, int expiredMessage) {
        this.invalidMessage = invalidMessage;
        this.expiredMessage = expiredMessage;
    }

    @Override
    public int c(CharSequence text) {
        String date = text.toString();
        // String.matches must fit the whole text: "03/27" passes, while "3/27", "13/27" and
        // "03/2027" get invalidMessage. A date that passes is split at the slash into month and
        // year for CardValidator.isExpired.
        if (!date.matches("(0[1-9]|1[0-2])/[0-9]{2}")) {
            return invalidMessage;
        }
        return CardValidator.isExpired(date.substring(0, 2), date.substring(3)) ? expiredMessage : -1;
    }

    @Override
    public int a() {
        return invalidMessage;
    }

    @Override
    public ValidationStatus b(String accountNumber, BrandInfo brand) {
        return ValidationStatus.DEFAULT;
    }
}
