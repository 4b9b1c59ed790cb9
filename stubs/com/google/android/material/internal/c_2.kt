// Stand-in for material's shortened CollapsingTextHelper: o sets the typeface (true when it
// changed), i recalculates the text with the current typeface.
package com.google.android.material.internal

import android.graphics.Typeface

class c_2 {
    @JvmField var typeface: Typeface? = null
    @JvmField var drawnTypeface: Typeface? = null

    fun o(typeface: Typeface?): Boolean {
        if (this.typeface == typeface) return false
        this.typeface = typeface
        return true
    }

    @JvmField var expandedTypeface: Typeface? = null

    /** Sets the expanded typeface: true when it changed. */
    fun m(typeface: Typeface?): Boolean {
        if (expandedTypeface == typeface) return false
        expandedTypeface = typeface
        return true
    }

    /**
     * force is ignored and only the typeface is copied. CollapsingTextHelper instead recalculates
     * the text's sizes and offsets.
     */
    fun i(force: Boolean) { drawnTypeface = typeface }
}
