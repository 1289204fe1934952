/*
 * Lists the two UI modes, each with a readable label.
 */
package app.checkout.ui;

public enum UiMode {
	CHECKOUT_UI("Checkout UI"), PAYMENT_BUTTON("Drop-In Button");
	public final String label;

	UiMode(String label) {
		this.label = label;
	}
}
