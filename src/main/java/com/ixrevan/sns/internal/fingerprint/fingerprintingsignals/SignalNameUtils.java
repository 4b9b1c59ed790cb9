/*
 * Turns a signal name into a lowercase key with spaces replaced by underscores, for example
 * "Screen Size" becomes "screen_size".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import java.util.Locale;

public abstract class SignalNameUtils {
    public static final String normalizeSignalName(String name) {
        return toSnakeCase(name);
    }

    public static final String toSnakeCase(String name) {
        // Locale.ROOT keeps the lowercasing the same on every device locale. Only spaces are
        // replaced; other separators stay.
        return kotlin.text.StringsKt.replace(name, " ", "_", false).toLowerCase(Locale.ROOT);
    }
}
