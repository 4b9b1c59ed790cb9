/*
 * Binds one country row with its name, its flag from CountryFlags and a checkbox that is shown
 * only when showCheckbox is set. At construction the root's ripple is tinted with the theme's
 * selected-item color. Clicks flip the checkbox locally and then pass the item to onItemClick.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.presentation.helper.ViewHelper
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.databinding.ItemCountryBinding
import com.ixrevan.sns.internal.features.presentation.country.CountryFlags
import com.ixrevan.sns.internal.features.presentation.country.CountryItem

internal class CountryViewHolder(
    binding: ItemCountryBinding,
    private val onItemClick: (CountryItem) -> Unit,
    private val showCheckbox: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    private val nameView = binding.name
    private val flagView = binding.flag
    private val checkBox = binding.checkBox

    init {
        applyRippleColor(binding.root)
    }

    fun bind(item: CountryItem, selected: Boolean) {
        nameView.text = item.name
        flagView.setImageDrawable(CountryFlags.getFlag(item, itemView.context))
        checkBox.visibility = if (showCheckbox) View.VISIBLE else View.GONE
        checkBox.isChecked = selected

        // The listener is reset on every bind, so a recycled holder reports its current item. The
        // checkbox is flipped here because toggling selection in the adapter does not rebind the
        // row.
        itemView.setOnClickListener {
            checkBox.isChecked = !checkBox.isChecked
            onItemClick(item)
        }
    }

    /**
     * Does nothing when the theme, the color or a RippleDrawable background is missing; the color
     * is resolved for the view's state at construction.
     */
    private fun applyRippleColor(view: View) {
        ThemeHelper.theme?.let { theme ->
            ThemeHelper.getColor(theme, SNSColorElement.LIST_SELECTED_ITEM_BACKGROUND, ViewHelper.getViewState(view))?.toInt()
        }?.also { color ->
            (view.background as? RippleDrawable)?.setColor(ColorStateList.valueOf(color))
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onItemClick: (CountryItem) -> Unit,
            showCheckbox: Boolean
        ): CountryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the row itself.
            val binding = ItemCountryBinding.inflate(inflater, parent, false)
            return CountryViewHolder(binding, onItemClick, showCheckbox)
        }

    }
}
