/*
 * Collects device facts: build details, active network interfaces, the process name, an emulator
 * guess and a root check. Only fileExists needs an implementation, and every other member is a
 * default.
 */
package com.ixrevan.sns.internal.features.data.repository.common

import android.app.Application
import android.os.Build
import java.net.NetworkInterface

internal interface CommonRepository {
    /** Whether a file exists at [path] on the device. */
    suspend fun fileExists(path: String): Boolean

    fun deviceInfo() = InfoRecord(
        listOf("Manufacturer" to Build.MANUFACTURER, "Model" to Build.MODEL, "SDK Int" to Build.VERSION.SDK_INT),
    )

    /** The network interfaces that are up; a tun or ppp one means a VPN. */
    fun networkInfo(): InfoRecord {
        // A null interface enumeration becomes an empty list, which gives no names and a false VPN
        // flag.
        val up = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().filter { it.isUp }.map { it.name }
        // With up interfaces wlan0 and tun0 this yields "wlan0,tun0" and true. Names are joined in
        // lookup order, without spaces.
        return InfoRecord(listOf("Interfaces" to up.joinToString(","), "VPN" to up.any { it.startsWith("tun") || it.startsWith("ppp") }))
    }

    fun appInfo() = InfoRecord(listOf("Process" to Application.getProcessName()))

    /**
     * Any one case-sensitive match is enough, so a Build.HARDWARE of "ranchu" alone returns true.
     */
    fun isEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE in setOf("goldfish", "ranchu") ||
        Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk")
}

/**
 * isRooted checks these paths in order and stops at the first one that fileExists reports.
 */
private val SU_PATHS = listOf(
    "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
    "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk",
)

/** A device counts as rooted when an su binary or the Superuser app is present. */
internal suspend fun CommonRepository.isRooted(): Boolean = SU_PATHS.any { fileExists(it) }
