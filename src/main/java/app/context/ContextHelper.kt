/*
 * Derives the app's receiver permission from its package name and fails if the app does not hold
 * it.
 */
package app.context

import android.content.Context
import android.content.pm.PackageManager

object ContextHelper {
    /** The app's own permission for receivers that are not exported; the app must hold it. */
    @JvmStatic
    fun obtainAndCheckReceiverPermission(context: Context): String {
        // Example: package "com.example.app" gives
        // "com.example.app.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION".
        val permission = context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            throw RuntimeException("Permission $permission is required by your application to receive broadcasts, please add it to your manifest")
        }
        return permission
    }
}
