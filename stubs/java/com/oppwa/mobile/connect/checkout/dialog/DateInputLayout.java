// Stand-in for the payment provider SDK's expiry date input widget.
package com.oppwa.mobile.connect.checkout.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import app.checkout.ui.ExpiryDateTextWatcher;

/**
 * An "MM/YY" field; the separator is inserted as the month is typed.
 */
public class DateInputLayout extends InputLayout {
    public final ExpiryDateTextWatcher watcher = new ExpiryDateTextWatcher('/', 2);

    public DateInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        editText.addTextChangedListener(watcher);
    }

    public String getMonth() {
        return watcher.month;
    }

    /** The four-digit year. */
    public String getYear() {
        return watcher.year;
    }
}
