/*
 * Defines the host's icon hook as a fun interface, so a lambda can serve as the handler; SNSCore's
 * default returns null for every key.
 */
package com.ixrevan.sns.core.data.listener

import android.content.Context
import android.graphics.drawable.Drawable

/** Lets the host supply the SDK's icons; null keeps the SDK's own. */
fun interface SNSIconHandler {

    fun onResolveIcon(context: Context, key: String): Drawable?

    /** The SDK's own icons, by drawable name. */
    enum class SNSCommonIcons(val imageName: String) {
        // imageName is a drawable resource name, the same kind of name that ViewHelper.resolveIcon
        // looks up.
        ICON_CAMERA("sns_icon_camera"),
        GALLERY_SMALL("sns_icon_gallery_small"),
        CLOSE("sns_ic_close"),
    }
}
