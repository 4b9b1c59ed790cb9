/*
 * Writes debug messages to the platform log, and the inner channel uses its owner's tag so every
 * message shares one tag.
 */
package app.analytics

import android.util.Log

class AnalyticsLog(private val tag: String) {
    @JvmField val debug = Channel()

    fun getTag(): String = tag

    inner class Channel {
        fun log(message: String) { Log.d(tag, message) }
        /**
         * The value is appended after a colon, so a null value prints as "null".
         */
        fun logWith(value: Any?, message: String) { Log.d(tag, "$message: $value") }
    }
}
