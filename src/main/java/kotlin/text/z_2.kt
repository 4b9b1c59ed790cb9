/*
 * When several delimiters match at one index, the first one listed wins rather than the longest,
 * and null means no delimiter matched anywhere from the start index on.
 */
package kotlin.text

import kotlin.jvm.functions.Function2
import kotlin.ranges.IntRange

/**
 * Finds the first of the [delimiters] at or after a start index, ignoring case when [ignoreCase] is set,
 * and returns its index together with the delimiter's length.
 */
public class z_2(
    public val delimiters: List<String>,
    public val ignoreCase: Boolean
) : Function2<CharSequence, Int, Pair<Int, Int>?> {
    override fun invoke(sequence: CharSequence, current: Int): Pair<Int, Int>? {
        // A single case-sensitive delimiter takes the indexOf fast path, which skips the per-index
        // scan.
        val found: Pair<Int, String>? = if (!ignoreCase && delimiters.size == 1) {
            val delimiter = delimiters.single()
            val index = sequence.indexOf(delimiter, current, ignoreCase = false)
            if (index >= 0) index to delimiter else null
        } else {
            // A negative start is clamped to 0, and the range includes length itself. For example,
            // "a,b" from 0 with delimiters "," and ";" matches at 1 and yields 1 to 1.
            val indices = IntRange(if (current < 0) 0 else current, sequence.length)
            var match: Pair<Int, String>? = null
            if (sequence is String) {
                for (index in indices) {
                    // Indices are scanned left to right, so the earliest position wins, and
                    // delimiters are tried in list order at each index.
                    val delimiter = delimiters.firstOrNull { it.regionMatches(0, sequence, index, it.length, ignoreCase) }
                    if (delimiter != null) {
                        match = index to delimiter
                        break
                    }
                }
            } else {
                for (index in indices) {
                    val delimiter = delimiters.firstOrNull { it.regionMatches(0, sequence, index, it.length, ignoreCase) }
                    if (delimiter != null) {
                        match = index to delimiter
                        break
                    }
                }
            }
            match
        }
        // The matched delimiter is replaced by its length, so callers get the position and the
        // span to skip.
        return found?.let { it.first to it.second.length }
    }
}
