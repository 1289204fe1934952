// Stand-in for the payment provider SDK's object helpers.
package app.payments.sdk.core.util;

public class ObjectUtils {
    /** Null-safe equals: two nulls are equal. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
