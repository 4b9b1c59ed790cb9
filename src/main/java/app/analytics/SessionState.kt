/*
 * Keeps session values in atomics so threads can read and update them without locks, and judges
 * expiry from the last activity time.
 */
package app.analytics

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/** The stored session values; a session expires after sessionTimeoutMillis without activity. */
class SessionState(@JvmField var sessionTimeoutMillis: Long = 30 * 60 * 1000L) {
    @JvmField val lastActiveTime = AtomicLong()
    @JvmField val sessionId = AtomicLong()
    @JvmField val newSessionPending = AtomicBoolean()
    @JvmField val referrer = AtomicReference<String?>()

    /**
     * A session expires only when strictly more than the timeout has passed. With the default
     * 1,800,000 ms and lastActiveTime 0, now 1,800,000 is still live and 1,800,001 is expired.
     */
    fun isSessionExpired(now: Long): Boolean = now - lastActiveTime.get() > sessionTimeoutMillis
}
