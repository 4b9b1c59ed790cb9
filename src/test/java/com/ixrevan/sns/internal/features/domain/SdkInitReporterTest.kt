package com.ixrevan.sns.internal.features.domain

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.internal.core.analytics.AnalyticsEvent
import com.ixrevan.sns.internal.core.common.SNSCore
import com.ixrevan.sns.internal.core.domain.DomainRepository
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.features.data.repository.cache.CacheFileRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.log.LogRepository
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** R3: the init event and its cached rooted check; cache files. */
@RunWith(RobolectricTestRunner::class)
class SdkInitReporterTest {

    private val context = RuntimeEnvironment.getApplication() as Context
    private val events = LinkedBlockingQueue<AnalyticsEvent>()
    private val analytics = object : AnalyticsRepository {
        override suspend fun sendEvent(event: AnalyticsEvent) = events.put(event)
    }
    private var checkTime = 2_000L
    private var checks = 0
    private val common = object : CommonRepository {
        override suspend fun fileExists(path: String): Boolean {
            checks++
            delay(checkTime)
            return path == "/system/xbin/su"
        }
    }
    private val logs = object : LogRepository {
        override suspend fun sendLog(applicantId: String?, text: String) = Unit
    }
    private val domain = object : DomainRepository {
        override val applicantId: String? = null
    }

    private fun nextEvent() = checkNotNull(events.poll(5, TimeUnit.SECONDS)) { "no event" }

    @Test
    fun initEventCachesRootedCheckOnlyWhenInTime() = runTest {
        val reporter = SdkInitReporter(context, analytics, common, logs, domain, StandardTestDispatcher(testScheduler))
        SNSCore.conf = SNSInitConfig(mapOf("sns_title" to "Hi"))

        reporter.start() // the check outlasts 1500 ms: reported as not rooted, not cached
        nextEvent().run {
            assertEquals("msdkInit", name)
            assertEquals(false, payload["isRooted"])
            assertEquals(listOf("sns_title"), payload["localStrings"])
            assertFalse("sdkCustomizationSource" in payload)
        }
        checkTime = 10
        reporter.start()
        assertEquals(true, nextEvent().payload["isRooted"])
        val done = checks
        checkTime = 2_000L
        reporter.start() // cached: no new check
        assertEquals(true, nextEvent().payload["isRooted"])
        assertEquals(done, checks)
        SNSCore.conf = null
    }

    @Test
    fun cacheFileCreatedOnceAndKept() = runBlocking {
        val repository = CacheFileRepository(context)
        val file = repository.createCacheFile("upload.jpg")
        assertEquals(context.cacheDir, file.parentFile)
        file.writeText("kept")
        assertEquals("kept", repository.createCacheFile("upload.jpg").readText())
    }
}
