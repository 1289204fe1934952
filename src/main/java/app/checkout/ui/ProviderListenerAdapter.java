package app.checkout.ui;

/**
 * Keeps the checkout host for token selection; declares no behaviour of its own.
 */
public class ProviderListenerAdapter implements TokenSelectionView.TokenSelectionListener {

    public final CheckoutHost host;

    public ProviderListenerAdapter(CheckoutHost host) {
        this.host = host;
    }
}
