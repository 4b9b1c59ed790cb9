/*
 * Turns camera frames into uploads for a face check. FaceCaptureSession passes each frame through
 * the analyzer (one suitable face in the oval) and then the brightness check, and only then hands
 * it to FaceCaptureUploader. The uploader caps accepted frames at the server's fragment count and
 * launches each upload on its dispatcher. Inside that job, UploadRequestFactory numbers the frame
 * within the session and attaches the fingerprint to index 0 only.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.RectF
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.core.common.TimeProvider
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector
import com.ixrevan.sns.internal.features.data.model.prooface.CaptureParameters
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessMetadata
import com.ixrevan.sns.internal.features.data.network.prooface.UploadRequest
import com.ixrevan.sns.internal.features.data.repository.session.SessionRepository
import com.ixrevan.sns.internal.features.presentation.prooface.utils.FaceFrameAnalyzer
import com.ixrevan.sns.internal.features.presentation.prooface.utils.FrameChecker
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Builds the upload of one frame; the session's first frame also carries the device fingerprint. */
internal class UploadRequestFactory(
    private val sessions: SessionRepository,
    private val metadata: LivenessMetadata,
    private val sessionKey: String,
    private val sessionToken: String,
    params: SessionParams,
    private val fingerprints: FingerprintCollector,
) {
    suspend fun create(frame: ImageProxy, timestamp: Long, sessionData: String?): UploadRequest {
        // The index comes from the session repository for this key, not from a counter in the
        // factory, so it reflects whatever that repository has already handed out.
        val index = sessions.nextIndex(sessionKey)
        // Only the frame that gets index 0 pays for collecting the fingerprint; every later frame
        // sends null.
        val fingerprint = if (index == 0) fingerprints.collect() else null
        return UploadRequest(sessionToken, sessionKey, index, timestamp, sessionData, frame, metadata, fingerprint)
    }
}

/** Sends taken frames until the session has as many as the server asked for. */
internal class FaceCaptureUploader @JvmOverloads constructor(
    private val scope: CoroutineScope,
    private val time: TimeProvider,
    private val repository: Liveness3dFaceRepository,
    private val requests: UploadRequestFactory,
    private val capture: CaptureParameters,
    private val sessionData: String?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Counts accepted submit calls, not finished uploads; the atomic counter keeps the cap exact
     * when frames arrive on several threads.
     */
    private val taken = AtomicInteger()

    fun submit(frame: ImageProxy): Boolean {
        // Incremented before the check, so rejected calls keep raising it: with fragments = 3,
        // calls 1 to 3 return true and every call from 4 on returns false; with 0, every call is
        // rejected.
        if (taken.incrementAndGet() > capture.fragments) return false
        // Read on the caller's thread, so the timestamp marks when the frame was accepted, not
        // when the upload job gets to run.
        val at = time.now()
        // The upload is not awaited, so true means the frame was accepted, not that it was sent.
        scope.launch(dispatcher) { repository.upload(requests.create(frame, at, sessionData)) }
        return true
    }
}

/** Takes the frames with one well-placed, bright enough face and hands them to the uploader. */
internal class FaceCaptureSession(
    scope: CoroutineScope,
    private val analyzer: FaceFrameAnalyzer,
    private val faceDetector: FaceDetector,
    private val uploader: FaceCaptureUploader,
    private val frameChecker: FrameChecker,
    params: SessionParams,
    private val state: Flow<LivenessState>,
) : LivenessSession {
    override fun getState(): Flow<LivenessState> = state

    override fun processFrame(imageProxy: ImageProxy, oval: RectF, brightness: Float): Boolean {
        // A frame without exactly one suitable face stops here, before brightness is checked or an
        // upload slot is used.
        if (analyzer.analyze(faceDetector.detect(imageProxy), oval) == null) return false
        // The order of && matters: a frame that is too dark returns false without touching the
        // uploader's count.
        return frameChecker.accept(brightness) && uploader.submit(imageProxy)
    }
}
