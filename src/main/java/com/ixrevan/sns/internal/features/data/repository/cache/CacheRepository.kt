/*
 * Declares one suspending call that yields a cache File for a name.
 */
package com.ixrevan.sns.internal.features.data.repository.cache

import java.io.File

internal interface CacheRepository {
    suspend fun createCacheFile(name: String): File
}
