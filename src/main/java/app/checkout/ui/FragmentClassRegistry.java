package app.checkout.ui;

import java.util.HashMap;

public class FragmentClassRegistry {
    /**
     * Maps payment option names to classes, created on first use
     */
    public static HashMap<String, Class<?>> classes;

    /**
     * Returns TRUE if the given payment option is mapped and available
     *
     * @param method The payment option name.
     * @return Whether the option is mapped and available.
     */
    public static boolean isRegistered(String method) {
        if (classes == null) {
            classes = new FragmentClassMap();
        }

        // Unknown names, names mapped to null, and options that AmountFormatter reports as
        // disabled all return false.
        return (classes.get(method) != null) && !AmountFormatter.isDisabled(method);
    }
}
