/*
 * Names the feature flags and decides whether a flag is on by whether its name is in a fixed set.
 */
package app.analytics

/** Flags read through AnalyticsConfig.isFlagEnabled. */
object FeatureFlags {
    const val useElapsedRealtime = "use_elapsed_realtime"
}

class AnalyticsConfig(@JvmField val enabledFlags: Set<String> = emptySet()) {
    /**
     * packageName is never read. With the default empty set every flag is off.
     */
    fun isFlagEnabled(packageName: String?, flag: String): Boolean = flag in enabledFlags
}
