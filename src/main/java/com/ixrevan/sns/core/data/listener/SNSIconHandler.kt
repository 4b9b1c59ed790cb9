package com.ixrevan.sns.core.data.listener

interface SNSIconHandler {

    /** The SDK's own icons, by drawable name. */
    enum class SNSCommonIcons(val imageName: String) {
        ICON_CAMERA("sns_icon_camera"),
        GALLERY_SMALL("sns_icon_gallery_small"),
    }
}
