/*
 * Scrolls the form's scroll view down just enough that a view's bottom edge meets the top of the
 * bottom view, using screen positions.
 */
package app.checkout.ui;

import android.view.View;

public class ScrollToViewRunnable implements Runnable {
	public final CheckoutForm host;
	public final View view;

	public ScrollToViewRunnable( CheckoutForm host,  View view) {
		this.host = host;
		this.view = view;
	}

	@Override
	public void run() {
		View buttonView = host.bottomView;
		int[] buttonLocation = new int[2];
		buttonView.getLocationOnScreen(buttonLocation);
		int buttonTop = buttonLocation[1];

		View targetView = view;
		int[] viewLocation = new int[2];
		targetView.getLocationOnScreen(viewLocation);
		int viewTop = viewLocation[1];

		// With the bottom view's top at 1800 and a view at 1700 that is 150 high, the bottom edge
		// is at 1850, so it scrolls by 50.
		if (buttonTop < viewTop + view.getHeight()) {
			host.scrollView.scrollBy(0, viewTop + view.getHeight() - buttonTop);
		}
	}
}
