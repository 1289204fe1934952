/*
 * Lets CheckoutForm hook into the card brand strip: the form installs an instance as
 * cardBrandLayout.g and passes itself as fragment.
 */
package app.checkout.ui;

import com.oppwa.mobile.connect.checkout.dialog.CardBrandSelectionLayout;

/**
 * Keeps a reference to the form and declares no methods of its own.
 */
public class CardBrandSelectionHandler implements CardBrandSelectionLayout.a {

    public final CheckoutForm fragment;

    public CardBrandSelectionHandler(CheckoutForm paymentForm) {
        this.fragment = paymentForm;
    }
}
