// Stand-in for the shortened event target of a library's event dispatch: receives events.
package targets

open class EventTarget(@JvmField val name: String)
