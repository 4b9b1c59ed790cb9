// Stand-in for datatransport's LogEventDropped (not served): a count of events dropped for a reason.
package com.google.android.datatransport.runtime.firebase.transport

data class LogEventDropped(val eventsDroppedCount: Long, val reason: Reason) {
    enum class Reason(val number: Int) {
        /**
         * Only two of datatransport's reasons, so of maps its other codes, such as cache full, to
         * REASON_UNKNOWN.
         */
        REASON_UNKNOWN(0), MESSAGE_TOO_OLD(1);

        companion object {
            @JvmStatic fun of(number: Int) = values().firstOrNull { it.number == number } ?: REASON_UNKNOWN
        }
    }
}
