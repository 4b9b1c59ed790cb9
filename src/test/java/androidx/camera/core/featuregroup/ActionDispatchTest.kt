/*
 * Robolectric tests that build an action from a target object and a role number, run it at once,
 * and check either the effect on the target or the value returned. They cover forwarding actions,
 * rescheduling WorkManager work against JobScheduler, opening named databases, and relaunching an
 * activity.
 */
package androidx.camera.core.featuregroup

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.util.Size
import androidx.appcompat.app.c0_2
import androidx.work.WorkInfo.State.*
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import com.ixrevan.idensic.mobile.sdk.plugin.MethodCallHandler
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActionDispatchTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds the action and invokes it immediately, returning its result, so each assertion
     * exercises exactly one role.
     */
    private fun act(o: Any?, i: Int) = a_2(o, i).invoke()

    @Test
    fun forwardingActionsReachTheirTargets() {
        val feature = GroupableFeature(); act(feature, 0); assertEquals(1, feature.calls)
        val handler = MethodCallHandler(); act(handler, 1); assertNotNull(handler.args)
        val holder = g.a0_2(); assertSame(holder, (act(holder, 2) as g.y_2).a)
        assertTrue((act(c0_2(), 3) as android.database.sqlite.SQLiteDatabase).isOpen)
        assertEquals(listOf<Any?>(1, 2), (act(arrayOf<Any?>(1, 2), 4) as Iterator<*>).asSequence().toList())
        val job = m5.j_2(); act(job, 5); assertEquals(1, job.calls)
        assertEquals("com.grandmarkets.flutter.share_provider", act(aa.o_2(app, null), 7))
        assertSame(app.getSystemService(CameraManager::class.java), act(dev.steenbakker.mobile_scanner.c_2(app), 8))
        // The test expects a plain lambda to run with its result dropped: the flag flips, but Unit
        // comes back instead of 5.
        var ran = false; assertEquals(Unit, act({ ran = true; 5 }, 10)); assertTrue(ran)
        val sizes = listOf(Size(640, 480))
        assertEquals(sizes, act(u0.a_2 { if (it == 34) sizes else emptyList() }, 12))
        val poly = act(PolymorphicSerializer(String::class), 11) as SerialDescriptor
        val real = PolymorphicSerializer(String::class).descriptor
        assertEquals(real.serialName, poly.serialName); assertEquals(real.kind, poly.kind)
        // A polymorphic descriptor has two elements, named type and value, as the library's own
        // descriptor does.
        assertEquals(listOf("type", "value"), (0 until poly.elementsCount).map { poly.getElementName(it) })
        val unit = act(td.a_2(), 14) as SerialDescriptor
        assertEquals(Unit.serializer().descriptor.serialName, unit.serialName); assertEquals(Unit.serializer().descriptor.kind, unit.kind)
        val h = vd.h_2(unit, arrayOf(poly))
        // Two wrappers built from equal parts must give equal results, while one with no element
        // descriptors must give a different result.
        assertEquals(act(vd.h_2(unit, arrayOf(poly)), 13), act(h, 13)); assertNotEquals(act(vd.h_2(unit, arrayOf()), 13), act(h, 13))
    }

    @Test
    fun reschedulingCancelsPendingJobsThenSchedulesUnfinishedWork() {
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        // A pending job is scheduled first so the test can observe rescheduling cancel it.
        scheduler.schedule(JobInfo.Builder(7, ComponentName(app, "x.Job")).setOverrideDeadline(1000).build())
        // Queries run on the calling thread, so the test needs no waiting.
        val db = WorkDatabase.create(app, { it.run() }, true)
        for ((id, state) in listOf("a" to ENQUEUED, "b" to SUCCEEDED, "c" to ENQUEUED))
            // All three specs have a schedule request time, so only their state decides which are
            // handed out again: the two ENQUEUED specs, not the SUCCEEDED one.
            db.workSpecDao().insertWorkSpec(WorkSpec(id, "W").also { it.state = state; it.scheduleRequestedAt = 1 })
        val scheduled = ArrayList<String>()
        act(androidx.work.impl.b_2(app, null, db, listOf(m5.g_2.Scheduler { scheduled.addAll(it) })), 6)
        assertTrue(scheduler.allPendingJobs.isEmpty())
        assertEquals(listOf("a", "c"), scheduled.sorted())
        // The finished spec keeps its request time untouched.
        assertEquals(1L, db.workSpecDao().getWorkSpec("b").scheduleRequestedAt)
    }

    @Test
    fun namedDatabaseGoesToNoBackupDirWithWalApplied() {
        val helper = act(p4.d_2(app, "w.db", null, true, false, true), 9) as android.database.sqlite.SQLiteOpenHelper
        // With the first set of flags, the name must resolve under noBackupFilesDir with
        // write-ahead logging on; with all flags false, it stays a bare name and WAL is off.
        assertEquals(File(app.noBackupFilesDir, "w.db").absolutePath, helper.databaseName)
        assertTrue(helper.writableDatabase.isWriteAheadLoggingEnabled)
        val plain = act(p4.d_2(app, "p.db", null, false, false, false), 9) as android.database.sqlite.SQLiteOpenHelper
        assertEquals("p.db", plain.databaseName); assertFalse(plain.writableDatabase.isWriteAheadLoggingEnabled)
    }

    @Test
    fun otherActionsRelaunchTheAppWithOnlyClearTop() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        act(activity, 15)
        val started = shadowOf(activity).nextStartedActivity
        // Only FLAG_ACTIVITY_CLEAR_TOP may be set and no package, so the launch is resolved by its
        // component alone.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags); assertNull(started.`package`)
        assertEquals("com.example.app.MainActivity", started.component!!.className)
    }
}
