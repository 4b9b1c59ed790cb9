/*
 * Defines the five-level log interface, a log-tag helper and an error shortcut.
 */
package com.ixrevan.sns.internal.log

/**
 * A log destination. The companion forwards to [AppLog], so `Logger.e(...)` reaches every logger.
 */
internal interface Logger {
    fun v(tag: String, msg: String, t: Throwable? = null)
    fun d(tag: String, msg: String, t: Throwable? = null)
    fun i(tag: String, msg: String, t: Throwable? = null)
    fun w(tag: String, msg: String, t: Throwable? = null)
    fun e(tag: String, msg: String, t: Throwable? = null)

    companion object : Logger by AppLog
}

/** The simple class name of the receiver, used as a log tag. */
internal val Any.logTag: String
    get() = logTag(this)

/**
 * Anonymous classes have an empty simple name, so the full JVM name is used instead, such as one
 * ending in $1.
 */
internal fun logTag(any: Any): String = any.javaClass.simpleName.ifEmpty { any.javaClass.name }

/**
 * Always logs at error level, through the logger passed in rather than AppLog directly.
 */
internal fun logError(logger: Logger, tag: String, msg: String, t: Throwable? = null) = logger.e(tag, msg, t)
