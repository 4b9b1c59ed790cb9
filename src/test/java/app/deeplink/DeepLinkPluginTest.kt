/*
 * Launches MainActivity under Robolectric with view intents and checks what reaches the Dart side
 * over the app/deep_link method and event channels. The Before hook installs a DartExecutor
 * program that keeps the messenger given to the main entrypoint, and every helper talks through
 * that messenger. The After hook clears the static program so it cannot run in later tests. A test
 * must build the activity before it uses call or listen, because dart is assigned only when the
 * entrypoint runs.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import com.example.app.MainActivity
import com.example.app.widget.WidgetDeepLinkIntents
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkPluginTest {
    private lateinit var dart: BinaryMessenger
    private val events = mutableListOf<Any?>()

    @Before
    fun dartMain() {
        DartExecutor.program = DartExecutor.DartProgram { entrypoint, side -> if (entrypoint == "main") dart = side }
    }

    @After
    fun noDart() {
        DartExecutor.program = null
    }

    private fun call(method: String): Any? {
        // The sentinel survives only if no callback fires before return, so the assertions depend
        // on the reply arriving before invokeMethod returns.
        var reply: Any? = "no reply"
        MethodChannel(dart, "app/deep_link/methods").invokeMethod(method, null, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        return reply
    }

    private fun listen() {
        // Each incoming event is decoded as a success envelope, so events holds the bare payloads.
        // The handler is registered before listen is sent so that a link buffered before Dart
        // listened is still captured.
        dart.setMessageHandler("app/deep_link/events") { message, _ -> events += StandardMethodCodec.INSTANCE.decodeEnvelope(message) }
        MethodChannel(dart, "app/deep_link/events").invokeMethod("listen", null)
    }

    /**
     * Null data leaves the intent without a URI. A non-null extra puts the link under the widget
     * extra key instead of, or alongside, the data.
     */
    private fun link(data: String?, extra: String? = null) = Intent(Intent.ACTION_VIEW).apply {
        if (data != null) this.data = Uri.parse(data)
        if (extra != null) putExtra("gm_widget_deep_link", extra)
    }

    @Test
    fun launchLinkWaitsForDartThenIsReadOnce() {
        // The launch link has spaces around it. The expected event shows it arrives trimmed, and
        // nothing is sent until Dart starts listening.
        Robolectric.buildActivity(MainActivity::class.java, link(" gm://quote/BTC ")).setup()
        assertEquals(listOf<Any?>(), events)
        listen()
        assertEquals(listOf<Any?>("gm://quote/BTC"), events)
        // getInitialDeepLink returns the launch link once and null afterwards, even though the
        // same link was already delivered as an event.
        assertEquals("gm://quote/BTC", call("getInitialDeepLink"))
        assertEquals(null, call("getInitialDeepLink"))
    }

    @Test
    fun laterIntentsAndWidgetExtraReachDartBadLinksRefused() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        // An ACTION_MAIN launch carries no link, so the initial link is null.
        assertEquals(null, call("getInitialDeepLink"))
        listen()
        val app = RuntimeEnvironment.getApplication()
        WidgetDeepLinkIntents.activityPendingIntent(app, Uri.parse("gm://widget/ETH")).send()
        // The widget's pending intent is sent, and the activity it started is fed back through
        // newIntent, the way a later tap arrives.
        activity.newIntent(shadowOf(app).nextStartedActivity)
        // The data has no scheme but the extra holds a full link, and the extra is what reaches
        // Dart.
        activity.newIntent(link("quote/XAU", "gm://widget/XAU"))
        activity.newIntent(link("https://grandmarkets.example/news"))
        // A blank extra with no data, and data with no scheme, both produce no event, as the final
        // list shows.
        activity.newIntent(link(null, "   "))
        activity.newIntent(link("no-scheme"))
        assertEquals(listOf<Any?>("gm://widget/ETH", "gm://widget/XAU", "https://grandmarkets.example/news"), events)
        // clearPendingDeepLink succeeds with null, and an unknown method such as openLink answers
        // notImplemented.
        assertEquals(null, call("clearPendingDeepLink"))
        assertEquals(null, call("getInitialDeepLink"))
        assertEquals("notImplemented", call("openLink"))
    }
}
