// Stand-in for material's shortened CancelableFontCallback.ApplyFont.
package h9

import android.graphics.Typeface

interface a_2 {
    fun onTypefaceLoaded(typeface: Typeface?)
}
