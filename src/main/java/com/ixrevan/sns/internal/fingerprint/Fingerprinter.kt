/*
 * Reads a few device signals (build, screen, locale, time zone) and offers a time-limited way to
 * collect them as a map. collectFingerprints runs signals through SafeTimeoutRunner with a
 * one-second limit and casts whatever comes back to a string map. When the result is not a Map, it
 * logs a warning and returns an empty map instead.
 */
package com.ixrevan.sns.internal.fingerprint

import android.content.Context
import android.os.Build
import com.ixrevan.sns.internal.core.common.toMap
import com.ixrevan.sns.internal.fingerprint.tools.threading.safe.SafeTimeoutRunner
import com.ixrevan.sns.internal.log.AppLog
import java.util.Locale
import java.util.TimeZone

/** Reads the device signals of a fingerprint. */
class Fingerprinter(private val context: Context) {
    fun signals(): List<Pair<String, Any?>> {
        // Size and density come from the resources' display metrics, giving values such as
        // "1080x2400" and 440.
        val metrics = context.resources.displayMetrics
        return listOf(
            "Build Fingerprint" to Build.FINGERPRINT,
            "Screen Size" to "${metrics.widthPixels}x${metrics.heightPixels}",
            "Screen Density" to metrics.densityDpi,
            "Locale" to Locale.getDefault().toLanguageTag(),
            "Time Zone" to TimeZone.getDefault().id,
        )
    }
}

/** The signals, read off the caller's thread within a second; none when that fails. */
@Suppress("UNCHECKED_CAST")
fun Fingerprinter.collectFingerprints(): Map<String, String?> =
    SafeTimeoutRunner.runWithTimeout(1000L) { signals().toMap() } as? Map<String, String?>
        ?: emptyMap<String, String?>().also { AppLog.w("Fingerprinter", "Signals not read in time") }
