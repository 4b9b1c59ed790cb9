package com.ixrevan.sns.internal.features.data.repository.common

internal interface CommonRepository {
    /** Whether a file exists at [path] on the device. */
    suspend fun fileExists(path: String): Boolean
}

private val SU_PATHS = listOf(
    "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
    "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk",
)

/** A device counts as rooted when an su binary or the Superuser app is present. */
internal suspend fun CommonRepository.isRooted(): Boolean = SU_PATHS.any { fileExists(it) }
