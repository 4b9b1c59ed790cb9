/*
 * Maps row positions to view IDs for the two widget layouts. small lists five rows with container,
 * symbol, name, price and change views; medium lists four rows that add a time view. Both lists
 * use the same quote_row_N IDs, so index N means the same container in either layout, and their
 * sizes match the item limits in WidgetQuoteRowBinder.bind.
 */
package com.example.app.widget

import com.grandmarkets.R

object WidgetQuoteRowSlots {
    val small = listOf(
        QuoteRowSlot(R.id.quote_row_0, R.id.quote_row_0_symbol, R.id.quote_row_0_name, R.id.quote_row_0_price, R.id.quote_row_0_change),
        QuoteRowSlot(R.id.quote_row_1, R.id.quote_row_1_symbol, R.id.quote_row_1_name, R.id.quote_row_1_price, R.id.quote_row_1_change),
        QuoteRowSlot(R.id.quote_row_2, R.id.quote_row_2_symbol, R.id.quote_row_2_name, R.id.quote_row_2_price, R.id.quote_row_2_change),
        QuoteRowSlot(R.id.quote_row_3, R.id.quote_row_3_symbol, R.id.quote_row_3_name, R.id.quote_row_3_price, R.id.quote_row_3_change),
        QuoteRowSlot(R.id.quote_row_4, R.id.quote_row_4_symbol, R.id.quote_row_4_name, R.id.quote_row_4_price, R.id.quote_row_4_change)
    )

    /**
     * The sixth ID is the time view, which bindItem writes only in the medium branch.
     */
    val medium = listOf(
        QuoteRowSlot(R.id.quote_row_0, R.id.quote_row_0_symbol, R.id.quote_row_0_name, R.id.quote_row_0_price, R.id.quote_row_0_change, R.id.quote_row_0_time),
        QuoteRowSlot(R.id.quote_row_1, R.id.quote_row_1_symbol, R.id.quote_row_1_name, R.id.quote_row_1_price, R.id.quote_row_1_change, R.id.quote_row_1_time),
        QuoteRowSlot(R.id.quote_row_2, R.id.quote_row_2_symbol, R.id.quote_row_2_name, R.id.quote_row_2_price, R.id.quote_row_2_change, R.id.quote_row_2_time),
        QuoteRowSlot(R.id.quote_row_3, R.id.quote_row_3_symbol, R.id.quote_row_3_name, R.id.quote_row_3_price, R.id.quote_row_3_change, R.id.quote_row_3_time)
    )
}
