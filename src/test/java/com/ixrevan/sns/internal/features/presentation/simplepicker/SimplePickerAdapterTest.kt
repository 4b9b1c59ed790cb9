/*
 * Tests that SimplePickerAdapter's filter narrows the shown rows over the full item list, and that
 * clicking a row reports its item. The adapter sits in a RecyclerView in a Robolectric activity,
 * and settle() pumps the main looper until a condition on the visible rows holds, because
 * android.widget.Filter does its filtering on a worker thread and posts results back.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SimplePickerAdapterTest {

    private fun RecyclerView.names() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    /**
     * Up to 200 rounds of 20 ms looper time, each with a 5 ms real sleep for the filter worker,
     * after which the test fails and shows the names then shown.
     */
    private fun RecyclerView.settle(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(5)
        }
        throw AssertionError("timed out at ${names()}")
    }

    @Test
    fun filtersOverTheFullListAndReportsClickedRows() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val clicked = mutableListOf<PickerItem>()
        val items = listOf(PickerItem("1", "Apple"), PickerItem("2", "Banana"), PickerItem("3", "Apricot"))
        val adapter = SimplePickerAdapter(items) { clicked += it; Unit }
        val list = RecyclerView(activity).also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
            activity.setContentView(it)
        }
        list.settle { list.childCount == 3 }

        // " aPr " matches only Apricot, so the query is trimmed and compared without case. "an"
        // then matches the inside of Banana, so matching is by substring, not by prefix.
        adapter.filter.filter(" aPr ")
        list.settle { list.childCount == 1 }
        assertEquals(listOf("Apricot"), list.names())
        adapter.filter.filter("an")
        list.settle { list.names() == listOf("Banana") }
        // An empty query brings back all three items, even straight after the list was narrowed to
        // Banana, so each filter runs over the original list.
        adapter.filter.filter("")
        list.settle { list.childCount == 3 }

        // After the reset, row 1 is Banana, and the click hands that item to the callback.
        list.getChildAt(1).performClick()
        assertEquals(listOf(PickerItem("2", "Banana")), clicked)
    }
}
