/*
 * Handles the keyboard's Next action by moving focus to the alternate input when the host asks for
 * it, or else to the next input, and consumes the event. Other actions return false so default
 * handling runs.
 */
package app.checkout.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class EditorActionListener implements TextView.OnEditorActionListener {

	public final CheckoutForm host;

	public EditorActionListener( CheckoutForm host) {
		this.host = host;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			boolean checked = host.shouldFocusAlternateInput();
			if (checked) {
				host.alternateInputLayout.getEditText().requestFocus();
			} else {
				host.nextInputLayout.getEditText().requestFocus();
			}
			return true;
		}
		return false;
	}
}
