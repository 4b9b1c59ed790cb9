/*
 * Exercises bottom sheets and fragment result routing inside HostActivity, which applies a
 * Material theme and, as AgreementListener, records the links passed to it. show adds a
 * DialogFragment and idles the main looper so its view exists. events installs a recording
 * repository on the global AnalyticsManager and starts it; since events are delivered off the test
 * thread, awaitLast polls for the expected last one and returns the final few.
 */
package com.ixrevan.sns.internal.features.presentation.dialogs

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrevan.sns.R
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.internal.core.analytics.AnalyticsEvent
import com.ixrevan.sns.internal.core.analytics.AnalyticsManager
import com.ixrevan.sns.internal.core.common.AgreementListener
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet.AgreementBottomSheet
import com.ixrevan.sns.internal.features.presentation.error.ErrorBottomSheet
import com.ixrevan.sns.internal.features.presentation.preview.photo.identity.IdentityPreviewFragment
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

class HostActivity : AppCompatActivity(), AgreementListener {
    val links = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the sheets' Material widgets can inflate.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        super.onCreate(savedInstanceState)
    }

    override fun onLinkClick(url: String) {
        links += url
    }
}

@RunWith(RobolectricTestRunner::class)
class SheetsTest {

    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun show(sheet: DialogFragment): View {
        sheet.show(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()
        return sheet.requireView()
    }

    private fun events(): List<AnalyticsEvent> {
        // The repository may add from another thread while the test reads, hence a synchronized
        // list.
        val events = Collections.synchronizedList(mutableListOf<AnalyticsEvent>())
        AnalyticsManager.setRepository(object : AnalyticsRepository {
            override suspend fun sendEvent(event: AnalyticsEvent) {
                events += event
            }
        })
        AnalyticsManager.start()
        return events
    }

    /** The last [count] events once the last one is [last]; the queue may hold earlier tests' events. */
    private fun awaitLast(events: List<AnalyticsEvent>, count: Int, last: String): List<AnalyticsEvent> {
        val end = System.currentTimeMillis() + 5000
        // Polls every 10 ms until the last event has the wanted name or five seconds pass; after a
        // timeout the checks see whatever arrived.
        while (events.lastOrNull()?.name != last && System.currentTimeMillis() < end) Thread.sleep(10)
        return events.takeLast(count)
    }

    @Test
    fun agreementShowsHtmlInWebViewExpandedAndTracksClose() {
        val events = events()
        val sheet = AgreementBottomSheet.newInstance("<p>Terms</p>")
        val view = show(sheet)
        // HTML content goes to the web view, so the plain-text container is hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.textContainer)!!.visibility)
        val web = view.findViewById<WebView>(R.id.webView)!!
        // The shadow records the last loadDataWithBaseURL call; its data is the HTML given to
        // newInstance, unchanged.
        assertEquals("<p>Terms</p>", (shadowOf(web) as ShadowWebView).lastLoadDataWithBaseURL.data)
        val dialog = sheet.dialog as BottomSheetDialog
        val bottom = dialog.findViewById<View>(com.grandmarkets.R.id.design_bottom_sheet)!!
        // The sheet opens fully expanded, as read from the behavior on the design_bottom_sheet
        // container.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(bottom).state)

        view.findViewById<SNSToolbarView>(R.id.toolbar)!!.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        val last = awaitLast(events, 3, "screenDismissed")
        // Opening, the close click and the dismissal are tracked in that order.
        assertEquals(listOf("screenOpened", "controlClicked", "screenDismissed"), last.map { it.name })
        assertEquals("CloseButton", last[1].payload["control"])
    }

    @Test
    fun agreementFormatsPlainTextWithLinksToTheListener() {
        val view = show(AgreementBottomSheet.newInstance("Read https://example.org/terms now"))
        // Plain text hides the web container and shows the text view, where the URL becomes a
        // single clickable span.
        assertEquals(View.GONE, view.findViewById<View>(R.id.webContainer)!!.visibility)
        val text = view.findViewById<TextView>(R.id.textView)!!
        val spans = (text.text as android.text.Spanned)
            .getSpans(0, text.text.length, android.text.style.ClickableSpan::class.java)
        spans.single().onClick(text)
        // Clicking the span hands the URL to the host's onLinkClick.
        assertEquals(listOf("https://example.org/terms"), activity.links)
    }

    @Test
    fun errorSheetShowsArgumentsAndItsButtonDismisses() {
        val sheet = ErrorBottomSheet.newInstance("No network", "Retry")
        val view = show(sheet)
        assertEquals("No network", view.findViewById<TextView>(R.id.sns_text)!!.text.toString())
        val button = view.findViewById<Button>(R.id.sns_button)!!
        assertEquals("Retry", button.text.toString())
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After dismissal the dialog may be released or just hidden; either passes.
        assertTrue(sheet.dialog == null || !sheet.dialog!!.isShowing)
    }

    @Test
    fun fragmentResultsReachTheirHandlerByIndex() {
        val fragment = IdentityPreviewFragment()
        // commitNow attaches the fragment at once, so it is in place before any result is set.
        activity.supportFragmentManager.beginTransaction().add(fragment, "preview").commitNow()
        val second = Bundle().apply { putString("source", "mrtd") }
        activity.supportFragmentManager.setFragmentResult(IdentityPreviewFragment.REQUEST_SECOND, second)
        activity.supportFragmentManager.setFragmentResult(IdentityPreviewFragment.REQUEST_FIRST, Bundle())
        // Results are kept in arrival order, not key order: the second key was set first.
        assertEquals(
            listOf(IdentityPreviewFragment.REQUEST_SECOND, IdentityPreviewFragment.REQUEST_FIRST),
            fragment.receivedResults.map { it.first }
        )
        // The result bundle reaches its handler with its contents.
        assertEquals("mrtd", fragment.receivedResults[0].second.getString("source"))
    }
}
