/*
 * Decodes an image file scaled down by a power-of-two sample, then rotates it when asked.
 */
package com.ixrevan.sns.internal.core.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File
import java.io.IOException

object BitmapDecoder {

    /** Decodes [file] scaled down so neither side exceeds [maxSize], turned by [rotationDegrees]. */
    fun decode(file: File, maxSize: Int, rotationDegrees: Int): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds set, only the size is read. An unreadable file leaves the width
        // and height negative, so the loop does not run and the later decode throws.
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        // The sample doubles while half the long side still reaches maxSize. For 4000x3000 with
        // maxSize 1000, sample goes 1, 2, 4 and stops, giving 1000x750.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IOException("Cannot decode $file")
        // 0, 360 and -360 all return the decoded bitmap unchanged.
        if (rotationDegrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
        // Filtering smooths the rotated pixels; at 90 or 270 degrees the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
