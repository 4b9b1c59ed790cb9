/*
 * Turns newline-separated, pipe-delimited quote lines into WidgetQuoteItem values and back, and
 * derives what a home-screen widget needs to show for each one. parseList splits and trims the
 * lines, parse maps the pipe fields by position, and toWidgetLine writes them out in that same
 * order. For both the text color and the pill background, a change's sign comes from the numeric
 * changeValue when it parsed, and otherwise from the first character of changeText.
 */
package com.example.app.widget

import android.graphics.Color
import com.grandmarkets.R
import java.net.URLEncoder
import kotlin.text.Charsets
import kotlin.collections.emptyList
import kotlin.collections.getOrNull

data class WidgetQuoteItem(
    val id: String,
    val symbol: String,
    val name: String,
    val timeText: String,
    val priceText: String,
    val changeText: String,
    val changeValue: Double?,
    val linkUrl: String?,
) {
    /**
     * An explicit linkUrl wins; otherwise the symbol is URL-encoded into a deep link, so "A B"
     * becomes symbol=A+B, and an empty symbol gives no link.
     */
    fun resolveLinkUrl(): String? {
        val explicit = linkUrl?.takeIf { it.isNotEmpty() }
        if (explicit != null) return explicit
        if (symbol.isEmpty() || symbol == "") return null
        val encoded = URLEncoder.encode(symbol, Charsets.UTF_8.name())
        return "exampleapp://route/quote/detail?symbol=$encoded"
    }

    /**
     * Only price and change are checked, after trimming; name, time and link may be blank.
     */
    val hasValidFlutterQuoteData: Boolean
        get() {
            val price = priceText.trim()
            val change = changeText.trim()
            if (price.isEmpty() || price == "") return false
            if (change.isEmpty() || change == "") return false
            return true
        }

    val changeColor: Int
        get() {
            val sign = changeValue
            // A parsed number decides first; zero is neither positive nor negative, so it gets the
            // neutral color.
            if (sign != null) {
                return when {
                    sign > 0 -> Color.parseColor("#16A34A")
                    sign < 0 -> Color.parseColor("#DC2626")
                    else -> Color.parseColor("#9CA3AF")
                }
            }
            // Accepts both a hyphen and "−", since parse stores changeText with hyphens already
            // replaced.
            val trimmed = stripBidiIsolation(changeText).trim()
            return when {
                trimmed.startsWith("+") -> Color.parseColor("#16A34A")
                trimmed.startsWith("-") || trimmed.startsWith("−") -> Color.parseColor("#DC2626")
                else -> Color.parseColor("#9CA3AF")
            }
        }

    /**
     * Follows the same sign rules as changeColor, except that an empty changeText is neutral up
     * front.
     */
    fun changePillBackgroundRes(): Int {
        if (changeText.isEmpty()) return R.drawable.widget_change_pill_neutral
        val sign = changeValue
        if (sign == null) {
            val trimmed = stripBidiIsolation(changeText).trim()
            if (trimmed.startsWith("+")) return R.drawable.widget_change_pill_positive
            if (trimmed.startsWith("-") || trimmed.startsWith("−")) return R.drawable.widget_change_pill_negative
            return R.drawable.widget_change_pill_neutral
        }
        if (sign > 0) return R.drawable.widget_change_pill_positive
        if (sign < 0) return R.drawable.widget_change_pill_negative
        return R.drawable.widget_change_pill_neutral
    }

    fun toWidgetLine(): String {
        val link = resolveLinkUrl().orEmpty()
        // The field order mirrors the indices parse reads, so a line written here parses back to
        // the same fields, with the resolved link filled in.
        return "$symbol|$priceText|$name|$changeText|$timeText|$link"
    }

    companion object {
        fun parseList(raw: String?): List<WidgetQuoteItem> {
            if (raw.isNullOrBlank()) return emptyList()
            return raw.split('\n')
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .mapIndexedNotNull { index, segment -> parse(segment, index.toString()) }
        }

        private fun parse(raw: String, fallbackId: String): WidgetQuoteItem? {
            val trimmed = raw.trim()
            if (trimmed.isEmpty()) return null

            // Lines that look like JSON objects are dropped rather than split.
            if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
                return null
            }

            val parts = trimmed.split('|').map { it.trim() }
            // Symbol and price are required; any missing later fields become empty strings.
            if (parts.size < 2) return null

            val symbol = parts.getOrNull(0).orEmpty()
            val price = parts.getOrNull(1).orEmpty()
            val name = parts.getOrNull(2).orEmpty()
            val changeText = parts.getOrNull(3).orEmpty()
            val timeText = parts.getOrNull(4).orEmpty()
            val linkUrl = parts.getOrNull(5).orEmpty().takeIf { it.isNotEmpty() }

            // Parsed from the raw text before normalizeMinus runs, so "+1.25%" gives 1.25 and
            // "-0.4" gives -0.4.
            val changeValue = parseSignedNumber(changeText)
            val id = if (symbol.isEmpty()) fallbackId else "${symbol}_$fallbackId"
            return WidgetQuoteItem(
                id = id,
                symbol = symbol,
                name = name,
                timeText = timeText,
                priceText = price,
                changeText = normalizeMinus(changeText),
                changeValue = changeValue,
                linkUrl = linkUrl,
            )
        }

        private fun parseSignedNumber(raw: String): Double? {
            val text = stripBidiIsolation(raw).trim()
            if (text.isEmpty()) return null
            val normalized = text.replace("−", "-").replace("%", "")
            return normalized.toDoubleOrNull()
        }

        private fun normalizeMinus(raw: String): String {
            return raw.replace("-", "−")
        }

        private fun stripBidiIsolation(raw: String): String {
            return raw
                .replace("", "")
                .replace("", "")
        }
    }
}
