/*
 * Logs formatted debug text under the tag "Reporter" and keeps the parts it was built with as a
 * list.
 */
package app.support

import android.util.Log

/** Reports what a component does; also built with the parts of a transport runtime it reports on. */
open class Reporter(vararg parts: Any?) {
    @JvmField val parts: List<Any?> = parts.toList()

    open fun debug(format: String, vararg args: Any?) {
        Log.d("Reporter", String.format(format, *args))
    }
}
