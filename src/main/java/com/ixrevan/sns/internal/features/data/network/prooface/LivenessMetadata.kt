/*
 * Holds what each frame upload carries: the shared metadata and the frame with its place in the
 * session.
 */
package com.ixrevan.sns.internal.features.data.network.prooface

import androidx.camera.core.ImageProxy

/** Sent with every frame of a session. */
class LivenessMetadata {
    /**
     * Mutable and null until set; any change is seen by every request that holds this instance.
     */
    var sessionToken: String? = null
}

/** One captured frame with what the server needs to place it in its session. */
data class UploadRequest(
    val sessionToken: String,
    val sessionKey: String,
    val index: Int,
    val timestamp: Long,
    val sessionData: String?,
    val frame: ImageProxy,
    val metadata: LivenessMetadata,
    val fingerprint: Map<String, String?>?,
)
