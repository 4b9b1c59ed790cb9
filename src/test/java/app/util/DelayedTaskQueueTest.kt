/*
 * Covers DelayedTaskQueue in three roles. It schedules delayed work on the main looper with
 * cancellation, and it admits measurement events into a batch by time window and total size. It
 * also resets preference state by removing two keys and stamping a third. Each role is configured
 * through the same public fields or constructor, and the tests assign only the fields that role
 * uses.
 */
package app.util

import android.os.Handler
import android.os.Looper
import app.bridge.ResultAdapter
import app.work.WorkToken
import callbacks.MultiCallback
import com.google.android.gms.internal.measurement.zzhs
import com.google.android.gms.measurement.internal.d_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DelayedTaskQueueTest {

    @Test
    fun scheduledTaskIsCancelledBeforeItRuns() {
        val handler = Handler(Looper.getMainLooper())
        val tasks = LinkedHashMap<WorkToken, Runnable>()
        val stopped = mutableListOf<Any?>()
        val queue = DelayedTaskQueue().apply {
            // The adapter posts through the main-looper handler. After the 5,000 ms delay, the
            // stop callback receives the token and code 3.
            target = ResultAdapter(handler, 0); destination = MultiCallback(null, null) { token, code -> stopped.addAll(listOf(token, code)) }
            events = Any(); this.tasks = tasks; delayMillis = 5_000
        }
        val kept = WorkToken("w1")
        val dropped = WorkToken("w2")
        queue.schedule(kept)
        queue.schedule(dropped)
        val task = tasks.getValue(dropped)
        // Cancelling removes both the map entry and the posted runnable, so the dropped token
        // never stops.
        queue.cancel(dropped)
        assertFalse(handler.hasCallbacks(task) || tasks.containsKey(dropped))
        // At 4,999 ms nothing has fired. One more millisecond reaches the 5,000 ms delay, and only
        // the kept token stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_999))
        assertTrue(stopped.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf(kept, 3), stopped)
    }

    @Test
    fun eventsAreRefusedAcrossAnHourOrPastTheBatchLimit() {
        val queue = DelayedTaskQueue(d_2())
        // The first event at 7,200,000 opens the window. 10,799,999 is 3,599,999 ms later and
        // fits, while 10,800,000 is exactly 3,600,000 ms later and is refused.
        assertTrue(queue.addEvent(1, zzhs(7_200_000, 10)))
        assertTrue(queue.addEvent(2, zzhs(10_799_999, 10)))
        assertFalse(queue.addEvent(3, zzhs(10_800_000, 10)))
        // Two accepted events of size 10 make 20. Adding 65,516 would reach 65,536 and is refused,
        // while 65,515 reaches 65,535 and is accepted.
        assertFalse(queue.addEvent(4, zzhs(7_200_000, 65_516)))
        assertTrue(queue.addEvent(5, zzhs(7_200_000, 65_515)))
        // Accepted ids collect in destination in order, and refused ones are absent.
        assertEquals(listOf(1L, 2L, 5L), queue.destination)
        // By default, a single event of 70,000 is refused even as the first one.
        assertFalse(DelayedTaskQueue(d_2()).addEvent(1, zzhs(0, 70_000)))

        val service = d_2()
        // With the first-event exemption on, an oversized first event is accepted. With max events
        // per bundle at 2, a second event is refused in both queues built on this service.
        service.e0().values["measurement.upload.first_event_size_exemption"] = true
        service.e0().values["measurement.upload.max_events_per_bundle"] = 2
        val exempt = DelayedTaskQueue(service)
        assertTrue(exempt.addEvent(1, zzhs(0, 70_000)))
        assertFalse(exempt.addEvent(2, zzhs(0, 1)))
        val small = DelayedTaskQueue(service)
        assertTrue(small.addEvent(1, zzhs(0, 1)))
        assertFalse(small.addEvent(2, zzhs(0, 1)))
    }

    @Test
    fun resetStateDropsTwoKeysAndStampsTheThird() {
        val app = RuntimeEnvironment.getApplication()
        val store = PreferenceStore(MeasurementHost(app))
        val queue = DelayedTaskQueue().apply { tasks = store; destination = "a"; events = "b"; target = "t" }
        // ensureReady must run before getPreferences is used.
        store.ensureReady()
        store.getPreferences().edit().putLong("a", 1).putLong("b", 2).commit()
        val before = System.currentTimeMillis()
        // The keys come from the fields: destination a and events b are removed, and target t
        // receives the current time.
        queue.resetState()
        val prefs = store.getPreferences()
        assertFalse(prefs.contains("a") || prefs.contains("b"))
        assertTrue(prefs.getLong("t", 0) >= before)
    }
}
