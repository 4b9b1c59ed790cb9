/*
 * Drives one face check through a series of stage sessions held in a single MutableStateFlow.
 * Camera frames and server results always go to whichever stage is current at that moment, and the
 * exposed state follows the current stage's own state. start must run once to move the stages
 * forward.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.RectF
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector
import com.ixrevan.sns.internal.features.data.model.prooface.CaptureParameters
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * One liveness check: waits for the server (state-flow stage), runs the init phase (server stage),
 * then captures frames, or completes at once when the server needs none; a failed init leaves it idle.
 * The server's results and the camera's frames go to the current stage.
 */
internal class LivenessFaceSession(
    private val scope: CoroutineScope,
    private val repository: Liveness3dFaceRepository,
    faceDetector: FaceDetector,
    private val sessions: LivenessSessionProvider,
) : FaceSession {
    private val stage = MutableStateFlow<LivenessSession>(sessions.createIdleSession())

    /**
     * flatMapLatest drops the old stage's state as soon as the stage changes, so observers only
     * see the current stage's state.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getState(): Flow<Any?> = stage.flatMapLatest { it.state }

    override fun processFrame(imageProxy: ImageProxy, oval: RectF, brightness: Float) = stage.value.processFrame(imageProxy, oval, brightness)

    override suspend fun start(): Any {
        stage.value = sessions.createStateFlowSession()
        val server = repository.connect()
        val serverStage = sessions.createServerStage(server)
        stage.value = serverStage
        // Each result is routed through stage.value when it arrives, so once the stage moves past
        // the server stage, results reach the later stage instead; collection starts only after
        // the server stage is in place.
        scope.launch { repository.results.collect { stage.value.handleResult(it) } }
        val params = serverStage.awaitParams()
        stage.value = when {
            params == null -> sessions.createIdleSession()
            !params.captureFrames -> sessions.createCompletedSession()
            else -> sessions.createCaptureSession(server, CaptureParameters(params.requiredFragments))
        }
        return Unit
    }
}
