/*
 * Checks the message ExecutionTimeoutException builds from a cause and the worker thread's stack
 * frames: the cause's toString, then each frame as Class.method(File:line), joined with ", " and
 * ending in a period.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading.safe

import java.util.concurrent.TimeoutException
import org.junit.Assert.assertEquals
import org.junit.Test

class ExecutionTimeoutExceptionTest {

    @Test
    fun messageNamesCauseAndWorkerFrames() {
        val frames = listOf(StackTraceElement("W", "run", "W.kt", 3), StackTraceElement("W", "go", "W.kt", 9))
        val e = ExecutionTimeoutException(TimeoutException("slow"), frames)
        assertEquals(
            "The execution took too long to complete. Original exception: " +
                "java.util.concurrent.TimeoutException: slow, execution thread stacktrace: " +
                "W.run(W.kt:3), W.go(W.kt:9).",
            e.message
        )
        // A cause without a message prints only its class name, and a null frame list prints as
        // "null".
        assertEquals(
            "The execution took too long to complete. Original exception: " +
                "java.util.concurrent.TimeoutException, execution thread stacktrace: null.",
            ExecutionTimeoutException(TimeoutException(), null).message
        )
    }
}
