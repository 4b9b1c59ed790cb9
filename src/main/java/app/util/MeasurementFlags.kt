/*
 * Declares each flag through a helper that also records it. Once the object has loaded, allFlags
 * holds every flag in declaration order.
 */
package app.util

/** The measurement flags this app reads, each with its default; [allFlags] lists them all. */
object MeasurementFlags {
    /** One flag: [get] gives the override when there is one, else the default. */
    class Flag<V>(@JvmField val name: String, @JvmField val defaultValue: V) {
        /**
         * Example: maxEventsPerBatch.get(null) is 1000 and get(500) is 500.
         */
        fun get(override: V?): V = override ?: defaultValue
    }

    @JvmField
    val allFlags = ArrayList<Flag<*>>()

    private fun <V> flag(name: String, defaultValue: V) = Flag(name, defaultValue).also { allFlags.add(it) }

    @JvmField
    val maxBatchSizeBytes = flag("measurement.upload.max_batch_size", 65536)

    @JvmField
    val maxEventsPerBatch = flag("measurement.upload.max_events_per_bundle", 1000)

    @JvmField
    val firstEventSizeExemption = flag("measurement.upload.first_event_size_exemption", false)
}
