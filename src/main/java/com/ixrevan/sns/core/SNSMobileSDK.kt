/*
 * Process-wide settings that the host sets before the SDK runs: the theming mode, where
 * customization comes from, and the server URL that the SDK's client reads the first time it is
 * needed.
 */
package com.ixrevan.sns.core

/** Host-side settings of the SDK. */
object SNSMobileSDK {
    /** Whether the host themes the SDK through XML styles. */
    @JvmStatic
    var xmlThemeUsed: Boolean = false

    /** Where the host's customization comes from; null when none is set. */
    @JvmStatic
    var customizationSource: CustomizationSource? = null

    /** The SDK server's API URL, which the SDK's client calls; set before the SDK first calls it. */
    @JvmStatic
    var apiUrl: String? = null

    /**
     * Carries only a type string that names the customization source.
     */
    class CustomizationSource(val type: String)
}
