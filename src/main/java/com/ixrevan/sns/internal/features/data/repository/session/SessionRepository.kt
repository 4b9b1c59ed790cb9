/*
 * Hands out per-key counters: the first call for a key returns 0 and the next returns 1. All
 * callers share one counter per key.
 */
package com.ixrevan.sns.internal.features.data.repository.session

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Numbers the frames sent per session key, across the uploaders of that session. */
class SessionRepository {
    private val sent = ConcurrentHashMap<String, AtomicInteger>()

    fun nextIndex(sessionKey: String): Int = sent.getOrPut(sessionKey) { AtomicInteger() }.getAndIncrement()
}
