/*
 * Reformats an Editable after each text change, with two exceptions: a change flagged by
 * skipNextChange, which is ignored once, and a drop of exactly one character, which goes to
 * onCharDeleted instead. previousLength carries the length from one call to the next. While format
 * runs, the field's own filters are replaced by blockingFilters (empty by default) and then
 * restored.
 */
package app.checkout.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

public abstract class FilteredTextWatcher implements TextWatcher {

    public int previousLength;

    public FilteredTextWatcher() {
        skipNextChange = false;

        blockingFilters = new InputFilter[0];
    }

    public abstract Editable format(Editable editable);

    public abstract void onCharDeleted(Editable editable);

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int end, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (skipNextChange) {
            skipNextChange = false;
            previousLength = editable.length();
            return;
        }
        // Only a loss of exactly one character counts as a deletion, for example 10 to 9; pasting
        // over text or removing several characters is reformatted instead.
        if (editable.length() - previousLength == -1) {
            previousLength = editable.length();
            onCharDeleted(editable);
            return;
        }
        previousLength = editable.length();
        InputFilter[] filters = editable.getFilters();
        // Filters are swapped out so that text changed by format is not rejected or cut by the
        // field's filters.
        editable.setFilters(blockingFilters);
        editable = format(editable);
        editable.setFilters(filters);
    }

    public boolean skipNextChange;
    public InputFilter[] blockingFilters;
}
