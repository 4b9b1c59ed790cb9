/*
 * Checks, past Kotlin visibility, the delimiter results expected from z_2 on Strings and
 * StringBuilders, that a_2 hands back the serializer it holds, and that
 * collectWithContextUndispatched on a buffered flow's operator delivers every upstream value in
 * order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.text

import ae.a_2
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.flow.internal.collectWithContextUndispatched
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class LibraryHelpersTest {

    @Test
    fun delimiterFinderScansStringsAndOtherSequences() {
        val finder = z_2(listOf("ab", "abc", "X"), true)
        // Ignoring case, both "ab" and "abc" match "ABc" at index 2, and the expected pair (2, 2)
        // means "ab" is the one picked.
        assertEquals(2 to 2, finder("--ABc", 0))
        assertEquals(3 to 1, finder(StringBuilder("abcx"), 1))
        // A negative start is expected to behave as 0.
        assertEquals(0 to 2, finder(StringBuilder("ab"), -4))
        assertNull(finder("zzz", 0))
        // With the flag false, "X" no longer matches the lowercase x.
        assertNull(z_2(listOf("X"), false)("abcx", 0))
        assertEquals(2 to 1, z_2(listOf("|"), false)("ab|c|", 0))
    }

    @Test
    fun contextualProviderGivesItsSerializer() {
        val provider = a_2(Int.serializer())
        assertSame(Int.serializer(), provider.a(emptyList()))
        assertEquals(provider, a_2(Int.serializer()))
    }

    @Test
    fun undispatchedCollectRunsTheOperatorUpstream() = runBlocking {
        @Suppress("UNCHECKED_CAST")
        val operator = flowOf(1, 2, 3).buffer(4) as ChannelFlowOperator<Int, Int>
        val seen = mutableListOf<Int>()
        operator.collectWithContextUndispatched { seen += it }
        assertEquals(listOf(1, 2, 3), seen)
    }
}
