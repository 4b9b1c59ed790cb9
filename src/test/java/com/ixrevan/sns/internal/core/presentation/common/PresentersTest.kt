/*
 * Drives the SDK's fragment presenters inside HostFragment, which HostActivity hosts. HostFragment
 * builds every presenter as a field, so each one registers with the fragment or with a parent
 * presenter while the fragment is constructed. The fragment records lifecycle calls, picked
 * documents, seen states and camera and gallery counts for the asserts, and its view model
 * supplies the dynamic strings that the source menu and permission dialog display. host adds the
 * fragment with commitNow and idles the main looper. recreateView detaches and reattaches the
 * fragment so its view is destroyed and created again, and the feature flags are reset after every
 * test.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.core.analytics.AnalyticsEvent
import com.ixrevan.sns.internal.core.analytics.AnalyticsManager
import com.ixrevan.sns.internal.features.data.model.common.DocumentPickerResult
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.domain.documents.CameraRequest
import com.ixrevan.sns.internal.features.domain.documents.GalleryRequest
import com.ixrevan.sns.internal.features.domain.documents.PreviewResult
import com.ixrevan.sns.internal.ff.FeatureFlags
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.util.ReflectionHelpers
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

class HostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the AppCompat popup and dialog can inflate.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        super.onCreate(savedInstanceState)
    }
}

/** A screen of the SDK: its presenters are built with it, as the SDK's fragments build theirs. */
internal class HostFragment : BaseFragment() {
    val events = mutableListOf<String>()
    val picked = mutableListOf<DocumentPickerResult>()
    val states = MutableStateFlow<StateViewModel.State?>(null)
    val seenStates = mutableListOf<StateViewModel.State>()
    var camera = 0
    var gallery = 0

    /**
     * The repository reports that no file exists, and the strings map holds the keys that the menu
     * labels and dialog text are read from.
     */
    override val viewModel: BaseStateViewModel = object : BaseStateViewModel(
        object : CommonRepository { override suspend fun fileExists(path: String) = false },
        object : DynamicConfig {
            override suspend fun getStrings() = DynamicConfig.DynamicStrings(
                mapOf(
                    "sns_prompt_documentSource_action_camera" to "Camera",
                    "sns_prompt_documentSource_action_gallery" to "Gallery",
                    "sns_alert_lackOfPhotoLibraryPermissions" to "No access",
                    "sns_alert_action_settings" to "Settings",
                )
            )
        },
    ) {}

    inner class Recorder : BaseFragmentPresenter {
        override val screenTag: String
        /**
         * This constructor attaches the presenter to the fragment and builds a child Recorder
         * under itself, so one call yields a two-level tree.
         */
        constructor(name: String) : super(this@HostFragment) { screenTag = name; Recorder("child", this) }
        constructor(name: String, parent: BaseFragmentPresenter) : super(parent) { screenTag = name }
        /**
         * The anchor is looked up by id in the current view, so after the view is recreated it
         * refers to a new View.
         */
        val anchor by bindView(R.id.sns_preview_image)
        override fun onCreated() { events += "$screenTag.create" }
        override fun onCreateViewed() { events += "$screenTag.view" }
        override fun onResumed() { events += "$screenTag.resume" }
        override fun onDestroyViewed() { events += "$screenTag.destroyView" }
    }

    val recorder = Recorder("parent")
    val selector = AttachSourceSelector(this, { camera++ }, { gallery++ })
    /**
     * Attached under the recorder presenter rather than the fragment; a grant adds "granted" to
     * events.
     */
    val permission = ExternalStoragePermission(recorder) { events += "granted" }
    val picker = DocPickerWithPreview(this) { picked += it }
    val statusBar = TransparentStatusBarPresenter(this)
    /**
     * The factory's view model exposes states, which starts as null.
     */
    val stateAware = object : StateAwarePresenter(this, {
        object : StateViewModel { override val state = states }
    }) {
        override val screenTag = "state"
        override fun onStateChanged(state: StateViewModel.State) { seenStates += state }
    }

