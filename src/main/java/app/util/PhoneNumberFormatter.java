/*
 * Strips a phone number down to its digits, keeping a plus sign only when it comes first.
 */
package app.util;

/**
 * Formats phone numbers for payment details.
 */
public final class PhoneNumberFormatter {

    /**
     * Keeps the digits and a leading "+", so "+966 50-123 4567" becomes "+966501234567".
     */
    public static String format(String number) {
        // A plus sign anywhere else is dropped, so "1+2" gives "12". A null number throws.
        return (number.startsWith("+") ? "+" : "") + number.replaceAll("[^0-9]", "");
    }
}
