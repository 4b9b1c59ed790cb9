/*
 * Tests MrtdExitDialog inside a real fragment. MrtdHostFragment supplies the screen, a view model
 * whose dynamic strings hold the dialog texts, and two callbacks that record "confirm" and
 * "cancel" in calls. The test installs an analytics repository that records what it is sent, adds
 * the fragment to a HostActivity, then shows the dialog twice and clicks Cancel, then Confirm. It
 * checks the message, that the dialog cannot be cancelled by back or outside taps, the callback
 * order, and that each click sent a controlClicked event with the popup, control, document set
 * type and screen.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.core.analytics.AnalyticsEvent
import com.ixrevan.sns.internal.core.analytics.AnalyticsManager
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.presentation.common.HostActivity
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The fragment only hosts the dialog, so its view is a bare FrameLayout.
 */
internal class MrtdHostFragment : BaseFragment() {
    val calls = mutableListOf<String>()
    override val screen = Screen.MrtdScreen
    /**
     * The anonymous subclass adds no behaviour, and its only role is to serve the three dialog
     * strings.
     */
    override val viewModel: BaseStateViewModel = object : BaseStateViewModel(
        object : CommonRepository { override suspend fun fileExists(path: String) = false },
        object : DynamicConfig {
            override suspend fun getStrings() = DynamicConfig.DynamicStrings(
                mapOf(
                    "sns_mrtdscan_alert_aboutToExit" to "Leave the chip reading?",
                    "sns_alert_action_confirm" to "Leave",
                    "sns_alert_action_cancel" to "Stay",
                )
            )
        },
    ) {}
    /**
     * The dialog is built at field initialisation with this fragment, from which it takes its
     * screen, arguments and strings.
     */
    val exitDialog = MrtdExitDialog(this, { calls += "confirm" }, { calls += "cancel" })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}

@RunWith(RobolectricTestRunner::class)
class MrtdExitDialogTest {

    @Test
    fun buttonsTrackThenRunTheirCallbacksAndDialogIsNotCancelable() {
        // A CopyOnWriteArrayList is used because analytics adds events from its own coroutine
        // while the test thread reads the list.
        val sent = CopyOnWriteArrayList<AnalyticsEvent>()
        AnalyticsManager.setRepository(object : AnalyticsRepository {
            override suspend fun sendEvent(event: AnalyticsEvent) { sent += event }
        })
        AnalyticsManager.start()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The document set type put here is what every click event reports as idDocSetType.
        val fragment = MrtdHostFragment().apply { arguments = Bundle().apply { putString(BaseFragment.ARGS_ID_DOC_SET_TYPE, "PASSPORT") } }
        // commitNow attaches the fragment at once, so the dialog can be shown right after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Idling the main looper lets the show request run, after which the newest dialog
        // Robolectric recorded is the exit dialog.
        fun show(): AlertDialog {
            fragment.exitDialog.showDialog()
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }

        val dialog = show()
        assertEquals("Leave the chip reading?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The dialog is shown again because clicking an AlertDialog button dismisses it.
        show().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cancel", "confirm"), fragment.calls)

        // Events are sent off the main thread, so the test polls for up to five seconds until both
        // click events have arrived.
        val deadline = System.currentTimeMillis() + 5000
        fun clicks() = sent.filter { it.name == "controlClicked" && it.payload["popup"] == "MrtdExitPopup" }
        while (clicks().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(listOf("CancelButton", "ConfirmButton"), clicks().map { it.payload["control"] })
        assertEquals("PASSPORT", clicks()[0].payload["idDocSetType"])
        assertEquals(Screen.MrtdScreen, clicks()[0].payload["fromScreen"])
    }
}
