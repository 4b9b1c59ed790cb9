/*
 * Keeps the registered log sinks and flushes them on one background coroutine scope.
 */
package com.ixrevan.sns.internal.log.cacher

import com.ixrevan.sns.internal.log.AppLog
import com.ixrevan.sns.internal.log.logError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArraySet

internal object LogCacher {

    // Single-threaded IO scope so sinks are processed one after another
    val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    /**
     * A copy-on-write set ignores duplicate sinks and lets a flush iterate safely while new sinks
     * are added.
     */
    private val sinks: CopyOnWriteArraySet<LogSink> = CopyOnWriteArraySet()

    fun addSink(sink: LogSink) = sinks.add(sink)

    fun startFlush() = scope.launch {
        sinks.forEach { sink ->
            try {
                sink.processDir()
            } catch (t: Throwable) {
                logError(AppLog, "SinkWrapper", "Failed to processDir using $sink", t)
            }
        }
    }

    /**
     * Cancelling is permanent: later startFlush calls launch jobs that never run.
     */
    fun cancel() {
        scope.cancel()
    }
}
