package app.camera

import android.media.CamcorderProfile

/** Camcorder profiles of a camera, by camera id and quality. */
interface ProfileSource {
    fun getCamcorderProfile(i: Int, i1: Int): CamcorderProfile

    fun hasCamcorderProfile(i: Int, i1: Int): Boolean
}
