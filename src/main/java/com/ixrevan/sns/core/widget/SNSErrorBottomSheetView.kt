/*
 * A frame container for an error bottom sheet; a static helper requests a fresh layout pass for
 * it.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SNSErrorBottomSheetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        /** The step the view posts to itself: lays the sheet out again. */
        @JvmStatic fun n(view: SNSErrorBottomSheetView) { view.requestLayout() }
    }
}
