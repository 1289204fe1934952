/*
 * Groups a regex Pattern with a case-insensitivity switch and an int of flags, all stored as
 * given.
 */
package app.checkout.ui;

import java.util.regex.Pattern;

public class PatternRule {
	public Pattern pattern;
	public boolean caseInsensitive;
	public int flags;

	public PatternRule( Pattern pattern, boolean caseInsensitive, int flags) {
		this.pattern = pattern;
		this.caseInsensitive = caseInsensitive;
		this.flags = flags;
	}
}
