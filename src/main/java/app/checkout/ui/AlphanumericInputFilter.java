/*
 * Restricts typed or pasted text to letters and digits. An edit is kept unchanged only if every
 * inserted character passes; otherwise the whole inserted range is dropped.
 */
package app.checkout.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class AlphanumericInputFilter implements InputFilter {
    public AlphanumericInputFilter(boolean flag) {
    }

    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int index = start; index < end; index++) {
            char ch = source.charAt(index);
            if (ch == ' ') {
                // Returning an empty string discards the entire insertion, so pasting "AB 12"
                // inserts nothing rather than "AB12". Returning null at the end keeps the source
                // as typed.
                return "";
            }
            if (!Character.isLetterOrDigit(ch)) {
                return "";
            }
        }
        return null;
    }
}
