// Stand-ins for datatransport's shortened client-metrics types (not served).
package a7

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

/** LogSourceMetrics: the dropped-event counts of one log source. */
data class c_2(val logSource: String, val events: List<LogEventDropped>)

/** ClientMetrics: time window (a), per-source metrics (b), global metrics (c), app namespace (d). */
class b_2(@JvmField val a: Any?, @JvmField val b: List<Any?>, @JvmField val c: Any?, @JvmField val d: String) {
    companion object {
        @JvmField val e = b_2(null, emptyList(), null, "")
    }
}

/** ClientMetrics builder; e builds. */
class a_2 {
    @JvmField var a: Any? = null
    @JvmField var b: ArrayList<Any?> = ArrayList()
    @JvmField var c: Any? = null
    @JvmField var d: String = ""

    fun e() = b_2(a, b, c, d)
}
