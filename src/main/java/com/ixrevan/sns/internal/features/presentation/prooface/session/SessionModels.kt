/*
 * Holds the plain values the face check passes between stages: the frame limits, what the init
 * phase returned, the server session, the states observers see, and the interface that builds each
 * stage session.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.data.model.prooface.CaptureParameters

/** Limits a frame must meet: face width as a share of the oval's, and brightness. */
data class SessionParams(val minFaceSize: Float = 0.3f, val minBrightness: Float = 0.2f)

/** What the init phase learned from the server. */
data class InitParams(val sessionKey: String, val captureFrames: Boolean, val requiredFragments: Int)

/** A session opened on the liveness server. */
data class ServerSession(val sessionToken: String, val sessionData: String? = null)

/**
 * Idle and Completed are the nested cases; InitialSessionState implements the sealed interface as
 * a top-level object in this same file.
 */
sealed interface LivenessState {
    data object Idle : LivenessState
    data object Completed : LivenessState
}

/** The state before the server answers. */
data object InitialSessionState : LivenessState

/** Makes the stage sessions a face session runs through. */
internal interface LivenessSessionProvider {
    fun createServerStage(serverSession: ServerSession): ServerStageSession
    fun createCompletedSession(): CompletedSession
    fun createStateFlowSession(): StateFlowFaceSession
    fun createCaptureSession(serverSession: ServerSession, captureParameters: CaptureParameters): FaceCaptureSession
    fun createIdleSession(): IdleFaceSession
}
