/*
 * Opens the measurement preferences lazily. ensureReady must run before getPreferences, which
 * throws otherwise.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

/** Measurement's shared preferences, opened by [ensureReady]. */
class PreferenceStore(@JvmField val host: Any?) {
    private var preferences: SharedPreferences? = null

    fun ensureReady() {
        if (preferences == null) {
            // host must be a MeasurementHost or the cast throws. Repeated calls reuse the
            // preferences already opened.
            preferences = (host as MeasurementHost).context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE)
        }
    }

    fun getPreferences(): SharedPreferences = checkNotNull(preferences) { "ensureReady() has not run" }
}
