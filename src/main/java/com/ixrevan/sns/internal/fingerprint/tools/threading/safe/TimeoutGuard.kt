/*
 * Keeps a per-thread nesting counter that callers raise and lower around time-limited tasks.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading.safe

import com.ixrevan.sns.internal.log.AppLog

/**
 * Counts, per thread, the tasks [SafeTimeoutRunner] runs there, so a time-limited call made from
 * inside such a task is told apart.
 */
object TimeoutGuard {
    private val depth = ThreadLocal.withInitial { 0 }

    fun enter() = depth.set(depth.get() + 1)

    /**
     * enter and exit must be paired; a missed exit leaves a reused pool thread marked active for
     * every later task it runs.
     */
    fun exit() = depth.set(depth.get() - 1)

    fun isActive(): Boolean = depth.get() > 0

    fun onNestedCall() = AppLog.w("SafeTimeoutRunner", "Nested runWithTimeout call on ${Thread.currentThread().name}")
}
