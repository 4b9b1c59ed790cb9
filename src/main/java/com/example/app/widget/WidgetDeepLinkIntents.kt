/*
 * Builds immutable PendingIntents that open MainActivity from widget views, optionally carrying a
 * deep link, and reads that link back from the launching Intent. activityPendingIntent stores the
 * URI both as the Intent data and as the EXTRA_DEEP_LINK string, and extractDeepLink checks them
 * in that same order. On API 34 and later the PendingIntent carries ActivityOptions that allow
 * background activity start; older versions get the plain PendingIntent.
 */
package com.example.app.widget

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import com.example.app.MainActivity

object WidgetDeepLinkIntents {

    /** [Intent] 附加键：携带深链字符串 */
    const val EXTRA_DEEP_LINK = "gm_widget_deep_link"

    private fun allowBackgroundStart(options: ActivityOptions) {
        options.setPendingIntentBackgroundActivityStartMode(
            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED,
        )
    }

    @RequiresApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
    private fun allowBackgroundStartApi35(options: ActivityOptions) {
        options.setPendingIntentBackgroundActivityStartMode(
            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED,
        )
    }

    /**
     * 后台点击 RemoteViews 启动 Activity：
     * API 34+ 通过 [ActivityOptions] 设置后台启动模式，
     * 同时使用 [PendingIntent.FLAG_IMMUTABLE]。
     */
    fun activityPendingIntent(
        context: Context,
        uri: Uri? = null,
        requestCode: Int = 0,
    ): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            action = "es.antonborri.home_widget.action.LAUNCH"
            if (uri != null) {
                data = uri
                // The same link is also kept as a string extra, so extractDeepLink can still
                // return it when the data string is rejected.
                putExtra(EXTRA_DEEP_LINK, uri.toString())
            }
        }
        // With FLAG_UPDATE_CURRENT, a PendingIntent with the same requestCode and an Intent
        // matching in action, data and component is reused with its extras replaced.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return PendingIntent.getActivity(context, requestCode, intent, flags)
        }
        val options = ActivityOptions.makeBasic()
        // API 35 and later use the annotated helper; API 34 uses the other helper with the
        // deprecation warning suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            allowBackgroundStartApi35(options)
        } else {
            @Suppress("DEPRECATION")
            allowBackgroundStart(options)
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags, options.toBundle())
    }

    fun extractDeepLink(intent: Intent?): String? {
        if (intent == null) return null
        intent.dataString?.trim()?.takeIf { it.isNotEmpty() && it.contains("://") }?.let {
            return it
        }
        intent.getStringExtra(EXTRA_DEEP_LINK)?.trim()?.takeIf { it.isNotEmpty() }?.let {
            return it
        }
        return null
    }
}
