/*
 * Creates named files in the app cache directory on the IO dispatcher, logging failures instead of
 * throwing them to the caller.
 */
package com.ixrevan.sns.internal.features.data.repository.cache

import android.content.Context
import com.ixrevan.sns.internal.log.Logger
import com.ixrevan.sns.internal.log.logTag
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CacheFileRepository(
    private val context: Context,
) : CacheRepository {

    override suspend fun createCacheFile(name: String): File = withContext(Dispatchers.IO) {
        File(context.cacheDir, name).also {
            try {
                // createNewFile returns false without throwing if the file already exists, so an
                // existing file is returned unchanged.
                it.createNewFile()
            } catch (e: Exception) {
                // The file is returned even if it could not be created
                Logger.e(this.logTag, e.message ?: "", e)
            }
        }
    }

}
