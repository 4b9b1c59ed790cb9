/*
 * Detects optional modules and hardware support at runtime. A module counts as present when its
 * entry class loads; device key attestation depends on the hardware keystore feature flag.
 */
package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.content.pm.PackageManager

/** Optional SDK modules: each is available when its entry class is on the class path. */
internal object FeatureAvailability {
    fun isVideoIdentAvailable() = has("com.ixrevan.sns.videoident.SNSVideoIdent")
    fun isEidAvailable() = has("com.ixrevan.sns.eid.SNSEid")
    fun isNfcAvailable() = has("com.ixrevan.sns.nfc.SNSNfc")
    fun isDynamicFeatureAvailable() = has("com.ixrevan.sns.dynamic.SNSDynamicFeature")
    fun isFishermanAvailable() = has("com.ixrevan.sns.fisherman.SNSFisherman")

    /**
     * runCatching turns ClassNotFoundException into false. Each call tries to load the class
     * again; nothing is cached.
     */
    private fun has(className: String) = runCatching { Class.forName(className) }.isSuccess
}

/** Device key attestation needs a hardware-backed keystore. */
internal fun isDkaEnabled(context: Context): Boolean =
    context.packageManager.hasSystemFeature(PackageManager.FEATURE_HARDWARE_KEYSTORE)
