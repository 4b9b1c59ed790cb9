package com.ixrevan.sns.core

/** Host-side settings of the SDK. */
object SNSMobileSDK {
    /** Whether the host themes the SDK through XML styles. */
    @JvmStatic
    var xmlThemeUsed: Boolean = false

    /** Where the host's customization comes from; null when none is set. */
    @JvmStatic
    var customizationSource: CustomizationSource? = null

    class CustomizationSource(val type: String)
}
