// Stand-in for the shortened event types of a library's event dispatch.
package events

import targets.EventTarget

open class Event(@JvmField val name: String)

fun interface EventHandler {
    fun handle(target: EventTarget, event: Event)
}
