/*
 * Checks by the device clock whether a card's expiry month has already passed, so a card stays
 * valid through its whole expiry month.
 */
package app.model.card;

import java.util.Calendar;

/**
 * Card checks.
 */
public class CardValidator {
    /** Whether the card expired before this month; a two-digit year counts as 20xx. */
    public static boolean isExpired(String month, String year) {
        int expiryYear = Integer.parseInt(year);
        // Example: year "27" becomes 2027, while "2027" is left as it is. Month or year text that
        // is not a number makes parseInt throw NumberFormatException.
        if (expiryYear < 100) {
            expiryYear += 2000;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1: in the fifth month, expiry month "04" of
        // this year is expired and "05" is not.
        return expiryYear < thisYear
                || expiryYear == thisYear && Integer.parseInt(month) < now.get(Calendar.MONTH) + 1;
    }
}
