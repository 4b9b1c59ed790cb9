/*
 * Shows CountryPickerDialog in single and multi mode inside a Robolectric activity and checks what
 * reaches its listener. show waits until the list has a row per country, tap clicks the row whose
 * name matches, and settle pumps the main looper until a condition holds, since filtering, string
 * loading and dismissal finish later. Listener calls land in events in order, so a test can assert
 * that nothing arrived before the user acted.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.common.SNSCore
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountryPickerDialogTest {

    private val items = CountryItem.fromMap(linkedMapOf("DE" to "Germany", "GE" to "Georgia", "FR" to "France"))
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val events = mutableListOf<Any>()

    @After
    fun tearDown() {
        // The dynamic config is global, so it is cleared for later tests.
        SNSCore.dynamicConfig = null
    }

    private fun show(dialog: CountryPickerDialog): CountryPickerDialog {
        dialog.show(activity.supportFragmentManager, "picker")
        // The dialog is null until the fragment creates it, hence the safe calls.
        settle { dialog.dialog?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == items.size }
        return dialog
    }

    private fun settle(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    private fun <T : View> CountryPickerDialog.view(id: Int): T = requireDialog().findViewById<T>(id)!!

    private fun rows(dialog: CountryPickerDialog) = dialog.view<RecyclerView>(R.id.recycler_view)

    private fun tap(dialog: CountryPickerDialog, name: String) {
        val rv = rows(dialog)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name)!!.text == name }.performClick()
    }

    @Test
    fun singleModeFiltersThenReportsTheTappedCountryOnceAndCloses() {
        val dialog = show(CountryPickerDialog.newSingleInstance(items, listener = object : CountryPickerListeners.SingleListener {
            override fun onItemSelected(item: CountryItem) { events += item }
            override fun onDismiss() { events += "dismiss" }
        }))
        // ge matches Germany and Georgia but not France, leaving two rows; typing alone reports
        // nothing.
        dialog.view<TextInputLayout>(R.id.input_layout).editText!!.setText("ge")
        settle { rows(dialog).childCount == 2 }
        assertTrue(events.isEmpty())

        tap(dialog, "Georgia")
        // In single mode the tap both reports and dismisses, so waiting for removal is enough.
        settle { !dialog.isAdded }

        assertEquals(CountryItem("GE", "Georgia"), events.first())
        // events may also hold a dismiss entry, so only items are counted: exactly one.
        assertEquals(1, events.count { it is CountryItem })
    }

    @Test
    fun multiModeCountsSelectionsInTheConfirmLabelAndReportsThem() {
        // One label for no selection and a template whose {count} becomes the number of selected
        // items.
        SNSCore.dynamicConfig = object : DynamicConfig {
            override suspend fun getStrings() = DynamicConfig.DynamicStrings(
                mapOf("sns_countries_action_selectNothing" to "None", "sns_countries_action_selectMultiple" to "Pick {count}")
            )
        }
        val dialog = show(CountryPickerDialog.newMultiInstance(items, emptySet(), object : CountryPickerListeners.MultiListener {
            override fun onItemsSelected(items: List<CountryItem>) { events.add(items) }
            override fun onDismiss() { events += "dismiss" }
        }))
        val confirm = dialog.view<Button>(R.id.confirm_button)
        settle { confirm.text == "None" }

        tap(dialog, "France")
        tap(dialog, "Germany")
        // Two taps give Pick 2, yet nothing is reported until confirm.
        settle { confirm.text == "Pick 2" }
        assertTrue(events.isEmpty())

        confirm.performClick()
        settle { !dialog.isAdded }
        // Compared as sets because the reported list's order is not asserted.
        assertEquals(setOf(CountryItem("FR", "France"), CountryItem("DE", "Germany")), (events.first() as List<*>).toSet())
        assertFalse(dialog.isAdded)
    }
}
