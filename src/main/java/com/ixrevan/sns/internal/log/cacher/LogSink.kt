/*
 * Declares the one suspending call a cached-log destination must provide.
 */
package com.ixrevan.sns.internal.log.cacher

/** A log destination that keeps its messages in files until [processDir] hands them on. */
internal interface LogSink {
    suspend fun processDir()
}
