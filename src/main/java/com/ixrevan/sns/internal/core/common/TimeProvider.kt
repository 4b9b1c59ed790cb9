/*
 * An overridable clock, plus a helper that turns name-value pairs into fingerprint signals.
 */
package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.SignalNameUtils

open class TimeProvider {
    /**
     * Open, so a subclass can return a fixed time.
     */
    open fun now(): Long = System.currentTimeMillis()
}

/** Named values as fingerprint signals: snake-case names, values as text. */
internal fun List<Pair<String, Any?>>.toMap(): Map<String, String?> =
    associate { (name, value) -> SignalNameUtils.normalizeSignalName(name) to value?.toString() }
