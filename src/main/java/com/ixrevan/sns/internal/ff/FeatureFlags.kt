/*
 * Holds the names the server enabled, their optional values, and a process-wide current set.
 * FeatureFlagsHolder keeps one volatile instance, empty until set is called, so every thread reads
 * the newest set. Flag objects look their name up in that holder on each call rather than caching
 * a result.
 */
package com.ixrevan.sns.internal.ff

import com.ixrevan.sns.internal.ff.model.FeatureFlag

/** The feature flags the SDK's server enabled for this session. */
class FeatureFlags(private val enabled: Set<String> = emptySet(), private val values: Map<String, FeatureFlag> = emptyMap()) {

    /**
     * Checks membership only; the values map is not consulted here.
     */
    fun isEnabled(name: String): Boolean = name in enabled

    fun isFingerprintEnabled(): Boolean = isEnabled("fingerprint")

    /** The flag as the server sent it, with its value; a name only enabled has none. */
    fun flag(name: String): FeatureFlag = values[name] ?: FeatureFlag(isEnabled(name))

    class Flag(private val name: String) {
        fun isEnabled(): Boolean = FeatureFlagsHolder.get().isEnabled(name)
    }

    object FeatureFlagsHolder {
        @Volatile
        private var current = FeatureFlags()

        @JvmStatic
        fun get(): FeatureFlags = current

        @JvmStatic
        fun set(flags: FeatureFlags) {
            current = flags
        }

        @JvmStatic
        fun getBadPhotosFlag(): FeatureFlag = get().flag("badPhotos")
    }

    companion object {
        val cameraFullScreen = Flag("cameraFullScreen")
    }
}