    /**
     * The view holds only a child with the preview image id, which is all that the anchor's
     * bindView needs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { addView(View(context).apply { id = R.id.sns_preview_image }) }
}

@RunWith(RobolectricTestRunner::class)
class PresentersTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own resumed activity.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    @After
    fun resetFlags() = FeatureFlags.FeatureFlagsHolder.set(FeatureFlags())

    private fun host(args: Bundle = Bundle()): HostFragment {
        val fragment = HostFragment().apply { arguments = args }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Idling runs whatever the lifecycle posted to the main looper before the test reads the
        // fragment.
        idle()
        return fragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun recreateView(fragment: HostFragment) {
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        idle()
    }

    @Test
    fun presenterTreeGetsCallbacksChildFirstAndRebindsViews() {
        val fragment = host()
        val events = fragment.events
        // At each lifecycle step the child presenter is called before its parent.
        assertEquals(
            listOf("child.create", "parent.create", "child.view", "parent.view", "child.resume", "parent.resume"),
            events,
        )
        val first = fragment.recorder.anchor
        assertSame(fragment.requireView().findViewById<View>(R.id.sns_preview_image), first)
        recreateView(fragment)
        assertTrue(events.containsAll(listOf("child.destroyView", "parent.destroyView")))
        assertNotSame(first, fragment.recorder.anchor)
    }

    @Test
    fun sourceMenuShowsStringsTracksAndRunsCallbacks() {
        // The repository may receive events off the test thread, hence a thread-safe list.
        val sent = CopyOnWriteArrayList<AnalyticsEvent>()
        AnalyticsManager.setRepository(object : AnalyticsRepository {
            override suspend fun sendEvent(event: AnalyticsEvent) { sent += event }
        })
        AnalyticsManager.start()
        val fragment = host()
        fragment.selector.showSourceMenu(fragment.requireView())
        idle()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's list view is reached by reflection to check that the items were really laid
        // out on screen, not only added to the menu.
        val list = ReflectionHelpers.callInstanceMethod<ListView>(
            ReflectionHelpers.callInstanceMethod<Any>(ReflectionHelpers.getField<Any>(popup, "mPopup"), "getPopup"), "getListView")
        assertTrue(list.isShown)
        assertEquals(listOf("Camera", "Gallery"), (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(android.R.id.title)!!.text.toString() })
        val menu = popup.menu
        assertEquals(listOf("Camera", "Gallery"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // Gallery is invoked before camera, and each runs its callback once.
        ReflectionHelpers.callInstanceMethod<Any>(menu.getItem(1), "invoke")
        ReflectionHelpers.callInstanceMethod<Any>(menu.getItem(0), "invoke")
        assertEquals(1 to 1, fragment.camera to fragment.gallery)
        // Analytics events are sent asynchronously, so the test polls for up to 5 s until both
        // clicks are logged, in click order.
        val deadline = System.currentTimeMillis() + 5000
        val clicks = { sent.filter { it.name == "controlClicked" }.map { it.payload["control"] } }
        while (clicks().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(listOf("DocumentSourceGallery", "DocumentSourceCamera"), clicks())
    }

    @Test
    fun permissionGrantedRunsCallbackAndDialogOpensSettings() {
        val fragment = host()
        // The grant callback has already run by the time requestPermission returns.
        fragment.permission.requestPermission()
        assertTrue("granted" in fragment.events)

        fragment.permission.showDialog()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("No access", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // After the dialog is hidden, showDialog shows the same dialog instance again rather than
        // building a new one.
        dialog.hide()
        fragment.permission.showDialog()
        assertTrue(dialog.isShowing)
        // The negative button opens the app's details screen in system settings.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        fragment.permission.showDialog()
        idle()
        val again = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(again.isShowing)
        // Recreating the fragment's view dismisses a dialog that is still showing.
        recreateView(fragment)
        assertFalse(again.isShowing)
    }

    @Test
    fun galleryPickIsPreviewedConfirmedOnceRetriedAndCancelled() {
        val fragment = host()
        val file = File(activity.cacheDir, "doc.png").also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        val request = GalleryRequest(DocumentType("PASSPORT"), arrayOf("image/*"))

        // Takes the latest activity started for a result, returns the given result to it and
        // idles, then gives back the launch intent so its action can be checked.
        fun pick(resultCode: Int = Activity.RESULT_OK, data: Intent = Intent().setData(Uri.fromFile(file))): Intent {
            val started = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(started.intent, resultCode, data)
            idle()
            return started.intent
        }

        fun previewClick(id: Int) {
            activity.findViewById<View>(id)!!.performClick()
            idle()
        }

        fragment.picker.launchGallery(request)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick().action)
        // Retry drops the picked file and opens the document picker again; nothing is delivered
        // until confirm.
        previewClick(R.id.sns_preview_retry)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick().action)
        assertTrue(fragment.picked.isEmpty())
        previewClick(R.id.sns_preview_confirm)
        assertEquals(listOf(file.path), fragment.picked.map { it.file?.path })
        // A further Confirmed result for the photo viewer is ignored, so the pick is delivered
        // only once.
        activity.supportFragmentManager.setFragmentResult("REQUEST_PHOTO_VIEWER", bundleOf("result_data" to PreviewResult.Confirmed(null)))
        idle()
        assertEquals(1, fragment.picked.size)

        fragment.picker.launchGallery(request)
        // Cancelling the picker removes the pending gallery request stored in the fragment's
        // arguments.
        pick(Activity.RESULT_CANCELED)
        assertFalse(fragment.requireArguments().containsKey("PENDING_GALLERY_REQUEST"))

        fragment.picker.launchCamera(CameraRequest(DocumentType("SELFIE")))
        val photo = Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        // The camera returns a bitmap in the data extra, and its confirmed result is marked as not
        // coming from the gallery.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick(data = photo).action)
        previewClick(R.id.sns_preview_confirm)
        assertFalse(fragment.picked.last().isFromGallery)
    }

    @Test
    fun statesReachPresenterWhileViewLives() {
        val fragment = host()
        val state = object : StateViewModel.State {}
        // Only non-null states reach onStateChanged; setting null back is not passed on.
        fragment.states.value = state
        idle()
        fragment.states.value = null
        idle()
        assertEquals(listOf(state), fragment.seenStates)
        // Once the view is gone, new states are no longer collected.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.states.value = object : StateViewModel.State {}
        idle()
        assertEquals(listOf(state), fragment.seenStates)
    }

    /**
     * Reads the window's private field that records whether the decor fits system windows.
     */
    private fun decorFits() = ReflectionHelpers.getField<Boolean>(activity.window, "mDecorFitsSystemWindows")

    @Test
    fun transparentStatusBarFollowsArgumentOrFlag() {
        // The CAMERA_FULL_SCREEN argument makes the window draw under the status bar, and removing
        // the fragment restores the default.
        val fragment = host(bundleOf("CAMERA_FULL_SCREEN" to true))
        assertFalse(decorFits())
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertTrue(decorFits())

        // The cameraFullScreen flag has the same effect without the argument, but an explicit
        // false argument wins over the flag.
        FeatureFlags.FeatureFlagsHolder.set(FeatureFlags(setOf("cameraFullScreen")))
        val flagged = host()
        assertFalse(decorFits())
        activity.supportFragmentManager.beginTransaction().remove(flagged).commitNow()
        host(bundleOf("CAMERA_FULL_SCREEN" to false))
        assertTrue(decorFits())
    }
}
