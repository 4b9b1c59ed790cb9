/*
 * A frame layout that builds its own close button in code. The icon and click handling are
 * replaced through the two setters, so callers never touch layout params.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton

/**
 * The SDK's top bar: a close button at the start.
 */
class SNSToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Created and added while the view is constructed, so it exists before any setter runs. It
     * shows the platform close icon until setCloseButtonDrawable replaces it.
     */
    val closeButton: ImageButton = ImageButton(context).also {
        it.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    fun setCloseButtonDrawable(drawable: Drawable?) {
        // Passing null clears the icon and leaves an empty button.
        closeButton.setImageDrawable(drawable)
    }

    fun setOnCloseButtonClickListener(listener: OnClickListener) {
        // Replaces any earlier listener, because a view holds one click listener.
        closeButton.setOnClickListener(listener)
    }
}
