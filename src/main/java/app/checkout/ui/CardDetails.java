/*
 * Plain mutable holder for a card's brand, expiry, holder and number.
 */
package app.checkout.ui;

public class CardDetails {
    public String brand;
    public String expiry;
    public String holder;
    public String number;
}
