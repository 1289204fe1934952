/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package app.checkout.ui;

public interface PaymentListener {
}
