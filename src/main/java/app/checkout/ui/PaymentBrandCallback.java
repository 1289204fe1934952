/*
 * Implemented by the host context. PaymentBrandsFragment casts its attached context to this type.
 */
package app.checkout.ui;

import app.model.token.Token;

/**
 * Told which brand the shopper chose, with the stored token to pay with, if any.
 */
public interface PaymentBrandCallback {
    void onPaymentBrandSelected(String brand, Token token);
}
