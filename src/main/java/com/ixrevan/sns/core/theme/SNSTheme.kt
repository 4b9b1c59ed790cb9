package com.ixrevan.sns.core.theme

/**
 * A host-supplied theme: colours (ARGB) per element and view state.
 */
class SNSTheme(
    val colors: Map<SNSColorElement, Map<SNSViewState, Int>> = emptyMap()
)

/** The state a view is drawn in; a theme colour may differ per state. */
enum class SNSViewState {
    NORMAL,
    SELECTED,
    HIGHLIGHTED,
    DISABLED
}
