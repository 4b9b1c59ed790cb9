/*
 * Tests how SnsUncaughtExceptionHandler passes crashes to its reporters and to the default
 * handler, and how LogCacher flushes its sinks. The handler gets a CrashFilter, three reporters,
 * an extra-info supplier and a default handler that records every throwable reaching it.
 */
package com.ixrevan.sns.internal.core.exception

import com.ixrevan.sns.internal.log.cacher.LogCacher
import com.ixrevan.sns.internal.log.cacher.LogSink
import java.util.Collections
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SnsUncaughtExceptionHandlerTest {

    @Test
    fun sdkCrashReportedWithinTimeoutHostCrashNotDefaultAlwaysCalled() {
        val reported = Collections.synchronizedList(mutableListOf<Pair<Throwable, String?>>())
        val defaults = mutableListOf<Throwable>()
        val handler = SnsUncaughtExceptionHandler(
            CrashFilter(),
            listOf(
                CrashReporter { _, _, _ -> error("reporter down") },
                CrashReporter { _, _, _ -> awaitCancellation() },
                CrashReporter { _, e, extra -> reported += e to extra },
            ),
            { "extra" },
            { _, e -> defaults += e },
        )
        // sdkCrash is built in this package, so its stack frames are the SDK's; hostCrash has a
        // single frame, which is in a host app class.
        val sdkCrash = IllegalStateException("sdk")
        val hostCrash = RuntimeException("host").apply { stackTrace = arrayOf(StackTraceElement("com.example.app.MainActivity", "onCreate", null, 1)) }

        val started = System.currentTimeMillis()
        // The throwing reporter and the one that never returns must not stop the working one, and
        // all handling has to end within 6 s.
        Thread { throw sdkCrash }.apply { uncaughtExceptionHandler = handler; start(); join(10_000) }
        assertTrue(System.currentTimeMillis() - started < 6_000)
        // The host crash is not reported, but like the SDK crash it still reaches the default
        // handler.
        handler.uncaughtException(Thread.currentThread(), hostCrash)

        assertEquals(listOf<Pair<Throwable, String?>>(sdkCrash to "extra"), reported)
        assertEquals(listOf(sdkCrash, hostCrash), defaults)
    }

    @Test
    fun cacherFlushesEverySinkInTurn() = runBlocking {
        val processed = mutableListOf<String>()
        // The first sink fails, yet the flush still runs the second one, in the order the sinks
        // were added.
        LogCacher.addSink(object : LogSink { override suspend fun processDir() { processed += "a"; error("a failed") } })
        LogCacher.addSink(object : LogSink { override suspend fun processDir() { processed += "b" } })
        LogCacher.startFlush().join()
        assertEquals(listOf("a", "b"), processed)
    }
}
