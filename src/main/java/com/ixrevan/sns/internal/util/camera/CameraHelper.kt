/*
 * Reports how many cameras the device lists and whether any of them faces front, as an info
 * record.
 */
package com.ixrevan.sns.internal.util.camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.ixrevan.sns.internal.features.data.repository.common.InfoRecord

/** Describes the device's cameras. */
class CameraHelper(private val context: Context) {
    fun info(): InfoRecord {
        val manager = context.getSystemService(CameraManager::class.java)
        // A missing camera service gives an empty list, so the record reads 0 cameras and no front
        // camera; a camera's facing can come back null.
        val facings = manager?.cameraIdList?.map { manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) }.orEmpty()
        return InfoRecord(
            listOf(
                "Camera Count" to facings.size,
                "Front Camera" to facings.contains(CameraCharacteristics.LENS_FACING_FRONT),
            ),
        )
    }
}
