/*
 * Activity and content helpers. One opens this app's system settings page; the other copies a
 * content URI into the cache directory so code that needs a file path can read it.
 */
package com.ixrevan.sns.internal.core.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.provider.Settings
import java.io.File

object AndroidUtils {

    fun openAppSettings(activity: Activity) {
        // A package-scheme URI with this package name makes the details screen show this app.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }

    /** Copies the content behind [uri] into the cache dir; null when it cannot be read. */
    fun getPathFromUri(uri: Uri, context: Context): String? {
        val resolver = context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            // Takes the provider's display name, then the URI's last path segment, and returns
            // null when neither exists.
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: return null
        // File(name).name keeps only the last part, so "a/b.jpg" is written as "b.jpg" directly in
        // the cache dir. A file already there with that name is overwritten.
        val file = File(context.cacheDir, File(name).name)
        // A failure to open, or a null stream, returns null. Errors during the copy itself are not
        // caught here.
        val input = try { resolver.openInputStream(uri) } catch (e: Exception) { null } ?: return null
        input.use { src -> file.outputStream().use { src.copyTo(it) } }
        return file.absolutePath
    }
}
