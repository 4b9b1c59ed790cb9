/*
 * Lets the host's content draw behind the system windows and hides the masked insets while the
 * host's view exists. This happens only when a fragment argument allows it, and that argument's
 * default comes from the camera full-screen feature flag. onCreateViewed applies the change and
 * onDestroyViewed reverses it. Both read the argument at call time, so apply and clear stay paired
 * only while the argument keeps its value.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.os.Build
import androidx.core.view.WindowCompat
import cb.d_2
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.internal.ff.FeatureFlags
import i2.i2_2
import i2.j2_2
import i2.k2_2
import i2.l2_2

class TransparentStatusBarPresenter : BaseFragmentPresenter {

    constructor(host: BaseFragment) : super(host)

    constructor(parent: BaseFragmentPresenter) : super(parent)

    override val screenTag: String = "TransparentStatusBar"

    private val fullScreenFlag = booleanArgument(
        CAMERA_FULL_SCREEN,
        FeatureFlags.cameraFullScreen.isEnabled()
    )

    private val isEnabled by fullScreenFlag

    override fun onCreateViewed() {
        if (isEnabled) {
            applyTransparentStatusBar()
        }
    }

    override fun onDestroyViewed() {
        if (isEnabled) {
            clearTransparentStatusBar()
        }
    }

    fun applyTransparentStatusBar() {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val keyboardController = ab.a_2(host.requireView())
        val sdk = Build.VERSION.SDK_INT
        // The controller type is chosen by SDK level, checked from newest down; for example, SDK
        // 33 fails the 35 test and takes the k2_2 branch.
        val controller: d_2 = when {
            sdk >= 35 -> l2_2(window, keyboardController)
            sdk >= 30 -> k2_2(window, keyboardController)
            sdk >= 26 -> j2_2(window, keyboardController)
            else -> i2_2(window, keyboardController)
        }
        // 519 is the inset type mask used for both applying and clearing.
        controller.hide(519)
        controller.setShowTransientBarsBySwipe()
    }

    fun clearTransparentStatusBar() {
        val window = activity.window
        // Restores system-window fitting and shows the same mask that applyTransparentStatusBar
        // hid.
        WindowCompat.setDecorFitsSystemWindows(window, true)

        val keyboardController = ab.a_2(host.requireView())
        val sdk = Build.VERSION.SDK_INT
        val controller: d_2 = when {
            sdk >= 35 -> l2_2(window, keyboardController)
            sdk >= 30 -> k2_2(window, keyboardController)
            sdk >= 26 -> j2_2(window, keyboardController)
            else -> i2_2(window, keyboardController)
        }
        controller.show(519)
    }

    companion object {
        private const val CAMERA_FULL_SCREEN = "CAMERA_FULL_SCREEN"
    }

}
