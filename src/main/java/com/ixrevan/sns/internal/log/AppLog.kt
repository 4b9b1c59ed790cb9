/*
 * Fans every log call out to logcat and to the extra loggers registered by type, and registers log
 * sinks with the cacher. Each level method writes to logcat first, then repeats the same call on
 * every registered logger.
 */
package com.ixrevan.sns.internal.log

import android.util.Log
import com.ixrevan.sns.internal.log.cacher.LogCacher
import com.ixrevan.sns.internal.log.cacher.LogSink
import java.util.concurrent.ConcurrentHashMap

internal enum class LoggerType { LOGCAT, KIBANA }

/**
 * The SDK's log: each message goes to logcat and to every logger added by type.
 */
internal object AppLog : Logger {

    /**
     * Keyed by type, so adding a second logger of the same type replaces the first; the concurrent
     * map lets loggers be added while other threads log.
     */
    private val loggers = ConcurrentHashMap<LoggerType, Logger>()

    /** The logger that reaches every destination. */
    val logger: Logger get() = this

    fun addLogger(type: LoggerType, logger: Logger) {
        loggers[type] = logger
    }

    /** Registers a sink whose cached log files the cacher flushes. */
    fun attach(sink: LogSink) {
        LogCacher.addSink(sink)
    }

    override fun v(tag: String, msg: String, t: Throwable?) = log(Log.VERBOSE, tag, msg, t) { v(tag, msg, t) }
    override fun d(tag: String, msg: String, t: Throwable?) = log(Log.DEBUG, tag, msg, t) { d(tag, msg, t) }
    override fun i(tag: String, msg: String, t: Throwable?) = log(Log.INFO, tag, msg, t) { i(tag, msg, t) }
    override fun w(tag: String, msg: String, t: Throwable?) = log(Log.WARN, tag, msg, t) { w(tag, msg, t) }
    override fun e(tag: String, msg: String, t: Throwable?) = log(Log.ERROR, tag, msg, t) { e(tag, msg, t) }

    private inline fun log(priority: Int, tag: String, msg: String, t: Throwable?, each: Logger.() -> Unit) {
        // The throwable's stack trace is appended after a newline, so logcat gets the message and
        // the trace as one entry.
        Log.println(priority, tag, if (t == null) msg else msg + '\n' + Log.getStackTraceString(t))
        loggers.values.forEach { it.each() }
    }
}
