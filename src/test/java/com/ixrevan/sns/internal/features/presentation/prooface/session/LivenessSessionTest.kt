/*
 * Tests the liveness face session that FaceSessionFactory creates, the init phase on its own, the
 * stage defaults and the fingerprint collector. A fake Server stands in for the liveness
 * repository: it hands out a fixed connection, pushes scripted results through a shared flow once
 * the session subscribes, and queues uploads on a channel the test reads. runSession starts a
 * session on a one-thread dispatcher, feeds it the scripted events and waits for start() to
 * return. The tests then push frames through processFrame and inspect the uploads and the state.
 * InitPhaseProcessor is driven under virtual time to show which event sequences end in Success and
 * which in Error.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.RectF
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.core.domain.SnsDataSource
import com.ixrevan.sns.internal.core.domain.facedetector.BaseFaceDetector
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult.Progress
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult.Started
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.SessionInfo
import com.ixrevan.sns.internal.features.data.network.prooface.UploadRequest
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.InfoRecord
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.ff.FeatureFlags.FeatureFlagsHolder
import com.ixrevan.sns.internal.fingerprint.Fingerprinter
import com.ixrevan.sns.internal.util.camera.CameraHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LivenessSessionTest {
    /**
     * A getter, so every use reads the application of the test that is running.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val frame = object : ImageProxy {
        override fun getWidth() = 100
        override fun getHeight() = 100
    }
    /**
     * The oval covers the whole 100 by 100 frame, so the detected face always lies inside it.
     */
    private val oval = RectF(0f, 0f, 100f, 100f)

    private class Server : Liveness3dFaceRepository {
        // A MutableSharedFlow with no replay drops any value emitted while nobody collects, which
        // is why send waits for a subscriber.
        override val results = MutableSharedFlow<LivenessRepositoryResult>()
        // An unlimited channel means upload never suspends the session, and the test takes
        // requests out afterwards.
        val uploads = Channel<UploadRequest>(Channel.UNLIMITED)
        override suspend fun connect() = ServerSession("token", "data")
        override suspend fun upload(request: UploadRequest) = uploads.send(request)
        suspend fun send(vararg events: LivenessRepositoryResult) {
            results.subscriptionCount.first { it > 0 }
            events.forEach { results.emit(it) }
        }
    }

    /**
     * The ten-second bound turns a session that never subscribes or never returns from start into
     * a failed test, not a hang.
     */
    private suspend fun runSession(vararg events: LivenessRepositoryResult): Pair<FaceSession, Server> = withTimeout(10_000) {
        val server = Server()
        // The detector always reports one face from 20 to 80, inside the oval.
        val factory = FaceSessionFactory(server, FaceDetector { listOf(RectF(20f, 20f, 80f, 80f)) }, SnsDataSource(context), BaseFaceDetector.Callback {})
        // One thread, as the app's main thread.
        val main = Dispatchers.Default.limitedParallelism(1)
        val session = factory.createSession(CoroutineScope(main), "key", MutableStateFlow(LivenessState.Idle), SessionParams())
        assertTrue(session is LivenessFaceSession)
        // Before start() has run, a frame is refused.
        assertFalse(session.processFrame(frame, oval, 1f))
        val run = async(main) { session.start() }
        server.send(*events)
        run.await()
        session to server
    }

    @Test
    fun createdSessionInitsThenCapturesAndUploadsRequiredFrames() = runBlocking {
        FeatureFlagsHolder.set(FeatureFlags(setOf("fingerprint")))
        // Started asks for two frames, and the Progress that follows completes the init phase.
        val (session, server) = runSession(Started(SessionInfo("sk", 2, false)), Progress(SessionInfo(answer = "GREEN")))
        // The same frame with a last argument of 0.1 is refused, while 1 is accepted.
        assertFalse(session.processFrame(frame, oval, 0.1f))
        assertTrue(session.processFrame(frame, oval, 1f))
        assertTrue(session.processFrame(frame, oval, 1f))
        // Exactly two frames are taken, matching the required count of 2, and a third is refused.
        assertFalse(session.processFrame(frame, oval, 1f))
        val first = server.uploads.receive()
        val second = server.uploads.receive()
        assertEquals(listOf("token", "key", "data"), listOf(first.sessionToken, first.sessionKey, first.sessionData))
        // The two uploads are compared as a set, so indices 0 and 1 may arrive in either order.
        assertEquals(setOf(0, 1), setOf(first.index, second.index))
        // With the "fingerprint" flag on, just one of the two uploads carries a fingerprint.
        assertEquals(1, listOf(first, second).count { it.fingerprint != null })
    }

    @Test
    fun completedServerSessionEndsCompletedAndFailedInitIdle() = runBlocking {
        // Started with true as its third value, followed by Progress(null), ends the session in
        // Completed, and state.first() reads the current state.
        val (done, _) = runSession(Started(SessionInfo("sk", 1, true)), Progress(null))
        assertEquals(LivenessState.Completed, withTimeout(10_000) { done.state.first() })
        // A Started that asks for zero frames fails init, and the session then still refuses
        // frames.
        val (failed, _) = runSession(Started(SessionInfo("sk", 0)))
        assertFalse(failed.processFrame(frame, oval, 1f))
    }

    /**
     * processInit runs in async, and runCurrent lets it reach its wait before any event is sent.
     * Each event is handled and run in turn, and advanceUntilIdle moves virtual time on, so a call
     * with no events still finishes.
     */
    private suspend fun TestScope.init(vararg events: LivenessRepositoryResult): InitPhaseProcessor.InitResult {
        val processor = InitPhaseProcessor()
        val result = async { processor.processInit() }
        runCurrent()
        events.forEach { processor.handleResult(it); runCurrent() }
        advanceUntilIdle()
        return result.await()
    }

    @Test
    fun initPhaseSucceedsOnlyWithStartedThenProgress() = runTest {
        // The leading Progress, sent before Started, is ignored, and success needs Started
        // followed by Progress; the result holds key "k", false and 3 frames.
        assertEquals(
            InitPhaseProcessor.InitResult.Success(InitParams("k", false, 3)),
            init(Progress(null), Started(SessionInfo("k", 3, true)), Progress(SessionInfo(answer = "RED"))),
        )
        val error = InitPhaseProcessor.InitResult.Error
        // Each of these ends in Error: no events at all, Started without info, zero frames, a null
        // key, or Started with no Progress after it.
        assertEquals(error, init())
        assertEquals(error, init(Started(null)))
        assertEquals(error, init(Started(SessionInfo("k", 0))))
        assertEquals(error, init(Started(SessionInfo(null, 2))))
        assertEquals(error, init(Started(SessionInfo("k", 2))))
    }

    @Test
    fun initPhaseKeepsAProgressSentRightAfterStarted() = runTest {
        val processor = InitPhaseProcessor()
        val result = async { processor.processInit() }
        runCurrent()
        // The server side resumes at once, so Progress comes before the init phase waits for it.
        launch(UnconfinedTestDispatcher(testScheduler)) {
            processor.handleResult(Started(SessionInfo("k", 1)))
            processor.handleResult(Progress(null))
        }
        advanceUntilIdle()
        assertEquals(InitPhaseProcessor.InitResult.Success(InitParams("k", true, 1)), result.await())
    }

    @Test
    fun stageDefaultsTakeNoFramesAndKeepTheirState() = runBlocking {
        // The defaults: IdleFaceSession takes no frames and its state flow completes empty,
        // StateFlowFaceSession starts at InitialSessionState, and InitPhaseProcessor starts Idle.
        assertFalse(IdleFaceSession().processFrame(frame, oval, 1f))
        assertTrue(IdleFaceSession().state.toList().isEmpty())
        assertEquals(InitialSessionState, StateFlowFaceSession().state.value)
        assertEquals(LivenessState.Idle, InitPhaseProcessor().state.first())
    }

    @Test
    fun fingerprintIsNullWhenOffAndMergesSourcesWithEmulatorLast() = runBlocking {
        val repository = object : CommonRepository {
            override suspend fun fileExists(path: String) = false
            // Device info says "no" for the emulator while isEmulator() returns true, so the
            // result's "true" shows that the isEmulator value is merged last and wins. Keys appear
            // lowercased with underscores, as "Model" becomes "model".
            override fun deviceInfo() = InfoRecord(listOf("Model" to "X1", "Is Emulator" to "no"))
            override fun isEmulator() = true
        }
        val collector = FingerprintCollector(Fingerprinter(context), repository, CameraHelper(context))
        // Without the "fingerprint" flag, collect returns null.
        FeatureFlagsHolder.set(FeatureFlags())
        assertNull(collector.collect())
        FeatureFlagsHolder.set(FeatureFlags(setOf("fingerprint")))
        val fingerprint = collector.collect()!!
        assertEquals("X1", fingerprint["model"])
        assertEquals("true", fingerprint["is_emulator"])
        assertTrue(fingerprint.keys.containsAll(listOf("build_fingerprint", "vpn", "process", "camera_count")))
    }
}
