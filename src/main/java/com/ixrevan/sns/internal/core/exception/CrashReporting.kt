/*
 * Tells whether a crash came from SDK code, and declares how one crash is sent on.
 */
package com.ixrevan.sns.internal.core.exception

/** Tells the SDK's crashes from the host app's: a throwable or one of its causes ran SDK code. */
internal class CrashFilter(private val sdkPackage: String = "com.ixrevan.sns") {
    /**
     * Checks e, then each cause in turn; a single stack frame whose class name starts with
     * sdkPackage anywhere in that chain makes the answer true.
     */
    fun isSdkException(e: Throwable): Boolean =
        generateSequence(e) { it.cause }.any { t -> t.stackTrace.any { it.className.startsWith(sdkPackage) } }
}

/** Sends one crash somewhere; [extraInfo] is shared by every reporter and may be null. */
internal fun interface CrashReporter {
    suspend fun report(thread: Thread, e: Throwable, extraInfo: String?)
}
