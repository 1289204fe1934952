/*
 * Each format call removes the first separator, then, once the text reaches maxLength characters,
 * puts one separator back at index maxLength and reparses; deletions only reparse. maxLength is
 * therefore the length of the first part.
 */
package app.checkout.ui;

import android.text.Editable;

import java.util.Calendar;

/**
 Inserts a separator into an expiry date and parses its month and year parts.
 */
public class ExpiryDateTextWatcher extends FilteredTextWatcher{

    public String month, year, separator;
    public int maxLength;

    public ExpiryDateTextWatcher(Character separator, int maxLength) {
        this.separator = String.valueOf(separator);
        this.maxLength = maxLength;
        month= "";
        year = "";
    }

    @Override
    public void onCharDeleted(Editable editable) {
        parseExpiry(editable.toString());
    }

    @Override
    public Editable format(Editable editable) {
        // remove the first separator found
        int length = editable.length();
        for (int position = 0; position < length; position++) {
            char c = editable.charAt(position);
            if (c == separator.charAt(0)) {
                skipNextChange = true;
                editable.replace(position, position + 1, "");
                break;
            }
        }

        // the separator is only added once the first part is complete
        if (editable.length() < maxLength) {
            return editable;
        }

        skipNextChange = true;
        // With separator / and maxLength 2, "12" becomes "12/" and "1234" becomes "12/34".
        if (editable.length() == maxLength) {
            editable.append(separator);
        } else {
            editable.insert(maxLength, separator);
        }
        parseExpiry(editable.toString());

        return editable;
    }

    public final void parseExpiry(String rawExpiry) {

        // Text without the separator leaves month and year unchanged. split drops trailing empty
        // parts, so "12/" sets only the month; a two-digit year gets the current year divided by
        // 100 in front, other lengths stay as typed.
        if (!rawExpiry.contains(separator))
            return;
        String[] dateParts = rawExpiry.split(separator);
        if (dateParts.length > 0) {
            month = dateParts[0];
        }
        if (dateParts.length > 1) {
            String rawYear = dateParts[1];
            year = rawYear.length() == 2 ? Calendar.getInstance().get(Calendar.YEAR) / 100 + rawYear : rawYear;
        }
    }
}
