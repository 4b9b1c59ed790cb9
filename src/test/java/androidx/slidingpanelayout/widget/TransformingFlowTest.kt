/*
 * Collects TransformingFlow for each integer kind with an upstream and a payload, then checks the
 * values it emits. It also drives TransformingCollector directly for a search that stops at the
 * first match and for forwarding an event. Kinds 0 and 1 pick items out of window layouts and name
 * sets; kinds 2 to 5 cover retry, map, running fold and combine.
 */
package androidx.slidingpanelayout.widget

import androidx.window.layout.WindowInfoTracker
import events.Event
import events.EventHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import targets.EventTarget
import windowlayout.FoldFeature
import windowlayout.LayoutInfo

class TransformingFlowTest {

    /**
     * Collects the whole flow inside runBlocking, so every kind must complete; an upstream that
     * keeps failing would surface here as an exception.
     */
    private fun collect(kind: Int, upstream: Any?, payload: Any?) =
        runBlocking { TransformingFlow(kind, upstream, payload).toList() }

    @Test
    fun foldFeatureAndNameMatchKinds() {
        val fold = FoldFeature(true)
        val holder = WindowLayoutHolder(WindowInfoTracker { emptyFlow() }, Runnable::run)
        val layouts = flowOf(LayoutInfo(listOf(null, fold)), LayoutInfo(listOf(null)), LayoutInfo(emptyList()), LayoutInfo(listOf("hinge", fold)))
        // Kind 0 emits the fold feature from each layout that contains one; the two layouts
        // without it add nothing.
        assertEquals(listOf(fold, fold), collect(0, layouts, holder))

        val names = flowOf(setOf("FOLD", "fold", "hinge"), setOf("none"))
        // Kind 1 emits, for each set, the array entries that match its names ignoring case, in the
        // array's own spelling; a set with no match emits nothing.
        assertEquals(listOf(setOf("Fold")), collect(1, names, arrayOf("Fold", "Tablet")))
    }

    @Test
    fun retryMapRunningFoldAndCombine() {
        var attempts = 0
        val failing: Flow<Any?> = flow { emit(attempts); if (++attempts < 3) throw IllegalStateException() }
        val retry: suspend kotlinx.coroutines.flow.FlowCollector<Any?>.(Throwable, Long) -> Boolean = { _, n -> n < 2 }
        // The flow throws after emitting 0 and after emitting 1; the predicate allows a retry
        // while the retry index is below 2, so the third attempt emits 2 and ends normally.
        assertEquals(listOf(0, 1, 2), collect(2, failing, retry))

        val double: suspend (Any?) -> Any? = { (it as Int) * 2 }
        assertEquals(listOf(2, 4), collect(3, flowOf(1, 2), double))

        val add: suspend (Any?, Any?) -> Any? = { a, b -> (a as Int) + (b as Int) }
        // Kind 4 emits a starting 0 and then each running sum, 1, 3 and 6; an empty upstream still
        // yields the 0.
        assertEquals(listOf(0, 1, 3, 6), collect(4, flowOf(1, 2, 3), add))
        assertEquals(listOf(0), collect(4, emptyFlow<Any?>(), add))

        val join: suspend (Array<Any?>) -> Any? = { it.joinToString() }
        // Kind 5 passes the latest value of each upstream flow to join as one array.
        assertEquals(listOf("a, 1"), collect(5, arrayOf(flowOf("a"), flowOf(1)), join))
    }

    @Test
    fun firstMatchAbortsAndEventsReachTheirHandler() = runBlocking {
        val result = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        val predicate: suspend (Any?) -> Boolean = { (it as Int) > 2 }
        val collector = TransformingCollector(predicate, result)
        // The collector stores the first value above 2 and then aborts the collection, so the
        // abort exception reaches runCatching.
        val thrown = runCatching { flowOf(1, 3, 5).collect(collector) }.exceptionOrNull()
        assertEquals(3, result.element)
        assertEquals("kotlinx.coroutines.flow.internal.AbortFlowException", thrown!!.javaClass.name)

        val received = mutableListOf<Pair<EventTarget, Event>>()
        val target = EventTarget("pane")
        val event = Event("open")
        // Kind 7 passes the stored target and the emitted event to the handler.
        TransformingCollector(7, EventHandler { t, e -> received += t to e }, target).emit(event)
        assertSame(event, received.single().second)
        assertSame(target, received.single().first)
    }
}
