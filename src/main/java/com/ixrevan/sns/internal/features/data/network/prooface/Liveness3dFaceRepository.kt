/*
 * Declares the liveness server as a face session uses it: connect opens a session, results streams
 * the server's reports, and upload sends one frame at a time.
 */
package com.ixrevan.sns.internal.features.data.network.prooface

import com.ixrevan.sns.internal.features.presentation.prooface.session.ServerSession
import kotlinx.coroutines.flow.Flow

/** The liveness server as the face session sees it: one session, its results, frame uploads. */
interface Liveness3dFaceRepository {
    /** Opens a server session. */
    suspend fun connect(): ServerSession

    /** What the server reports about the open session, in arrival order. */
    val results: Flow<LivenessRepositoryResult>

    /**
     * Each request carries the session token and key and the frame's index within the session.
     */
    suspend fun upload(request: UploadRequest)

    /** The server's view of a session; any part may be missing. */
    data class SessionInfo(
        val sessionKey: String? = null,
        val requiredFragments: Int? = null,
        val completed: Boolean? = null,
        val answer: String? = null,
    )

    /**
     * Both results may carry a null SessionInfo, and any field inside one may also be null.
     */
    sealed interface LivenessRepositoryResult {
        data class Started(val session: SessionInfo?) : LivenessRepositoryResult
        data class Progress(val session: SessionInfo?) : LivenessRepositoryResult
    }
}
