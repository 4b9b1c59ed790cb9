/*
 * Shows a popup menu anchored to a view that offers two document sources, camera and gallery, each
 * with an icon tinted in the same weak content color. The menu labels come from the
 * `launchWithStrings` block, so the popup is built and shown from inside that block. Picking an
 * item first records an analytics click for that control, then calls the matching callback passed
 * in at construction.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.content.res.ColorStateList
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.helper.ViewHelper
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.trackClick

internal class AttachSourceSelector(
    fragment: BaseFragment,
    private val onCamera: () -> Unit,
    private val onGallery: () -> Unit,
) : BaseFragmentPresenter(fragment) {

    override val screenTag: String = "AttachSourceSelector"

    /**
     * The string keys name the camera and gallery labels, and they are passed on in that order.
     */
    fun showSourceMenu(anchor: View) {
        launchWithStrings {
            showMenu(
                anchor,
                it.string("sns_prompt_documentSource_action_camera"),
                it.string("sns_prompt_documentSource_action_gallery"),
            )
        }
    }

    private fun showMenu(
        view: View,
        camera: CharSequence,
        gallery: CharSequence,
    ) {
        val context = host.requireContext()
        // Uses the themed color when `resolveColor` finds one and falls back to the
        // `sns_contentWeak` resource when it returns null.
        val tintColor = ViewHelper.resolveColor(view, SNSColorElement.CONTENT_WEAK)
            ?: ContextCompat.getColor(context, R.color.sns_contentWeak)
        val popup = PopupMenu(context, view)
        // Popup menus hide item icons by default, so without this the tinted icons would not
        // appear.
        popup.setForceShowIcon(true)
        // Both items use `Menu.NONE` for group, id and order, so they keep insertion order with
        // camera first.
        popup.menu.add(Menu.NONE, Menu.NONE, Menu.NONE, camera)
            .setIcon(
                ViewHelper.resolveIcon(context, SNSIconHandler.SNSCommonIcons.ICON_CAMERA.imageName)
                    ?.apply { setTintList(ColorStateList.valueOf(tintColor)) },
            )
            .setOnMenuItemClickListener {
                screen.trackClick(Control.DocumentSourceCamera)
                onCamera.invoke()
                // Returning true marks the click as handled.
                true
            }
        popup.menu.add(Menu.NONE, Menu.NONE, Menu.NONE, gallery)
            .setIcon(
                ViewHelper.resolveIcon(context, SNSIconHandler.SNSCommonIcons.GALLERY_SMALL.imageName)
                    ?.apply { setTintList(ColorStateList.valueOf(tintColor)) },
            )
            .setOnMenuItemClickListener {
                screen.trackClick(Control.DocumentSourceGallery)
                onGallery.invoke()
                true
            }
        popup.show()
    }
}
