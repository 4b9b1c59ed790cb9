/*
 * Routes uncaught throwables: the crash filter decides whether a throwable belongs to the SDK, and
 * only those reach the reporters. Reporting blocks the crashing thread, and the previous handler,
 * when present, then receives the throwable whatever happened.
 */
package com.ixrevan.sns.internal.core.exception

import com.ixrevan.sns.internal.log.AppLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

internal class SnsUncaughtExceptionHandler(
    private val crashFilter: CrashFilter,
    private val reporters: List<CrashReporter>,
    private val extraInfoProvider: (suspend () -> String?)?,
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : Thread.UncaughtExceptionHandler {

    companion object {
        private const val TAG = "SNSUncaughtExceptionHandler"
        /**
         * Milliseconds, shared by the extra-info call and all reporters together rather than given
         * to each one.
         */
        private const val REQUEST_TIMEOUT = 4_000L
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        AppLog.i(TAG, "Got exception", e)

        try {
            try {
                if (crashFilter.isSdkException(e)) {
                    reportCrash(thread, e)
                } else {
                    AppLog.i(TAG, "Ignoring host application's exceptions")
                }
            } catch (e: Exception) {
                AppLog.e(TAG, "Error while sending crash report", e)
            }
        } finally {
            // Sits in finally, so the previous handler still sees the crash even when filtering or
            // reporting throws.
            defaultHandler?.uncaughtException(thread, e)
        }
    }

    // Runs every reporter concurrently, limited by REQUEST_TIMEOUT.
    fun reportCrash(thread: Thread, exception: Throwable) {
        // Blocking keeps the crashing thread alive until reports finish or time runs out.
        runBlocking(dispatcher) {
            withTimeoutOrNull(REQUEST_TIMEOUT) {
                val extraInfo = extraInfoProvider?.invoke()
                reporters.map { reporter ->
                    async {
                        try {
                            reporter.report(thread, exception, extraInfo)
                        } catch (e: Exception) {
                            AppLog.e(TAG, "Reporter failed", e)
                        }
                    }
                }.awaitAll()
            }
        }
    }
}
