/*
 * Keeps text grouped by a pattern: wherever the pattern holds the separator character, the
 * formatter puts one, after removing any separators already in the text.
 */
package app.checkout.ui;

import android.text.Editable;

public class IbanFormatWatcher extends FilteredTextWatcher {

    public String pattern;
    public String separator;
    public boolean skipValid = false;

    public IbanFormatWatcher(Character separator, String pattern) {
        this.separator = String.valueOf(separator);
        if (pattern != null) {
            this.pattern = pattern;
        } else {
            this.pattern = "#### #### #### #### ###";
        }
    }

    @Override
    public Editable format(Editable s) {
        if (skipValid && AmountFormatter.isComplete(s)) {
            return s;
        }

        for (int i = 0; i < s.length(); i++) {
            //remove unnecessary separator
            if (s.charAt(i) == separator.charAt(0)) {
                skipNextChange = true;
                s.replace(i, i + 1, "");
            }
            //add new separator at defined position
            if (i < pattern.length() && pattern.charAt(i) == separator.charAt(0)) {
                skipNextChange = true;
                s.insert(i, separator);
                i++;
            }
        }
        return s;
    }

    @Override
    public void onCharDeleted(Editable s) {
    }

    public String stripSeparator(String s) {
        return s.replace(separator, "");
    }
}
