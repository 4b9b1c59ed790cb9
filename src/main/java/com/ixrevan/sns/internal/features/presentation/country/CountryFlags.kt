/*
 * Resolves a country's flag drawable by its resource name and falls back to a placeholder.
 */
package com.ixrevan.sns.internal.features.presentation.country

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ixrevan.sns.R

/**
 * A country's flag is the drawable "sns_flag_<code>" (code in lower case); countries without one
 * get the placeholder.
 */
object CountryFlags {

    fun getFlag(item: CountryItem, context: Context): Drawable? {
        val res = context.resources
        // lowercase() ignores the device locale, so code "DE" always looks up sns_flag_de.
        // getIdentifier returns 0 when no such drawable exists.
        val id = res.getIdentifier("sns_flag_" + item.code.lowercase(), "drawable", context.packageName)
        return ContextCompat.getDrawable(context, if (id != 0) id else R.drawable.sns_flag_placeholder)
    }
}
