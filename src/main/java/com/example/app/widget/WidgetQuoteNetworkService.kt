/*
 * Refreshes the widget's favorite quote rows by fetching candle data over HTTP and rebuilding a
 * snapshot from it. refreshFavoriteQuotes starts one thread per usable cached favorite; each
 * thread calls fetchKline and then buildWidgetLine, and stores the finished pipe-separated row in
 * a map keyed by the favorite's position. A CountDownLatch makes the caller block for up to
 * FETCH_TIMEOUT_SECONDS. The rows that finished in time are then put back in their original order
 * and parsed through WidgetQuoteItem.parseList into the new snapshot. Base URL, period and count
 * come from string resources, which are read again on every access, and an empty base URL turns
 * networking off.
 */
package com.example.app.widget

import android.content.Context
import com.grandmarkets.R
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

class WidgetQuoteNetworkService(private val context: Context) {
    /**
     * Built from the "t", "o" and "c" fields of each JSON entry in parseCandles.
     */
    data class KlineCandle(val time: Int, val open: Double, val close: Double)

    private val klinePath = "/mt5/kline"

    /**
     * True only when the base URL resource is non-empty after trimming.
     */
    val isNetworkConfigured: Boolean
        get() = configuredAPIBaseURL.isNotEmpty()

    /**
     * Returns null when no base URL is set, when there are no usable favorites, or when no row
     * finished before the timeout.
     */
    fun refreshFavoriteQuotes(cached: WidgetQuoteSnapshot): WidgetQuoteSnapshot? {
        val base = configuredAPIBaseURL.takeIf { it.isNotEmpty() } ?: return null
        // Only the first ten cached items are considered, and entries with an empty symbol or the
        // "—" placeholder are then dropped, so fewer than ten requests may go out.
        val favorites = cached.items.take(10).filter { it.symbol.isNotEmpty() && it.symbol != "—" }
        if (favorites.isEmpty()) return null

        // Computed once and shared by all threads, so every request uses the same Unix-seconds
        // "from" and every row shows the same time.
        val from = (System.currentTimeMillis() / 1000L).toInt()
        val timeText = formatLocalTimeNow()
        // Keyed by favorite index because threads finish in any order.
        val lines = ConcurrentHashMap<Int, String>()
        val latch = CountDownLatch(favorites.size)

        favorites.forEachIndexed { index, item ->
            Thread {
                try {
                    val candles = fetchKline(base, item.symbol, configuredPeriod, configuredCount, from)
                    val displayName = item.name.ifEmpty { item.symbol }
                    val linkUrl = item.resolveLinkUrl() ?: defaultDetailLink(item.symbol)
                    // A null result means there were no candles, so that favorite gets no row at
                    // all.
                    buildWidgetLine(
                        symbol = item.symbol,
                        candles = candles,
                        displayName = displayName,
                        cachedPriceText = item.priceText,
                        timeText = timeText,
                        linkUrl = linkUrl
                    )?.let { lines[index] = it }
                } catch (e: Exception) {
                } finally {
                    // Counted down in finally so that a failing favorite still releases the
                    // waiting caller.
                    latch.countDown()
                }
            }.start()
        }

        // The boolean result is ignored: after 20 seconds the method goes on with whatever rows
        // exist, and threads still running are not stopped.
        latch.await(FETCH_TIMEOUT_SECONDS, TimeUnit.SECONDS)

        // Sorting by key restores the cached order and skips gaps, e.g. keys {2, 0} give row 0 and
        // then row 2.
        val orderedLines = lines.toSortedMap().values.toList()
        if (orderedLines.isEmpty()) return null

        // The joined rows are parsed back so that items and widgetLines describe the same rows.
        val items = WidgetQuoteItem.parseList(orderedLines.joinToString("\n"))
        val first = items.firstOrNull()
        // The title is the first refreshed row's symbol, or the cached title when there is none.
        return WidgetQuoteSnapshot(
            title = first?.symbol?.takeIf { it.isNotEmpty() } ?: cached.title,
            linkUrl = first?.resolveLinkUrl() ?: cached.linkUrl,
            items = items,
            widgetLines = orderedLines
        )
    }

    private fun buildWidgetLine(
        symbol: String,
        candles: List<KlineCandle>,
        displayName: String,
        cachedPriceText: String,
        timeText: String,
        linkUrl: String
    ): String? {
        // Newest candle first, whatever order the server used.
        val sorted = candles.sortedByDescending { it.time }
        val latest = sorted.firstOrNull() ?: return null
        // The reference is the previous candle's close; with only one candle it falls back to that
        // candle's open. E.g. closes 100 then 102 give +2%.
        val prev = if (sorted.size > 1) sorted[1].close else latest.open
        // A zero reference gives 0% instead of dividing by zero.
        val changePercent = if (prev != 0.0) ((latest.close - prev) / prev) * 100.0 else 0.0
        val priceText = formatPrice(latest.close, cachedPriceText)
        val changeText = formatChangePercent(changePercent)
        // Field order symbol|price|name|change|time|link; these rows are what gets passed to
        // WidgetQuoteItem.parseList.
        return listOf(symbol, priceText, displayName, changeText, timeText, linkUrl).joinToString("|")
    }

