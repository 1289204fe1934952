/*
 * Maps brand names to the fragment class of their form. A lookup of a brand with no entry returns
 * null.
 */
package app.checkout.ui;

import java.util.HashMap;

import app.payments.sdk.core.payment.CardBrandRegistry;

/**
 * The payment form of each brand.
 */
public class FragmentClassMap extends HashMap<String, Class<?>> {
    public FragmentClassMap() {
        for (String cardBrand : CardBrandRegistry.CARD_BRANDS) {
            put(cardBrand, CheckoutForm.class);
        }
        // These puts run after the loop, so a key that is also in CARD_BRANDS is remapped from
        // CheckoutForm to the class given here.
        put("CHINAUNIONPAY", CardHolderFragment.class);
        put("DIRECTDEBIT_SEPA", DirectDebitSepaFragment.class);
        put("GIROPAY", GiropayPaymentInfoFragment.class);
        put("MBWAY", MbWayPaymentInfoFragment.class);
        put("STC_PAY", StcPayFragment.class);
        put("SOFORTUEBERWEISUNG", CountryListFragment.class);
    }
}
