/*
 * A frame container for an applicant data field; a static helper requests a fresh layout pass for
 * it.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SNSApplicantDataFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        /** The step the view posts to itself: lays the field out again. */
        @JvmStatic fun d(view: SNSApplicantDataFieldView) { view.requestLayout() }
    }
}
