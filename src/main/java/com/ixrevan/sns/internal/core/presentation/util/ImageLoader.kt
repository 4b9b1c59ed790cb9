/*
 * Loads bitmaps from files into ImageViews off the main thread, keeping at most one pending decode
 * per view and caching results by file and rotation. load cancels the view's earlier job, then
 * either shows a cached bitmap directly or decodes on IO and sets the image on Main. clear cancels
 * every job and empties the cache.
 */
package com.ixrevan.sns.internal.core.presentation.util

import android.graphics.Bitmap
import android.util.LruCache
import android.widget.ImageView
import com.ixrevan.sns.internal.core.common.BitmapDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class ImageLoader(
    private val scope: CoroutineScope
) {

    private val jobs = ConcurrentHashMap<ImageView, Job>()
    private val dispatcher = Dispatchers.IO
    private val cacheSize = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    /**
     * Without a sizeOf override, LruCache counts entries, so this limit caps the number of bitmaps
     * rather than bytes.
     */
    private val cache = object : LruCache<Pair<File, Int>, Bitmap>(cacheSize / 4) {}

    fun load(
        imageView: ImageView?,
        file: File,
        maxSize: Int,
        rotationDegrees: Int
    ) {
        if (imageView == null) return

        jobs[imageView]?.cancel()

        // The key leaves out maxSize, so a bitmap decoded at one size is reused by a later request
        // for the same file and rotation.
        val bitmap = cache[file to rotationDegrees]
        if (bitmap != null && !bitmap.isRecycled) {
            imageView.setImageBitmap(bitmap)
        } else {
            val job = scope.launch(dispatcher) {
                val decoded = BitmapDecoder.decode(file, maxSize, rotationDegrees)
                withContext(Dispatchers.Main) {
                    imageView.setImageBitmap(decoded)
                    cache.put(file to rotationDegrees, decoded)
                }
                jobs.remove(imageView)
            }
            jobs[imageView] = job
        }
    }

    fun clear() {
        jobs.values.forEach { it.cancel() }
        jobs.clear()
        cache.evictAll()
    }

}
