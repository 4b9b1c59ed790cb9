/*
 * Applies a typeface to its target, and a null typeface is accepted.
 */
package app.font

import android.graphics.Typeface

interface FontApplier {
    fun applyTypeface(typeface: Typeface?)
}
