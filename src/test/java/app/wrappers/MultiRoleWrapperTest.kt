/*
 * Exercises MultiRoleWrapper in each role it can take: a session timer over SessionManager, a
 * picker of the first working security provider, and a forwarder to content, setup and option
 * builders. The session tests share one SessionState and one AnalyticsComponent. Their asserts
 * read the state, user properties and events that the wrapped AnalyticsService wrote, and the
 * callback given last to AnalyticsService counts into expired. Every session call runs through
 * onWorker, which blocks until the call finishes, so nothing is still in flight when the asserts
 * run.
 */
package app.wrappers

import android.app.ActivityManager
import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.os.Process
import org.robolectric.RuntimeEnvironment
import android.view.ContentInfo
import app.analytics.AnalyticsComponent
import app.analytics.AnalyticsConfig
import app.analytics.AnalyticsLog
import app.analytics.AnalyticsService
import app.analytics.SessionManager
import app.analytics.SessionState
import app.crypto.ProviderFactory
import app.setupimpl.SetupBuilderImpl
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MultiRoleWrapperTest {
    private val events = AnalyticsComponent()
    private val state = SessionState()
    /**
     * The lambda reads expired only when it is invoked, so declaring that field afterwards is
     * fine; the tests expect it to run once per expired session.
     */
    private val session = MultiRoleWrapper(SessionManager(
        AnalyticsService(state, AnalyticsLog("FA"), AnalyticsConfig(), events, { expired++ })))
    private var expired = 0

    /**
     * A fresh single-thread executor runs the block off the test thread; get() waits for it and
     * rethrows any failure wrapped in ExecutionException.
     */
    private fun onWorker(block: () -> Unit) = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun sessionStartSetsSidAndSendsStartEventsWithReferrer() {
        state.newSessionPending.set(true)
        // The session id is the time in whole seconds: 12_345_678 ms / 1000 = 12_345, stored as
        // sessionId, as the _sid user property and as the _sid event parameter.
        onWorker { session.startSession(12_345_678L, 5L) }
        assertEquals(12_345L, events.userProperties["_sid"])
        assertEquals(12_345L, state.sessionId.get())
        assertFalse(state.newSessionPending.get())
        assertEquals(listOf("_s"), events.events.map { it.name })
        assertEquals(12_345L, events.events[0].params.getLong("_sid"))

        // With a referrer stored, the next start adds a _ssr event carrying it as _ffr after its
        // _s event; 20_000_000 ms gives id 20_000.
        state.referrer.set("ref")
        onWorker { session.startSession(20_000_000L, 6L) }
        assertEquals(listOf("_s", "_s", "_ssr"), events.events.map { it.name })
        assertEquals("ref", events.events[2].params.getString("_ffr"))
    }

    @Test
    fun expiryInBackgroundOnlyMarksPendingUntilNextUpdate() {
        state.lastActiveTime.set(1_000L)
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
        // In the background the check only marks a new session as pending; the expiry callback,
        // the new session with id now / 1000 and its event all wait for the next
        // updateSessionTime.
        onWorker { session.checkSessionTimeout() }
        assertTrue(state.newSessionPending.get())
        assertTrue(events.events.isEmpty())

        val now = System.currentTimeMillis()
        onWorker { session.updateSessionTime(now, 0L) }
        assertEquals(1, expired)
        assertEquals(now / 1000, state.sessionId.get())
        assertFalse(state.newSessionPending.get())

        // One second later the session is still live, so no event is added and the expiry callback
        // does not run again.
        onWorker { session.updateSessionTime(now + 1_000L, 0L) }
        assertEquals(1, events.events.size)
        assertEquals(1, expired)

        state.lastActiveTime.set(1_000L)
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        // In the foreground the same check starts the new session at once, sending its event and
        // leaving nothing pending.
        onWorker { session.checkSessionTimeout() }
        assertEquals(2, events.events.size)
        assertFalse(state.newSessionPending.get())
    }

    private fun importance(value: Int) {
        val am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            pid = Process.myPid(); importance = value
        }))
    }

    @Test
    fun firstWorkingSecurityProviderIsUsed() {
        // Only providers missing from the JCA list are added, and only those are removed in
        // finally, so providers that were already registered stay.
        val added = listOf("GmsCore_OpenSSL", "AndroidOpenSSL").filter { Security.getProvider(it) == null }
        added.forEach { Security.addProvider(object : Provider(it, 1.0, "test") {}) }
        try {
            // The factory fails for the first provider name and returns "algorithm@provider" for
            // the others, so the expected result shows the providers are tried in order and a
            // failure is skipped.
            val engines = MultiRoleWrapper(ProviderFactory { s, p ->
                if (p.name == "GmsCore_OpenSSL") throw NoSuchAlgorithmException(p.name) else "$s@${p.name}"
            }, 3)
            assertEquals("AES@AndroidOpenSSL", engines.initWithFirstProvider("AES"))
            try {
                // When every provider fails, the thrown GeneralSecurityException has the first
                // failure as its cause, and that cause's message is the first provider's name.
                MultiRoleWrapper(ProviderFactory { _, p -> throw NoSuchAlgorithmException(p.name) }, 3)
                    .initWithFirstProvider("AES")
                fail()
            } catch (e: GeneralSecurityException) {
                assertEquals("GmsCore_OpenSSL", e.cause?.message)
            }
        } finally {
            added.forEach { Security.removeProvider(it) }
        }
    }

    @Test
    fun forwardingRolesReachTheirDelegates() {
        val content = MultiRoleWrapper(ClipData.newPlainText("l", "t"), ContentInfo.SOURCE_APP)
        content.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        content.setLinkUri(Uri.parse("https://example.com"))
        content.setExtras(Bundle().apply { putInt("k", 1) })
        val info = content.build().info.target as ContentInfo
        assertEquals(ContentInfo.SOURCE_APP, info.source)
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.flags)
        assertEquals(1, info.extras!!.getInt("k"))

        val setup = SetupBuilderImpl()
        // Each apply adds its own entry to the builder, so two calls give two entries.
        MultiRoleWrapper(null, 12).apply { apply(setup); apply(setup) }
        assertEquals(2, setup.entries.size)

        val format = zzrb()
        // The options that zza returns hold the very format object passed in, not a copy.
        val options = MultiRoleWrapper(format, 1).zza().options
        assertEquals(zzra.TYPE_THIN, options.type)
        assertSame(format, options.format)
        assertNull(MultiRoleWrapper(0).delegate)
    }
}
