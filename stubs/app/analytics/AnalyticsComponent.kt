// Stand-in for the measurement event logger (shortened N = set user property, K = log event):
// keeps what it is given so the app can read it back.
package app.analytics

import android.os.Bundle

open class AnalyticsComponent {
    class Event(val origin: String, val name: String, val params: Bundle, val time: Long, val elapsed: Long)

    @JvmField val userProperties = LinkedHashMap<String, Any?>()
    @JvmField val events = ArrayList<Event>()

    fun N(time: Long, value: Any?, origin: String, name: String) { userProperties[name] = value }

    fun K(origin: String, name: String, params: Bundle, time: Long, elapsed: Long) {
        events.add(Event(origin, name, params, time, elapsed))
    }
}
