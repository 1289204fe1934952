/*
 * Plain holder of a token's bank account; Token fills it and parcels it.
 */
package app.model.token;

/**
 * The stored bank account of a token.
 */
public class BankAccount {
    public String holder;
    public String iban;
}
