/*
 * Keeps warnings and errors in hourly files and sends them later. Writes are synchronized, so
 * lines written from different threads through this instance do not interleave. When the logger is
 * attached as a sink, LogCacher's flush calls processDir, which uploads each file and then deletes
 * it.
 */
package com.ixrevan.sns.internal.log.logger

import com.ixrevan.sns.internal.core.domain.DomainRepository
import com.ixrevan.sns.internal.features.data.repository.log.LogRepository
import com.ixrevan.sns.internal.log.Logger
import com.ixrevan.sns.internal.log.cacher.LogSink
import java.io.File

/**
 * Appends warnings and errors to a file under the cache dir; [processDir] sends each file
 * through the log repository and deletes it once sent.
 */
internal class FileLogger(
    private val logRepository: LogRepository,
    private val domainRepository: DomainRepository,
    cacheDir: File,
) : Logger, LogSink {

    private val dir = File(cacheDir, "sns-logs")
    /**
     * Computed on every access as the hour count since the epoch: 7,200,000 ms gives log-2.txt, so
     * a new file starts each hour.
     */
    private val file get() = File(dir, "log-${System.currentTimeMillis() / 3_600_000}.txt")

    override fun v(tag: String, msg: String, t: Throwable?) = Unit
    override fun d(tag: String, msg: String, t: Throwable?) = Unit
    override fun i(tag: String, msg: String, t: Throwable?) = Unit
    override fun w(tag: String, msg: String, t: Throwable?) = write("W", tag, msg, t)
    override fun e(tag: String, msg: String, t: Throwable?) = write("E", tag, msg, t)

    @Synchronized
    private fun write(level: String, tag: String, msg: String, t: Throwable?) {
        // Any failure to write is swallowed, so logging never throws into the caller.
        runCatching {
            dir.mkdirs()
            file.appendText("$level/$tag: $msg${t?.let { " " + it.stackTraceToString() } ?: ""}\n")
        }
    }

    override suspend fun processDir() {
        // Sorting by name puts the oldest file first as long as the hour numbers have the same
        // number of digits.
        dir.listFiles()?.sortedBy { it.name }?.forEach {
            logRepository.sendLog(domainRepository.applicantId, it.readText())
            it.delete()
        }
    }
}
