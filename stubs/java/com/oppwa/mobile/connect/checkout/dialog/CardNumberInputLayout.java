// Stand-in for the payment provider SDK's card number input widget (its short member names kept).
package com.oppwa.mobile.connect.checkout.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import app.checkout.ui.IbanFormatWatcher;
import app.checkout.ui.PatternRule;

/**
 * A number field grouped by a mask; its digits must match the rule's pattern.
 */
public class CardNumberInputLayout extends InputLayout {
    public PatternRule rule;

    public CardNumberInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /** Sets the mask ("#" a digit, " " a separator) and the rule, whose flags is its error message. */
    public void j(String mask, PatternRule rule) {
        this.rule = rule;
        editText.addTextChangedListener(new IbanFormatWatcher(' ', mask));
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mask.length())});
    }

    @Override
    public boolean i() {
        if (rule != null && !rule.pattern.matcher(getText().replace(" ", "")).matches()) {
            showError(rule.flags);
            return false;
        }
        return super.i();
    }
}
