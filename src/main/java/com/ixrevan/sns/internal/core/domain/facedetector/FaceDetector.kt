/*
 * Turns one camera frame into the face rectangles found in it; the base kind adds a callback that
 * hears each frame's checked face.
 */
package com.ixrevan.sns.internal.core.domain.facedetector

import android.graphics.RectF
import androidx.camera.core.ImageProxy

/** Finds the faces in a camera frame, in frame coordinates. */
fun interface FaceDetector {
    fun detect(image: ImageProxy): List<RectF>
}

interface BaseFaceDetector : FaceDetector {
    /** Hears, for each frame, the face that passed the checks or null. */
    fun interface Callback {
        fun onFaceChecked(face: RectF?)
    }
}
