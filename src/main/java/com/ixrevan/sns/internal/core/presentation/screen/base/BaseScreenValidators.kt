/*
 * Checks free-text input for control characters such as newline or tab; an empty string is valid.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

object BaseScreenValidators {
    /** Free text is valid when it holds no control characters. */
    fun validate(value: String): Boolean = value.none { it.isISOControl() }
}
