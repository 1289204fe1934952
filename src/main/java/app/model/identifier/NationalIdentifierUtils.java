/*
 * Accepts an identifier when, once separators are dropped, every remaining character is an ASCII
 * letter or digit.
 */
package app.model.identifier;

/**
 * Checks national identifiers (ID or tax numbers).
 */
public final class NationalIdentifierUtils {

    /**
     * Separators (spaces, dots, dashes, slashes) are ignored; the rest must be letters or digits. The
     * same rule holds for every identifier kind.
     */
    public static boolean isValid(String value, String identifier) {
        // Example: "12.345.678-9" is reduced to "123456789" and passes. An empty or
        // separators-only value fails, because + needs at least one character.
        return value.replaceAll("[\\s./-]", "").matches("[A-Za-z0-9]+");
    }
}
