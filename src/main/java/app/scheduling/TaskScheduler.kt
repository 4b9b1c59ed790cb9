package app.scheduling

/** Schedules uploads of the events in [eventStore] for [context], on [clock]. */
class TaskScheduler(@JvmField val context: Any?, @JvmField val eventStore: Any?, @JvmField val clock: Any?, @JvmField val kind: Int)
