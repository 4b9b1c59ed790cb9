/*
 * Wraps the camera and gallery pickers so every picked file goes to a preview screen before the
 * caller sees it. `launchCamera` and `launchGallery` store the request and start a picker, and
 * `showPreview` stores the picked result and opens the preview. The preview's answer arrives
 * through the fragment result listener registered in `onCreateViewed`. Confirm passes the stored
 * result to `onResult`, Retry relaunches the stored request, and any other answer discards both.
 * The request and result are kept through `ParcelableArgumentDelegate` under fixed keys rather
 * than in plain fields.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.os.Bundle
import android.os.Parcelable
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.internal.core.common.BundleParser
import com.ixrevan.sns.internal.core.presentation.camera.CameraPicker
import com.ixrevan.sns.internal.features.data.model.common.DocumentPickerResult
import com.ixrevan.sns.internal.features.domain.ResultMapper
import com.ixrevan.sns.internal.features.domain.documents.CameraRequest
import com.ixrevan.sns.internal.features.domain.documents.GalleryRequest
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreviewWithQuality
import com.ixrevan.sns.internal.features.domain.documents.PreviewResult
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.SimplePreviewFragment

internal class DocPickerWithPreview(
    fragment: BaseFragment,
    private val resultMapper: ResultMapper = ResultMapper(),
    private val onResult: (DocumentPickerResult) -> Unit,
) : BaseFragmentPresenter(fragment) {

    override val screenTag: String = "DocPickerWithPreview"

    /**
     * Both pickers report to `showPreview` instead of `onResult`, so nothing reaches the caller
     * until the preview is confirmed.
     */
    private val cameraPicker = CameraPicker(this) { showPreview(it) }

    private val galleryPicker = GalleryPicker(this) { showPreview(it) }

    /**
     * Typed as `Parcelable` because it holds either a `CameraRequest` or a `GalleryRequest`;
     * `retryPending` tells them apart by type.
     */
    private var pendingRequest: Parcelable? by ParcelableArgumentDelegate(KEY_PENDING_REQUEST, Parcelable::class.java)
    private var pendingResult: DocumentPickerResult? by ParcelableArgumentDelegate(
        KEY_PENDING_RESULT,
        DocumentPickerResult::class.java,
    )

    override fun onCreateViewed() {
        // The listener is tied to the view lifecycle, so this must run before the preview returns
        // a result for `REQUEST_PHOTO_VIEWER`.
        supportFragmentManager.setFragmentResultListener(REQUEST_PHOTO_VIEWER, host.viewLifecycleOwner) { _, result ->
            onPreviewResult(result)
        }
    }

    fun launchCamera(request: CameraRequest) {
        // Stored before the capture starts so that a Retry from the preview can relaunch the same
        // request.
        pendingRequest = request
        cameraPicker.startCapture(request)
    }

    fun launchGallery(request: GalleryRequest) {
        pendingRequest = request
        galleryPicker.startPick(request)
    }

    private fun retryPending() {
        // Cleared first so that the rejected result cannot be delivered if the new attempt yields
        // nothing.
        pendingResult = null
        when (val request = pendingRequest) {
            is GalleryRequest -> launchGallery(request)
            is CameraRequest -> launchCamera(request.copy(fromPreview = true))
            else -> Unit
        }
    }

    private fun showPreview(result: DocumentPickerResult) {
        pendingResult = result
        val preview = SimplePreviewFragment.newInstance(
            PhotoPreviewWithQuality(
                result.file,
                PhotoPreviewWithQuality.QualityCheckResult.OK,
                result.isFromGallery,
                null,
            ),
            host.getIdDocSetType(),
        )
        host.navigateTo(preview.forResult(REQUEST_PHOTO_VIEWER), "SNSSimpleDocumentViewerFragment")
    }

    /**
     * Ignored when no result is pending. Otherwise both stored values are cleared before the
     * callback, and the mapper runs only when both a file and a score are present.
     */
    private fun onPreviewClosed(qualityScore: Int?) {
        pendingRequest = null
        val result = pendingResult ?: return
        pendingResult = null
        result.file?.let { file ->
            if (qualityScore != null) {
                resultMapper.map(file, qualityScore)
            }
        }
        onResult.invoke(result)
    }

    private fun onPreviewResult(bundle: Bundle) {
        // A missing or unrecognised result falls to the else branch, which discards the pending
        // state without calling `onResult`.
        when (val result = BundleParser.getParcelable(bundle, "result_data", PreviewResult::class.java, null)) {
            is PreviewResult.Confirmed -> onPreviewClosed(result.qualityScore)
            is PreviewResult.Retry -> retryPending()
            else -> {
                pendingRequest = null
                pendingResult = null
            }
        }
    }

    private companion object {
        private const val REQUEST_PHOTO_VIEWER = "REQUEST_PHOTO_VIEWER"
        private const val KEY_PENDING_REQUEST = "PENDING_DOCUMENT_PICKER_REQUEST"
        private const val KEY_PENDING_RESULT = "PENDING_DOCUMENT_PICKER_RESULT"
    }
}
