/*
 * Checks the home-screen quote widget end to end: stored quote lines drawn into the compact and
 * large layouts, parsing of those lines, a refresh that fetches candles from a local server, and
 * the work and alarms that keep it refreshed. setUp makes WorkManager run every task on the
 * calling thread, so enqueued work has finished when enqueue returns. Quotes go in through
 * WidgetQuoteDataStore and are read back from the same preferences file through store. place adds
 * a widget through the AppWidgetManager shadow and idles the main looper, so the provider has
 * drawn the widget before its view is read.
 */
package com.example.app.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.example.app.MainActivity
import com.grandmarkets.R
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kline.KlineServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult

@RunWith(RobolectricTestRunner::class)
class QuoteWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private val store get() = app.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        val direct = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(direct).build()
        // Both the configuration executor and the task executor are direct, and setDelegate makes
        // WorkManager.getInstance return this instance.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(direct), true))
    }

    /**
     * Each line holds symbol, price, name, change, time and link separated by |, in the same order
     * that toWidgetLine writes them.
     */
    private fun save(vararg lines: String) = WidgetQuoteDataStore.save(app, "Favourites", null, lines.toList())

    private fun place(large: Boolean = false): View {
        val id = if (large) widgets.createWidget(GrandMarketsWidgetLargeProvider::class.java, R.layout.grand_markets_widget_large)
        else widgets.createWidget(GrandMarketsWidgetProvider::class.java, R.layout.grand_markets_widget)
        shadowOf(Looper.getMainLooper()).idle()
        return widgets.getViewFor(id)
    }

    private fun View.at(id: Int): View = findViewById(id)!!
    private fun View.text(id: Int) = (at(id) as TextView).text.toString()

    @Test
    fun storedQuotesShowAsColouredRows() {
        save("XAUUSD|2115.40|Gold|+0.52%|10:00:00|", "EURUSD|1.0862|Euro|-0.10%|10:01:00|exampleapp://x", "EURGBP|0.8500|Pound|0.00%||")
        val view = place()
        assertEquals("XAUUSD", view.text(R.id.quote_row_0_symbol))
        assertEquals("1.0862", view.text(R.id.quote_row_1_price))
        // The stored ASCII hyphen is displayed as the Unicode minus sign.
        assertEquals("−0.10%", view.text(R.id.quote_row_1_change))
        val colours = listOf(R.id.quote_row_0_change, R.id.quote_row_1_change, R.id.quote_row_2_change)
            .map { (view.at(it) as TextView).currentTextColor }
        // Rising, falling and flat changes each get a colour of their own.
        assertEquals(3, colours.toSet().size)
        assertEquals(View.GONE, view.at(R.id.quote_row_3).visibility)
        assertEquals(View.GONE, view.at(R.id.widget_empty).visibility)
    }

    @Test
    fun lineRulesSignsAndLinks() {
        // Lines that don't split into quote fields, such as "broken" and a JSON object, are
        // dropped; an empty name field is allowed.
        val items = WidgetQuoteItem.parseList("EUR/USD|1.1|Euro|−0.5%|09:00:00|\nbroken\n{\"json\":1}\nBTC|60000||+1%||app://b")
        assertEquals(listOf("EUR/USD", "BTC"), items.map { it.symbol })
        // With no link given, resolveLinkUrl builds the detail deep link with the symbol
        // URL-encoded, so "/" becomes %2F, and toWidgetLine writes that link back into the sixth
        // field.
        assertEquals("exampleapp://route/quote/detail?symbol=EUR%2FUSD", items[0].resolveLinkUrl())
        assertEquals("EUR/USD|1.1|Euro|−0.5%|09:00:00|exampleapp://route/quote/detail?symbol=EUR%2FUSD", items[0].toWidgetLine())
        assertEquals(R.drawable.widget_change_pill_negative, items[0].changePillBackgroundRes())
        assertEquals(R.drawable.widget_change_pill_positive, items[1].changePillBackgroundRes())
        // Without a parsed number the pill still follows a leading minus in the text, and the
        // colour matches the parsed negative case; text with no sign gets the neutral pill.
        val unparsed = items[0].copy(changeText = "−n/a", changeValue = null)
        assertEquals(R.drawable.widget_change_pill_negative, unparsed.changePillBackgroundRes())
        assertEquals(items[0].changeColor, unparsed.changeColor)
        assertEquals(R.drawable.widget_change_pill_neutral, unparsed.copy(changeText = "n/a").changePillBackgroundRes())
    }

    @Test
    fun sizesRenderTheirRowsAndRowsOpenDeepLinks() {
        // Six lines S0 to S5, where line n has price "n.0", change +n% and time 1n:00:00, so row 3
        // shows 13:00:00.
        save(*Array(6) { "S$it|$it.0|N$it|+$it%|1$it:00:00|" })
        val compact = place()
        // The compact layout shows a fifth row but has no time column.
        assertEquals(View.VISIBLE, compact.at(R.id.quote_row_4).visibility)
        assertNull(compact.findViewById<View?>(R.id.quote_row_0_time))
        val large = place(large = true)
        assertEquals("13:00:00", large.text(R.id.quote_row_3_time))
        // A row stored without a link still opens MainActivity with the resolved deep link for its
        // symbol.
        large.at(R.id.quote_row_2).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("exampleapp://route/quote/detail?symbol=S2", started.getStringExtra(WidgetDeepLinkIntents.EXTRA_DEEP_LINK))
        store.edit().clear().commit()
        val empty = place()
        assertEquals(View.VISIBLE, empty.at(R.id.widget_empty).visibility)
        assertEquals(View.GONE, empty.at(R.id.quote_row_0).visibility)
    }

    /**
     * The click broadcasts to WidgetRefreshReceiver and idling delivers it. The receiver finishes
     * asynchronously, so the test waits up to 30 s on the future of its pending result.
     */
    private fun clickRefresh(view: View) {
        view.at(R.id.widget_refresh).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val receiver = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
            .filterIsInstance<WidgetRefreshReceiver>().single()
        Shadow.extract<ShadowBroadcastPendingResult>(shadowOf(receiver).originalPendingResult)
            .future.get(30, TimeUnit.SECONDS)
    }

    /**
     * Only symbol, price, name and change are kept, so the time and link fields are left out of
     * the comparison.
     */
    private fun storedLines() = store.getString(WidgetKeys.widgetList, null)!!.lines().map { it.split('|').take(4).joinToString("|") }

    @Test
    fun refreshFetchesKlinesOrKeepsCache() {
        save("XAUUSD|2000.00|Gold|+0.10%|09:00:00|", "EURUSD|1.0000|Euro|+0.10%|09:00:00|")
        val view = place()
        val cached = store.getString(WidgetKeys.widgetList, null)
        // No server is running yet, so the fetch fails and the cached list stays as it was.
        clickRefresh(view)
        assertEquals(cached, store.getString(WidgetKeys.widgetList, null))
        val server = KlineServer(File("stubs/kline/candles.csv"), 18765).start()
        try {
            // A just-written update time makes the refresh keep the cache even though the server
            // is up; removing the time lets the next refresh fetch.
            store.edit().putLong(WidgetKeys.updatedAtMs, System.currentTimeMillis()).commit()
            clickRefresh(view)
            assertEquals(cached, store.getString(WidgetKeys.widgetList, null))
            store.edit().remove(WidgetKeys.updatedAtMs).commit()
            clickRefresh(view)
        } finally {
            server.stop()
        }
        assertEquals(listOf("XAUUSD|2119.73|Gold|+0.34%", "EURUSD|1.0885|Euro|+0.33%"), storedLines())
        assertEquals("2119.73", view.text(R.id.quote_row_0_price))
    }

    @Test
    fun schedulingFollowsPlacedWidgets() {
        val work = WorkManager.getInstance(app)
        fun state(name: String) = work.getWorkInfosForUniqueWork(name).get().singleOrNull()?.state
        fun alarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.action == WidgetRefreshReceiver.ACTION_REFRESH }
        WidgetRefreshScheduler.schedule(app)
        // Disabling the widget cancels the unique periodic work and the repeating refresh alarm.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, GrandMarketsWidgetProvider::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WorkInfo.State.CANCELLED, state("grand_markets_widget_refresh"))
        assertEquals(0, alarms().size)

        save("XAUUSD|1|Gold|+1%||")
        // Placing a widget enqueues the periodic work, runs the one-off work to completion on the
        // direct executor, and sets one repeating alarm at the configured interval.
        val view = place()
        assertEquals(WorkInfo.State.ENQUEUED, state("grand_markets_widget_refresh"))
        assertEquals(WorkInfo.State.SUCCEEDED, state("grand_markets_widget_refresh_once"))
        assertEquals(WidgetTimelineConfig.REFRESH_INTERVAL_MS, alarms().single().intervalMs)

        save("BTCUSD|2|Bitcoin|-1%||")
        // A broadcast with any other action leaves the widget as it was drawn, still showing the
        // first stored quote.
        app.sendBroadcast(Intent("other").setClass(app, WidgetRefreshReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("XAUUSD", view.text(R.id.quote_row_0_symbol))
        // Running the worker redraws the widget from the store, which now shows the newly saved
        // quote.
        work.enqueue(OneTimeWorkRequest.from(WidgetRefreshWorker::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("BTCUSD", view.text(R.id.quote_row_0_symbol))
    }
}