    /**
     * Any failure (HTTP error, bad JSON, exception) yields an empty list, which buildWidgetLine
     * turns into no row.
     */
    private fun fetchKline(baseURL: String, symbol: String, period: String, count: Int, from: Int): List<KlineCandle> {
        val query = "symbol=${urlEncode(symbol)}&period=${urlEncode(period)}&count=$count&from=$from"
        // trimEnd stops a base URL ending in "/" from producing a double slash before klinePath.
        val url = URL("${baseURL.trimEnd('/')}$klinePath?$query")
        var connection: HttpURLConnection? = null
        return try {
            connection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 15000
                readTimeout = 15000
                setRequestProperty("Accept", "application/json")
                useCaches = false
            }
            val code = connection.responseCode
            if (code !in 200..299) return emptyList()
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val root = JSONObject(body)
            // The JSON envelope must carry code 0; a missing code defaults to -1 and counts as
            // failure.
            if (root.optInt("code", -1) != 0) return emptyList()
            val data = root.optJSONArray("data") ?: return emptyList()
            parseCandles(data)
        } catch (e: Exception) {
            emptyList()
        } finally {
            // Runs on every path, including the early returns.
            connection?.disconnect()
        }
    }

    /**
     * Non-object entries are skipped; missing fields become 0 for time (optInt) and NaN for prices
     * (optDouble).
     */
    private fun parseCandles(data: JSONArray): List<KlineCandle> {
        val candles = mutableListOf<KlineCandle>()
        for (i in 0 until data.length()) {
            val item = data.optJSONObject(i) ?: continue
            candles.add(
                KlineCandle(
                    time = item.optInt("t"),
                    open = item.optDouble("o"),
                    close = item.optDouble("c")
                )
            )
        }
        return candles
    }

    private fun defaultDetailLink(symbol: String): String =
        "exampleapp://route/quote/detail?symbol=${urlEncode(symbol)}"

    /**
     * Form encoding, so a space becomes "+".
     */
    private fun urlEncode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8.name())

    private fun formatChangePercent(changePercent: Double): String {
        // Negative values use the "−" character plus the absolute value, e.g. -0.5 gives "−0.50%";
        // zero gives "+0.00%".
        val sign = if (changePercent >= 0) "+" else "−"
        return "$sign${String.format(Locale.US, "%.2f", kotlin.math.abs(changePercent))}%"
    }

    /**
     * Device-local time of day in 24-hour HH:mm:ss.
     */
    private fun formatLocalTimeNow(): String {
        val calendar = Calendar.getInstance()
        return String.format(
            Locale.US,
            "%02d:%02d:%02d",
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND)
        )
    }

    private val configuredAPIBaseURL: String
        get() = context.getString(R.string.widget_quote_api_base_url).trim()

    private val configuredPeriod: String
        get() = context.getString(R.string.widget_quote_kline_period).trim().ifEmpty { "1d" }

    private val configuredCount: Int
        get() = context.getString(R.string.widget_quote_kline_count).trim().toIntOrNull() ?: -2

    /**
     * Keeps the cached price's precision, e.g. cached "1.2345" and close 1.23456 give "1.2346".
     */
    private fun formatPrice(close: Double, cachedPriceText: String): String {
        fractionDigitsFromCachedPrice(cachedPriceText)?.let { decimals ->
            return String.format(Locale.US, "%.${decimals}f", close)
        }
        return formatPriceNatural(close)
    }

    /**
     * Up to ten decimals with trailing zeros and the dot removed: 2.5 gives "2.5", 3.0 gives "3";
     * NaN or infinity shows "0".
     */
    private fun formatPriceNatural(close: Double): String {
        if (close.isNaN() || close.isInfinite()) return "0"
        val text = String.format(Locale.US, "%.10f", close)
            .trimEnd('0')
            .trimEnd('.')
        return text.ifEmpty { "0" }
    }

    // Number of decimals shown in the cached price, or null when there is no usable cached price.
    private fun fractionDigitsFromCachedPrice(cachedPriceText: String): Int? {
        val text = cachedPriceText.trim()
        if (text.isEmpty() || text == "—") return null
        val dotIndex = text.indexOf('.')
        // "1234" gives 0 decimals and "1.20" gives 2.
        return if (dotIndex < 0) 0 else text.substring(dotIndex + 1).length
    }

    companion object {
        /**
         * How long the caller waits on the latch; each request also has its own 15-second connect
         * and read timeouts.
         */
        private const val FETCH_TIMEOUT_SECONDS = 20L
    }
}
