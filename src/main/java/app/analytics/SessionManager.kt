/*
 * Guards for session work: one fails on the main thread, the other when no host was given.
 */
package app.analytics

import android.os.Looper

/** Runs session work for its host on a worker thread. */
class SessionManager(@JvmField val host: Any?) {
    fun checkOnWorkerThread() {
        // A thread without a looper has a null looper, which differs from the main one and so
        // passes.
        check(Looper.myLooper() != Looper.getMainLooper()) { "Not called on the worker thread" }
    }

    fun checkInitialized() {
        checkNotNull(host) { "Not initialized" }
    }
}
