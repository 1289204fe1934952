// Stand-in for the payment gateway SDK's IBAN, BIC, account number and bank code checks.
package payment.gateway.client.sdk.model.bank;

import java.math.BigInteger;

/**
 * Checks for the bank details typed into the SEPA and giropay forms.
 */
public final class IbanBicUtils {

    /**
     * Country code, two check digits and 11 to 30 letters or digits, whose mod-97 remainder (ISO 13616)
     * must be 1.
     */
    public static boolean isValidIban(String iban) {
        if (!iban.matches("[A-Za-z]{2}[0-9]{2}[A-Za-z0-9]{11,30}")) {
            return false;
        }
        StringBuilder digits = new StringBuilder();
        for (char ch : (iban.substring(4) + iban.substring(0, 4)).toCharArray()) {
            digits.append(Character.digit(ch, 36));
        }
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    /**
     * Bank, country and location codes, with or without a branch code: 8 or 11 characters.
     */
    public static boolean isValidBic(String bic) {
        return bic.matches("[A-Za-z]{6}[A-Za-z0-9]{2}([A-Za-z0-9]{3})?");
    }

    /**
     * A German account number: 1 to 10 digits.
     */
    public static boolean isValidAccountNumber(String accountNumber) {
        return accountNumber.matches("[0-9]{1,10}");
    }

    /**
     * A German bank code (Bankleitzahl): 8 digits.
     */
    public static boolean isValidBankCode(String bankCode) {
        return bankCode.matches("[0-9]{8}");
    }

    /**
     * Any name that is not blank.
     */
    public static boolean isValidAccountHolder(String holder) {
        return !holder.trim().isEmpty();
    }
}
