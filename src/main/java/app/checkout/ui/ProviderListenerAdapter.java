/*
 * Implements the token selection listener, holding the header fragment given at construction.
 */
package app.checkout.ui;

public class ProviderListenerAdapter implements TokenAdapter.TokenSelectionListener {

    public final CheckoutHeaderFragment host;

    public ProviderListenerAdapter(CheckoutHeaderFragment host) {
        this.host = host;
    }
}
