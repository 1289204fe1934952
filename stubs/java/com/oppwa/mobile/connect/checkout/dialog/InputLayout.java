// Stand-in for the payment provider SDK's checkout input widget (its short member names kept).
package com.oppwa.mobile.connect.checkout.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.checkout.model.ValidationStatus;
import app.checkout.ui.BrandInfo;
import app.checkout.ui.FocusChangeListener;

/**
 * A text field with a helper line below it that shows the helper text or the validation error.
 */
public class InputLayout extends LinearLayout {

    /** Validator: a() the default error, c(text) the error string resource or -1 when valid. */
    public interface b {
        int a();

        ValidationStatus b(String text, BrandInfo brand);

        int c(CharSequence text);
    }

    /** Listener: a(hasFocus) on focus changes, b(text) after each text change. */
    public interface c {
        void a(boolean hasFocus);

        void b(Editable text);
    }

    public c l;
    public b validator;
    public boolean optional;
    public String helperText;
    public final EditText editText;
    public final TextView helperView;
    private final int helperColor;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        helperView = new TextView(context);
        helperColor = helperView.getCurrentTextColor();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(helperView);
        editText.setOnFocusChangeListener(new FocusChangeListener(this));
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (l != null) {
                    l.b(s);
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHelperText(String text) {
        helperText = text;
        helperView.setText(text);
    }

    public void setInputValidator(b validator) {
        this.validator = validator;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    /** Shows a fixed value the shopper can't change. */
    public void setNotEditableText(String text) {
        editText.setText(text);
        editText.setEnabled(false);
    }

    /** Keeps the text when the form's view is built again (back from the order summary). */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("view", super.onSaveInstanceState());
        state.putString("text", getText());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(((Bundle) state).getParcelable("view"));
        setText(((Bundle) state).getString("text"));
    }

    /** Clears the text and any error. */
    public void c() {
        editText.setText("");
        d();
    }

    /** Validates the text, showing the error when it fails; an empty optional field passes. */
    public boolean i() {
        String text = getText();
        int error = validator == null || optional && text.isEmpty() ? -1 : validator.c(text);
        if (error == -1) {
            d();
            return true;
        }
        showError(error);
        return false;
    }

    protected void showError(int error) {
        helperView.setText(error);
        helperView.setTextColor(Color.RED);
    }

    /** Focus gained: the error gives way to the helper text. */
    public void d() {
        helperView.setText(helperText);
        helperView.setTextColor(helperColor);
    }

    /** Hook run after d() when the field gains focus; nothing more is needed here. */
    public void a() {
    }

    /** Moves the cursor to the end of the text. */
    public void g() {
        editText.setSelection(editText.length());
    }

    /** Right-to-left layouts: digits still read left to right, aligned to the end. */
    public void f() {
        editText.setTextDirection(View.TEXT_DIRECTION_LTR);
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }
}
