/*
 * Buffers analytics events and delivers them in order. Events from the builders,
 * AnalyticsEvent.send and AnalyticsEventSender enter one unlimited channel. After setRepository
 * and start, a single coroutine drains the channel into the repository. Events sent before start
 * wait in the channel.
 */
package com.ixrevan.sns.internal.core.analytics

import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.log.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** Events the SDK itself reports. */
internal enum class SdkEvent(val value: String) {
    Init("msdkInit"),
}

/** One analytics event: its name and properties. */
internal data class AnalyticsEvent(val name: String, val payload: Map<String, Any?>) {
    fun send() = AnalyticsManager.send(this)

    /** Adds the time the event happened, unless the payload has one. */
    fun withDefaults() = copy(payload = mapOf("timestamp" to System.currentTimeMillis()) + payload)

    fun toEvent() = this
}

internal class SdkEventBuilder {
    private var name: String? = null
    private var payload: Map<String, Any?> = emptyMap()

    fun event(event: SdkEvent) = apply { name = event.value }
    /**
     * Replaces, rather than merges, any payload set earlier.
     */
    fun payload(payload: Map<String, Any?>) = apply { this.payload = payload.toMap() }
    /**
     * checkNotNull throws IllegalStateException when event was never called.
     */
    fun send() = AnalyticsManager.send(AnalyticsEvent(checkNotNull(name), payload))
}

internal fun buildEvent() = SdkEventBuilder()

/**
 * Queues events and, once started, hands them to the repository in order.
 */
internal object AnalyticsManager {

    // The buffer is unlimited, so trySend never suspends, and events sent before start wait here.
    private val queue = Channel<AnalyticsEvent>(Channel.UNLIMITED)
    // Work runs one at a time on IO, which keeps events in queue order. The SupervisorJob stops
    // one failed child from cancelling the scope.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    // Volatile, so a repository set on one thread is seen by the worker thread.
    @Volatile
    private var repository: AnalyticsRepository? = null
    private var job: Job? = null

    fun setRepository(repository: AnalyticsRepository) {
        this.repository = repository
    }

    @Synchronized
    fun start() {
        // The check sits under the lock, so repeated calls never start a second consumer; once the
        // job has ended, start launches a new one.
        if (job?.isActive == true) return
        job = scope.launch {
            // The loop suspends while the channel is empty and keeps running while the channel
            // stays open.
            for (event in queue) {
                try {
                    // With no repository set, the event is still taken off the queue but is not
                    // delivered.
                    repository?.sendEvent(event)
                } catch (e: Exception) {
                    // A failure on one event is logged and the loop moves on to the next.
                    AppLog.e("AnalyticsManager", "Failed to send ${event.name}", e)
                }
            }
        }
    }

    fun send(event: AnalyticsEvent) {
        queue.trySend(event)
    }
}
