/*
 * Reads look and state from live views. Colours come from the view's theme attributes, icons from
 * drawable names, and the view state from its flags. The view state selects a per-state theme
 * colour.
 */
package com.ixrevan.sns.core.presentation.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSViewState

object ViewHelper {

    /** The theme's colour for [element]; null when the view's theme sets none. */
    fun resolveColor(view: View, element: SNSColorElement): Int? {
        // resolveAttribute with resolveRefs set follows references to the final value. It returns
        // false when the theme lacks the attribute.
        val value = TypedValue()
        return if (view.context.theme.resolveAttribute(element.attr, value, true)) value.data else null
    }

    /** The drawable named [imageName]; null when there is none. */
    fun resolveIcon(context: Context, imageName: String): Drawable? {
        // getIdentifier returns 0 when the package has no drawable by that name.
        val id = context.resources.getIdentifier(imageName, "drawable", context.packageName)
        // mutate gives this drawable its own state, so tinting it does not alter other drawables
        // loaded from the same resource.
        return if (id == 0) null else ContextCompat.getDrawable(context, id)?.mutate()
    }

    /** Disabled wins over pressed, pressed over selected. */
    fun getViewState(view: View): SNSViewState = when {
        // A disabled view reports DISABLED even while pressed or selected.
        !view.isEnabled -> SNSViewState.DISABLED
        view.isPressed -> SNSViewState.HIGHLIGHTED
        view.isSelected -> SNSViewState.SELECTED
        else -> SNSViewState.NORMAL
    }
}
