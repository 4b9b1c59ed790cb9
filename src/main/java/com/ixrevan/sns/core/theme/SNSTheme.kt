/*
 * Plain containers for a host theme: colour maps per element and view state, metric values, and
 * the view states that key them.
 */
package com.ixrevan.sns.core.theme

/**
 * A host-supplied theme: colours (ARGB) per element and view state.
 */
class SNSTheme(
    val colors: Map<SNSColorElement, Map<SNSViewState, Int>> = emptyMap(),
    val metrics: Map<SNSMetricElement, Float> = emptyMap()
)

/** Sizes of the SDK's theme, in pixels. */
enum class SNSMetricElement {
    SCREEN_HORIZONTAL_MARGIN
}

/** The state a view is drawn in; a theme colour may differ per state. */
enum class SNSViewState {
    /**
     * NORMAL is the fallback ThemeHelper.getColor uses when a state has no colour of its own.
     */
    NORMAL,
    SELECTED,
    HIGHLIGHTED,
    DISABLED
}
