package app.util

import android.os.Handler

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.zzhs
import com.google.android.gms.internal.measurement.zzid
import com.google.android.gms.measurement.internal.d_2

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Objects

import app.bridge.ResultAdapter
import app.dispatch2.TaskRunnable
import app.work.WorkToken

/**
 * The fields take different types depending on the method. cancel and schedule treat them as a
 * handler holder, a lock and a token map. addEvent treats them as lists and a running total.
 * resetState treats them as preference keys. An instance must be set up for one of these uses
 * only.
 */
class DelayedTaskQueue {

    @JvmField
    var target: Any? = null

    @JvmField
    var destination: Any? = null

    @JvmField
    var events: Any? = null

    @JvmField
    var tasks: Any? = null

    @JvmField
    var delayMillis: Long = 0

    constructor(measurementService: d_2) {
        Objects.requireNonNull(measurementService)
        tasks = measurementService
    }

    constructor()

    /**
     * Remove the runnable so that it cannot be executed once it comes off the delay queue.
     */
    fun cancel(token: WorkToken) {
        var runnable: Runnable?
        synchronized(events!!) { runnable = (tasks as LinkedHashMap<WorkToken, Runnable>).remove(token) }
        if (runnable != null) {
            ((target as ResultAdapter).target as Handler).removeCallbacks(runnable!!)
        }
    }

    /**
     * Registers the task for the token and posts it to run after [delayMillis].
     */
    fun schedule(token: WorkToken) {
        val runnable = TaskRunnable(3, this, token)
        // The runnable is registered under the lock before it is posted, so cancel can find it.
        synchronized(events!!) { (tasks as LinkedHashMap<WorkToken, Runnable>).put(token, runnable) }
        ((target as ResultAdapter).target as Handler).postDelayed(runnable, delayMillis)
    }

    /**
     * Adds the given event to the currently pending batch of events. Returns true if the event was
     * added and the batch can still take more events.
     */
    fun addEvent(timestamp: Long, event: zzhs): Boolean {
        Preconditions.checkNotNull(event)

        if (events == null) {
            events = ArrayList<zzhs>()
        }
        if (destination == null) {
            destination = ArrayList<Long>()
        }
        if ((events as ArrayList<zzhs>).isNotEmpty()) {
            // Events must fall in the same hour bucket. 7,200,000 and 10,799,999 both divide to 2,
            // while 10,800,000 gives 3 and is rejected.
            if ((events as ArrayList<zzhs>)[0].zzf() / 1000L / 60L / 60L != event.zzf() / 1000L / 60L / 60L) {
                return false
            }
        }
        val events = (this.events as ArrayList<zzhs>)
        // delayMillis serves here as the running total plus this event's zzcq(). A limit below 0
        // counts as 0.
        val newBatchSize = delayMillis + event.zzcq()
        val service = tasks as d_2
        // With this flag on, the first event of a batch is accepted even when it alone reaches the
        // limit.
        if (service.e0()
                .isEnabled(null, MeasurementFlags.firstEventSizeExemption)
        ) {
            if (!events.isEmpty()) {
                service.e0()
                if (newBatchSize >= Math.max(0, MeasurementFlags.maxBatchSizeBytes.get(null))) {
                    return false
                }
            }
        } else {
            service.e0()
            if (newBatchSize >= Math.max(0, MeasurementFlags.maxBatchSizeBytes.get(null))) {
                return false
            }
        }
        // Updated only after every check passes, so a rejected event leaves the batch unchanged.
        delayMillis = newBatchSize
        events.add(event)
        (destination as ArrayList<Long>).add(timestamp)
        val appId = (target as zzid?)?.zzA()
        val maxBatchSize: Int = service.e0().getIntValue(appId, MeasurementFlags.maxEventsPerBatch)
        // A configured maximum below 1 counts as 1, so a batch of one is already full.
        return events.size < Math.max(1, maxBatchSize)
    }

    /**
     * Removes the two stored preference keys and records the current time under the third one.
     */
    fun resetState() {
        val store = tasks as PreferenceStore
        // Must run before getPreferences().
        store.ensureReady()
        // Fails fast when the clock is missing
        (store.host as MeasurementHost).clock.javaClass
        val currentTimeMillis = System.currentTimeMillis()
        val editor = store.getPreferences().edit()
        editor.remove(destination as String?)
        editor.remove(events as String?)
        editor.putLong(target as String?, currentTimeMillis)
        // apply() writes asynchronously. The removals and the new timestamp are committed
        // together.
        editor.apply()
    }
}
