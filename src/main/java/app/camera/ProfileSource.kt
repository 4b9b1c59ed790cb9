/*
 * Abstracts camcorder profile lookup, so a caller can test whether a profile exists before
 * fetching it.
 */
package app.camera

import android.media.CamcorderProfile

/** Camcorder profiles of a camera, by camera id and quality. */
interface ProfileSource {
    fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile

    fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean
}
