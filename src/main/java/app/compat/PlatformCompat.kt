/*
 * Wraps single platform calls behind static methods that Java can call through the companion
 * object. Most methods pass their arguments straight to one API (adaptive icons, scaled scroll
 * factors, menu item shortcuts, tints and texts, foreground services). Only moveFile and
 * registerReceiverCompat add logic of their own. moveFile turns an IOException into a false
 * result. registerReceiverCompat decides which permission and flags reach registerReceiver.
 */
package app.compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Handler
import android.view.MenuItem
import app.context.ContextHelper
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption

abstract class PlatformCompat {
    companion object {
        @JvmStatic
        fun createAdaptiveIcon(bitmap: Bitmap): android.graphics.drawable.Icon {
            return android.graphics.drawable.Icon.createWithAdaptiveBitmap(bitmap)
        }

        @JvmStatic
        fun getHorizontalScrollFactor(config: android.view.ViewConfiguration):Float {
            return config.scaledHorizontalScrollFactor
        }

        @JvmStatic
        fun getVerticalScrollFactor(config: android.view.ViewConfiguration):Float {
            return config.scaledVerticalScrollFactor
        }

        @JvmStatic
        fun moveFile(srcFile: File, dstFile: File): Boolean {
            try{
                Files.move(srcFile.toPath(), dstFile.toPath(), StandardCopyOption.REPLACE_EXISTING)
                return true
            }
            catch (e: IOException){
                return false
            }
        }

        @JvmStatic
        fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, broadcastPermission: String?, scheduler: Handler?, flags: Int):
                Intent? {
            return if(flags and Context.RECEIVER_NOT_EXPORTED != 0 && broadcastPermission == null) {
                context.registerReceiver(receiver, filter, ContextHelper.obtainAndCheckReceiverPermission(context), scheduler)
            } else {
                context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags and Context.RECEIVER_VISIBLE_TO_INSTANT_APPS)
            }
        }

        @JvmStatic
        fun registerReceiverUnchecked(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, broadcastPermission: String?, scheduler: Handler?, flags: Int):
                Intent? {
            return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags)
        }

        @JvmStatic
        fun setMenuAlphabeticShortcut(item: MenuItem, alphaChar: Char, alphaModifiers: Int) {
            item.setAlphabeticShortcut(alphaChar, alphaModifiers)
        }

        @JvmStatic
        fun setMenuContentDescription(item: MenuItem, contentDescription: CharSequence?) {
            item.contentDescription = contentDescription
        }

        @JvmStatic
        fun setMenuIconTintList(item: MenuItem, iconTintList: ColorStateList?) {
            item.setIconTintList(iconTintList)
        }

        @JvmStatic
        fun setMenuIconTintMode(item: MenuItem, iconTintMode: PorterDuff.Mode?) {
            item.setIconTintMode(iconTintMode)
        }

        @JvmStatic
        fun setMenuNumericShortcut(item: MenuItem, numericChar: Char, numericModifiers: Int) {
            item.setNumericShortcut(numericChar, numericModifiers)
        }

        @JvmStatic
        fun setMenuTooltipText(item: MenuItem, tooltipText: CharSequence?) {
            item.tooltipText = tooltipText
        }
        @JvmStatic
        fun startForegroundServiceCompat(context: Context, intent: Intent) {
            context.startForegroundService(intent)
        }
    }
}
