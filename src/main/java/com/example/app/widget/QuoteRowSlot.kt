package com.example.app.widget

/**
 * View ids of one quote row; time is 0 for rows without a time view.
 */
data class QuoteRowSlot(
    val container: Int,
    val symbol: Int,
    val name: Int,
    val price: Int,
    val change: Int,
    val time: Int = 0
)
