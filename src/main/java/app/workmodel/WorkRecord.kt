/*
 * Mirrors one work spec row as mutable fields with WorkManager's defaults, plus nested
 * constraints. A new record is enqueued, with no delay, no period and no constraints.
 */
package app.workmodel

import android.net.NetworkRequest
import androidx.work.BackoffPolicy
import androidx.work.ContentUriTriggers
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo

/** One stored work request: the columns of a work spec row. */
class WorkRecord(@JvmField val id: String, @JvmField val workerClassName: String) {
    /**
     * Stored through WorkTypeConverters.stateToInt.
     */
    @JvmField var state: WorkInfo.State = WorkInfo.State.ENQUEUED
    /**
     * Combines the outputs of prerequisite work into this work's input. The default merger keeps
     * the later value when keys clash.
     */
    @JvmField var inputMergerClassName: String = "androidx.work.OverwritingInputMerger"
    @JvmField var input: Data = Data.EMPTY
    @JvmField var output: Data = Data.EMPTY
    /**
     * Durations and times here are in milliseconds.
     */
    @JvmField var initialDelay: Long = 0
    /**
     * A zero interval marks one-time work. A positive interval makes the work periodic, and
     * flexDuration is the window at the end of each period.
     */
    @JvmField var intervalDuration: Long = 0
    @JvmField var flexDuration: Long = 0
    @JvmField var constraints: Constraints = Constraints()
    @JvmField var runAttemptCount: Int = 0
    @JvmField var backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL
    /**
     * 30,000 ms, the base delay between retries under backoffPolicy.
     */
    @JvmField var backoffDelayDuration: Long = 30_000
    /**
     * -1 until the work is first enqueued. scheduleRequestedAt uses -1 the same way.
     */
    @JvmField var lastEnqueueTime: Long = -1
    @JvmField var minimumRetentionDuration: Long = 0
    @JvmField var scheduleRequestedAt: Long = -1
    @JvmField var expedited: Boolean = false
    /**
     * Applies only when expedited is set. By default, work out of expedited quota runs as ordinary
     * work.
     */
    @JvmField var outOfQuotaPolicy: OutOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
    @JvmField var periodCount: Int = 0
    @JvmField var generation: Int = 0
    /**
     * Long.MAX_VALUE means the next run time is not overridden.
     */
    @JvmField var nextScheduleOverride: Long = Long.MAX_VALUE
    @JvmField var overrideGeneration: Int = 0
    /**
     * -256 means no stop reason has been recorded.
     */
    @JvmField var stopReason: Int = -256
    @JvmField var traceTag: String? = null
    @JvmField var backoffOnInterruption: Boolean? = false

    /** What the work waits for before it runs. */
    class Constraints {
        @JvmField var requiredNetworkType: NetworkType = NetworkType.NOT_REQUIRED
        /**
         * Stored through networkRequestToBytes, where null becomes an empty array.
         */
        @JvmField var networkRequest: NetworkRequest? = null
        @JvmField var requiresCharging: Boolean = false
        @JvmField var requiresDeviceIdle: Boolean = false
        @JvmField var requiresBatteryNotLow: Boolean = false
        @JvmField var requiresStorageNotLow: Boolean = false
        /**
         * -1 leaves the content-trigger delays unset. triggerMaxDelay uses -1 the same way.
         */
        @JvmField var triggerUpdateDelay: Long = -1
        @JvmField var triggerMaxDelay: Long = -1
        /**
         * Stored through WorkTypeConverters.triggersToBytes.
         */
        @JvmField var contentTriggers: ContentUriTriggers = ContentUriTriggers()
    }
}
