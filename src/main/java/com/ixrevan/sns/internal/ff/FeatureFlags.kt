package com.ixrevan.sns.internal.ff

/** The feature flags the SDK's server enabled for this session. */
class FeatureFlags(private val enabled: Set<String> = emptySet()) {

    fun isEnabled(name: String): Boolean = name in enabled

    fun isFingerprintEnabled(): Boolean = isEnabled("fingerprint")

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
    }

    companion object {
        val cameraFullScreen = Flag("cameraFullScreen")
    }
}
