/*
 * Maps each themeable colour to the theme attribute that ViewHelper.resolveColor reads from a
 * view's theme.
 */
package com.ixrevan.sns.core.theme

import androidx.annotation.AttrRes
import com.ixrevan.sns.R

/** Colours of the SDK's theme; a host theme sets them through these attributes. */
enum class SNSColorElement(@AttrRes val attr: Int) {
    CONTENT_WEAK(R.attr.sns_contentWeak),
    BACKGROUND_COMMON(R.attr.sns_backgroundCommon),
    LIST_SELECTED_ITEM_BACKGROUND(R.attr.sns_listSelectedItemBackground),
}
