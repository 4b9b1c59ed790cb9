/*
 * Holds the two per-frame checks of face capture: FaceFrameAnalyzer picks a face from the
 * detector's boxes and FrameChecker gates on brightness, both using the limits in SessionParams.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.utils

import android.graphics.RectF
import com.ixrevan.sns.internal.core.domain.facedetector.BaseFaceDetector
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionParams
import com.ixrevan.sns.internal.log.AppLog

internal fun log(msg: String) = AppLog.d("Liveness", msg)

/**
 * Finds the one face that lies inside the frame's oval and fills enough of it; each verdict goes to
 * the callback.
 */
class FaceFrameAnalyzer(private val callback: BaseFaceDetector.Callback, private val params: SessionParams) {
    fun analyze(faces: List<RectF>, oval: RectF): RectF? {
        // singleOrNull gives null for zero or several faces; with minFaceSize 0.3 and an oval 200
        // wide, the face must lie inside the oval and be at least 60 wide.
        val face = faces.singleOrNull()?.takeIf { oval.contains(it) && it.width() >= oval.width() * params.minFaceSize }
        callback.onFaceChecked(face)
        return face
    }
}

/** Lets through the frames bright enough to send. */
class FrameChecker(private val params: SessionParams) {
    fun accept(brightness: Float): Boolean = brightness >= params.minBrightness
}
