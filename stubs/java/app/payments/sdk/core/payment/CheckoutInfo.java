// Stand-in for the payment provider SDK's checkout info (what the provider knows of a checkout).
package app.payments.sdk.core.payment;

import app.model.token.Token;

public class CheckoutInfo {
    public String checkoutId;
    public double amount;
    public String currency;
    /** Path of the operation the checkout is for, relative to the checkout: "/payment", "/registration". */
    public String resourcePath;
    public boolean fingerprintEnabled;
    /** When set, only filterBrands are offered (or exactly them, with replaceBrands). */
    public boolean filterEnabled;
    public String[] filterBrands;
    public boolean replaceBrands;
    /** Stored cards and accounts of the shopper; null when there are none. */
    public Token[] paymentMethods;
}
