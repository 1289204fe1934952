/*
 * When an input gains focus, posts a ScrollToViewRunnable for the view that now holds focus inside
 * form.scrollView, to run 300 ms later; text changes are ignored.
 */
package app.checkout.ui;

import android.text.Editable;
import android.view.View;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;

public class ScrollOnFocusListener implements InputLayout.c {
    public final CheckoutForm form;

    public ScrollOnFocusListener(CheckoutForm form) {
        this.form = form;
    }

    @Override
    public void a(boolean hasFocus) {
        if (hasFocus) {
            // findFocus searches the scroll view's hierarchy; the posted runnable receives both
            // the form and that view.
            View scrollToView = form.scrollView.findFocus();

            // scroll after a short delay
            scrollToView.postDelayed(new ScrollToViewRunnable(form, scrollToView), 300);
        }
    }
    
    @Override
    public void b(Editable text) {
        // nothing to do here
    }
}
