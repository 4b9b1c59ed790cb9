/*
 * Checks receiver registration and file moving in PlatformCompat and the lambda form of
 * CorruptionHandler. Robolectric's shadow application grants permissions and lists registered
 * receivers, and a temporary directory holds the files being moved.
 */
package app.compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.datastore.core.CorruptionException
import org.robolectric.RuntimeEnvironment
import app.corruption.CorruptionHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class PlatformCompatTest {
    private val app = RuntimeEnvironment.getApplication()

    private class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {}
    }

    @Test
    fun notExportedReceiverNeedsTheAppsOwnPermission() {
        val permission = "com.grandmarkets.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
        val filter = IntentFilter("x")
        // Until the app's own not-exported permission is granted, registering a not-exported
        // receiver throws.
        assertThrows(RuntimeException::class.java) {
            PlatformCompat.registerReceiverCompat(app, Receiver(), filter, null, null, Context.RECEIVER_NOT_EXPORTED)
        }
        shadowOf(app).grantPermissions(permission)
        val notExported = Receiver()
        PlatformCompat.registerReceiverCompat(app, notExported, filter, null, null, Context.RECEIVER_NOT_EXPORTED)
        val exported = Receiver()
        PlatformCompat.registerReceiverCompat(app, exported, filter, "p.Q", null, Context.RECEIVER_EXPORTED)
        // Once the permission is granted, the not-exported receiver is registered behind it, while
        // the exported receiver keeps the permission it was given.
        val byReceiver = shadowOf(app).registeredReceivers.associateBy { it.broadcastReceiver }
        assertEquals(permission, byReceiver.getValue(notExported).broadcastPermission)
        assertEquals("p.Q", byReceiver.getValue(exported).broadcastPermission)
    }

    @Test
    fun moveFileReplacesTargetAndReportsFailure() {
        val dir = Files.createTempDirectory("move").toFile()
        val src = File(dir, "a").apply { writeText("new") }
        val dst = File(dir, "b").apply { writeText("old") }
        // Moving onto an existing file replaces its contents and removes the source.
        assertTrue(PlatformCompat.moveFile(src, dst))
        assertEquals("new", dst.readText())
        assertFalse(src.exists())
        // A second move returns false instead of throwing, because the source is already gone.
        assertFalse(PlatformCompat.moveFile(src, dst))
    }

    @Test
    fun corruptionHandlerGivesTheReplacementData() {
        val error = CorruptionException("bad")
        var seen: CorruptionException? = null
        // The handler receives the same exception, and its return value becomes the replacement
        // data.
        assertEquals("fresh", CorruptionHandler { seen = it; "fresh" }.handleCorruption(error))
        assertSame(error, seen)
        // An exception thrown by the lambda leaves handleCorruption with the same type.
        assertThrows(IllegalStateException::class.java) { CorruptionHandler { throw IllegalStateException() }.handleCorruption(error) }
    }
}
