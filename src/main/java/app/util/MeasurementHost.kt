/*
 * Pairs the app's context with the shared default clock, taken once at construction.
 */
package app.util

import android.content.Context
import com.google.android.gms.common.util.Clock
import com.google.android.gms.common.util.DefaultClock

/** What measurement runs in: the app's context and the clock. */
class MeasurementHost(@JvmField val context: Context) {
    @JvmField
    val clock: Clock = DefaultClock.getInstance()
}
