/*
 * Picks, from a list of time-of-day strings, the one whose clock time is closest to the device's
 * current local time, measuring distance around the 24-hour circle. Strings are parsed as H:M:S
 * into seconds since midnight. Entries that fail to parse still compete, but with the worst
 * possible score.
 */
package com.example.app.widget

import java.util.Calendar
import kotlin.math.abs

object WidgetHeaderTimeText {

    private fun parseTimeOfDaySeconds(timeText: String): Int? {
        val parts = timeText.split(':')
        if (parts.size != 3) return null
        val h = parts[0].toIntOrNull() ?: return null
        val m = parts[1].toIntOrNull() ?: return null
        val s = parts[2].toIntOrNull() ?: return null
        if (h !in 0..23 || m !in 0..59 || s !in 0..59) return null
        return h * 3600 + m * 60 + s
    }

    private fun circularDistanceSeconds(a: Int, b: Int): Int {
        val d = abs(a - b)
        // This wraps around midnight: 23:59:00 and 00:01:00 are 86280 s apart directly but only
        // 120 s via the wrap.
        return minOf(d, 86400 - d)
    }

    private fun localNowSecondsOfDay(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600 +
            calendar.get(Calendar.MINUTE) * 60 +
            calendar.get(Calendar.SECOND)
    }

    /**
     * 在各行时间中取与当前本地时刻**圆周**最近的一条（按当日内秒数）。
     */
    fun nearestTimeTextToLocalNow(timeTexts: List<String>): String {
        val candidates = timeTexts.map { it.trim() }.filter { it.isNotEmpty() && it != "" && it != "--" }
        // Blank and "--" entries are dropped, and with none left the result is an empty string.
        if (candidates.isEmpty()) return ""
        val nowSec = localNowSecondsOfDay()
        fun scorePair(timeText: String): Pair<Int, String> {
            val s = parseTimeOfDaySeconds(timeText) ?: return Int.MAX_VALUE to timeText
            val d = circularDistanceSeconds(s, nowSec)
            return d to timeText
        }
        // minBy keeps the first of equal scores, so if no entry parses, the first candidate is
        // returned.
        return candidates.map { scorePair(it) }.minBy { it.first }.second
    }

    fun nearestToLocalNow(items: List<WidgetQuoteItem>): String {
        return nearestTimeTextToLocalNow(items.map { it.timeText })
    }
}
