/*
 * Drives CountryPickerAdapter in a real RecyclerView inside a Robolectric activity to check
 * collation, pinning, filtering, toggling and the themed row background. SNSCore.locale and
 * ThemeHelper.theme are globals set by the test and restored in tearDown. Filter results and list
 * updates arrive later, so settle pumps the main looper until the rows match before each check.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSTheme
import com.ixrevan.sns.core.theme.SNSViewState
import com.ixrevan.sns.internal.core.common.SNSCore
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CountryPickerAdapterTest {

    private val zambia = CountryItem("ZM", "Zambia")
    private val albania = CountryItem("AL", "Albania")
    /**
     * Under Swedish collation Å sorts after Z, so Åland ends last; an English collator would place
     * it among the A names.
     */
    private val items = listOf(zambia, CountryItem("AX", "Åland"), albania, CountryItem("BS", "Bahamas"))
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun tearDown() {
        SNSCore.locale = Locale.getDefault()
        ThemeHelper.theme = null
    }

    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    private fun RecyclerView.names() = rows().map { it.findViewById<TextView>(R.id.name)!!.text.toString() }

    /**
     * Idles the main looper in 20 ms steps, with short real sleeps so background filtering can
     * post its result, for at most 200 rounds, then fails showing the names.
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
    fun sortsByLocaleCollatorPinsSelectedFiltersByNameAndToggles() {
        SNSCore.locale = Locale("sv")
        ThemeHelper.theme = SNSTheme(mapOf(SNSColorElement.LIST_SELECTED_ITEM_BACKGROUND to mapOf(SNSViewState.NORMAL to 0xFF00AA00.toInt())))
        // Zambia starts selected, so with pinSelected it heads the list ahead of the sorted rest.
        val adapter = CountryPickerAdapter(items, setOf(zambia), sortByName = true, pinSelected = true)
        val list = RecyclerView(activity).also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
            activity.setContentView(it)
        }

        list.settle { list.childCount == 4 }
        assertEquals(listOf("Zambia", "Albania", "Bahamas", "Åland"), list.names())
        assertEquals(listOf(true, false, false, false), list.rows().map { it.findViewById<CheckBox>(R.id.checkBox)!!.isChecked })
        val ripple = list.getChildAt(0).background as RippleDrawable
        // The ripple color is read by reflection from RippleDrawable's private state.
        val state = RippleDrawable::class.java.getDeclaredField("mState").also { it.isAccessible = true }.get(ripple)
        val color = state.javaClass.getDeclaredField("mColor").also { it.isAccessible = true }.get(state) as ColorStateList
        assertEquals(0xFF00AA00.toInt(), color.defaultColor)

        // Matching ignores case and the leading space: am occurs in Zambia and Bahamas, not in
        // Albania or Åland, and pinned Zambia stays first.
        adapter.filter.filter(" AM")
        list.settle { list.childCount == 2 }
        assertEquals(listOf("Zambia", "Bahamas"), list.names())

        adapter.filter.filter(null)
        list.settle { list.childCount == 4 }
        // Taps Albania (row 1) then Zambia (row 0): each tap toggles, leaving only Albania
        // selected; rows are not reordered, so row 0 is still Zambia.
        list.getChildAt(1).performClick()
        list.getChildAt(0).performClick()
        assertEquals(setOf(albania), adapter.selectionFlow.value)
        assertEquals(listOf(false, true), list.rows().take(2).map { it.findViewById<CheckBox>(R.id.checkBox)!!.isChecked })
    }
}
