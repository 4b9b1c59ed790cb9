package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import java.util.Locale;

public abstract class SignalNameUtils {
    public static final String normalizeSignalName(String str) {
        return toSnakeCase(str);
    }

    public static final String toSnakeCase(String str) {
        // Locale.ROOT keeps the lowercased name identical on every device locale.
        return kotlin.text.StringsKt.replace(str, " ", "_", false).toLowerCase(Locale.ROOT);
    }
}
