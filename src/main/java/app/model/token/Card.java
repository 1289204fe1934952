/*
 * Plain holder of a token's card fields; Token fills it and parcels it.
 */
package app.model.token;

/**
 * The stored card of a token.
 */
public class Card {
    public String number;
    public String expiryMonth;
    public String expiryYear;
}
