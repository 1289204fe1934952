/*
 * Pairs an int minimum and maximum, stored as given without checking their order.
 */
package app.checkout.ui;

public class Range {
	public int min;
	public int max;

	public Range(int min, int max) {
		this.min = min;
		this.max = max;
	}
}
