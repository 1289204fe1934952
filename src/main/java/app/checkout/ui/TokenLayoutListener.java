/*
 * Runs once after the first token row is laid out. It computes a shared row width into the adapter
 * and rebinds all rows to apply it.
 */
package app.checkout.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public class TokenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final TokenAdapter adapter;
	public final TokenAdapter.TokenViewHolder holder;

	public TokenLayoutListener( TokenAdapter adapter,  TokenAdapter.TokenViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onGlobalLayout() {
		View itemView = holder.itemView;
		itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

		// fit the whole-item count minus half an item into availableWidth
		double visibleItems = adapter.availableWidth / itemView.getWidth() - 0.5;
		double widthScale = adapter.availableWidth / visibleItems / itemView.getWidth();
		adapter.itemWidth = (int) (itemView.getWidth() * widthScale);
		adapter.notifyDataSetChanged();
	}
}
