/*
 * Wraps a TimeoutException as the cause and renders it, together with an optional captured thread
 * stack trace, into the message.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading.safe

import java.util.concurrent.TimeoutException

internal class ExecutionTimeoutException(
    e: TimeoutException,
    val threadStackTrace: List<StackTraceElement>?
) : Exception(e) {

    override val message: String?
        get() {
            // A null stack trace prints as "null"; otherwise the frames are joined with the
            // default ", " separator.
            return "The execution took too long to complete. Original exception: ${this.cause}, " +
                "execution thread stacktrace: ${threadStackTrace?.let { elements ->
                    elements.joinToString(transform = { element -> element.toString() })
                }}."
        }
}
