/*
 * Runs SdkInitReporter with the real analytics repository against the test's server, with fakes
 * for file checks, logs and applicant id, and reads the tracked events back from the server. The
 * fake fileExists counts its calls and waits checkTime in virtual time, so the test can make the
 * rooted check beat or miss the reporter's limit and see what is reported and cached. A second
 * test covers CacheFileRepository.
 */
package com.ixrevan.sns.internal.features.domain

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.analytics.trackClick
import com.ixrevan.sns.internal.core.common.SNSCore
import com.ixrevan.sns.internal.core.domain.DomainRepository
import com.ixrevan.sns.internal.core.domain.SnsDataSource
import com.ixrevan.sns.internal.features.data.repository.cache.CacheFileRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.log.LogRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.sns.SdkServer

/** The init event, with its cached rooted check, tracked at the server; cache files. */
@RunWith(RobolectricTestRunner::class)
class SdkInitReporterTest {

    private val context = RuntimeEnvironment.getApplication() as Context
    private val server = SdkServer()
    private val dataSource = run {
        SNSMobileSDK.apiUrl = server.url
        SnsDataSource(context)
    }
    /**
     * Virtual duration of the fake check; 2000 ms misses the limit and 10 ms makes it.
     */
    private var checkTime = 2_000L
    /**
     * Counts fileExists calls, to show that a cached result skips the check.
     */
    private var checks = 0
    private val common = object : CommonRepository {
        override suspend fun fileExists(path: String): Boolean {
            checks++
            delay(checkTime)
            // Only this path exists, so a check that finishes reports rooted.
            return path == "/system/xbin/su"
        }
    }
    private val logs = object : LogRepository {
        override suspend fun sendLog(applicantId: String?, text: String) = Unit
    }
    private val domain = object : DomainRepository {
        override val applicantId: String? = null
    }

    @After
    fun tearDown() = server.close()

    /** The payload of the next [name] event tracked at the server under the SDK's session; earlier tests' events may come first. */
    private fun nextEvent(name: String = "msdkInit"): JsonObject {
        while (true) {
            val request = server.takeRequest()
            // Each skipped request is still asserted to be a tracking post under this session, so
            // a stray request of another kind fails.
            assertEquals("/resources/tracking/trackEventsComp" to dataSource.sessionId, request.path to request.header("X-Session-Id"))
            // Each tracking body must hold exactly one event; single() throws otherwise.
            val event = Json.parseToJsonElement(request.text).jsonArray.single().jsonObject
            if (event["name"]!!.jsonPrimitive.content == name) return event["payload"]!!.jsonObject
        }
    }

    @Test
    fun initEventCachesRootedCheckOnlyWhenInTime() = runTest {
        // The dispatcher shares runTest's scheduler, so the fake's delay advances virtual time
        // instead of sleeping.
        val reporter = SdkInitReporter(context, dataSource.analyticsRepository, common, logs, domain, StandardTestDispatcher(testScheduler))
        // SNSCore.conf is global; its string keys are reported as localStrings, and it is reset at
        // the end.
        SNSCore.conf = SNSInitConfig(mapOf("sns_title" to "Hi"))

        reporter.start() // the check outlasts 1500 ms: reported as not rooted, not cached
        nextEvent().run {
            assertEquals("false", get("isRooted").toString())
            assertEquals("[\"sns_title\"]", get("localStrings").toString())
            assertFalse("sdkCustomizationSource" in this)
        }
        checkTime = 10
        // A 10 ms check finishes in time, so rooted is reported and cached.
        reporter.start()
        assertEquals("true", nextEvent()["isRooted"].toString())
        // Check count so far, compared after the next start.
        val done = checks
        checkTime = 2_000L
        reporter.start() // cached: no new check
        assertEquals("true", nextEvent()["isRooted"].toString())
        assertEquals(done, checks)
        Screen.AgreementScreen.trackClick(Control.CloseButton) // a screen's event goes the same way
        // The control is sent by its name.
        assertEquals("\"CloseButton\"", nextEvent("controlClicked")["control"].toString())
        SNSCore.conf = null
    }

    @Test
    fun cacheFileCreatedOnceAndKept() = runBlocking {
        val repository = CacheFileRepository(context)
        val file = repository.createCacheFile("upload.jpg")
        assertEquals(context.cacheDir, file.parentFile)
        file.writeText("kept")
        // A second call with the same name returns the existing file without truncating it, so the
        // written text survives.
        assertEquals("kept", repository.createCacheFile("upload.jpg").readText())
    }
}
