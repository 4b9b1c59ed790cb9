/*
 * Formats durations for display.
 */
package com.ixrevan.sns.internal.features.presentation.utils

import java.util.Locale
import java.util.concurrent.TimeUnit

internal object TimeFormatter {
    /** [millis] as minutes and seconds, "mm:ss". */
    fun format(millis: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        // Locale.US keeps the digits ASCII whatever the device locale; minutes are not capped, so
        // 3,725,000 ms is 3725 s and shows as 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
