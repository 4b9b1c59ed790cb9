/*
 * Connects text edits to the adapter's Filter so the country list narrows as the user types.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/**
 * Filters the adapter's rows by the text typed into the input layout's field.
 */
internal class CountryFilterWatcher(
    private val adapter: CountryPickerAdapter,
    private val inputLayout: TextInputLayout
) : TextWatcher {

    /**
     * Only the final text matters, so the two earlier callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Filter works off the main thread and publishes its results back on it. A null Editable
        // passes null through.
        adapter.filter.filter(s?.toString())
    }
}
