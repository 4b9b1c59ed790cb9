/*
 * A shared slot for the host's theme, plus lookups into an SNSTheme. getColor falls back per
 * element: if only NORMAL is set, to red, then asking for DISABLED gives red, and an element the
 * theme does not list gives null.
 */
package com.ixrevan.sns.core.presentation.helper

import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.theme.SNSTheme
import com.ixrevan.sns.core.theme.SNSViewState

/**
 * Holds the host's theme and reads its values; null where the theme sets none.
 */
object ThemeHelper {

    /**
     * Volatile, so a theme set on one thread is seen by views that read it on another.
     */
    @Volatile
    var theme: SNSTheme? = null

    /** The element's colour for [state], else its normal-state colour. */
    fun getColor(theme: SNSTheme, element: SNSColorElement, state: SNSViewState = SNSViewState.NORMAL): Int? =
        theme.colors[element]?.let { it[state] ?: it[SNSViewState.NORMAL] }

    /** The element's size, or null where the theme sets none. */
    fun getMetric(theme: SNSTheme, element: SNSMetricElement): Float? = theme.metrics[element]
}
