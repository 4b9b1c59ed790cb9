/*
 * Takes a preview photo through the activity result registry, saves it as a JPEG in the cache
 * directory and passes it to onResult. startCapture stores the request before it launches, and
 * onPhoto reads that request back and clears it, so each photo is matched to one request. The
 * launcher exists only between onCreateViewed and onDestroyViewed.
 */
package com.ixrevan.sns.internal.core.presentation.camera

import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ixrevan.sns.internal.core.presentation.common.BaseFragmentPresenter
import com.ixrevan.sns.internal.features.data.model.common.DocumentPickerResult
import com.ixrevan.sns.internal.features.domain.documents.CameraRequest
import java.io.File

/** Takes a photo with the device camera and hands it on as a [DocumentPickerResult]. */
internal class CameraPicker(
    presenter: BaseFragmentPresenter,
    private val onResult: (DocumentPickerResult) -> Unit,
) : BaseFragmentPresenter(presenter) {

    override val screenTag: String = "CameraPicker"

    private var launcher: ActivityResultLauncher<Void?>? = null
    private var pendingRequest: CameraRequest? by ParcelableArgumentDelegate(KEY_PENDING_REQUEST, CameraRequest::class.java)

    /**
     * Registered once per view; the registry hands the photo, or null, to onPhoto.
     */
    override fun onCreateViewed() {
        launcher = activityResultRegistry.register(
            withClassSuffix("CAMERA_PICKER"),
            ActivityResultContracts.TakePicturePreview(),
        ) { onPhoto(it) }
    }

    override fun onDestroyViewed() {
        launcher?.unregister()
        launcher = null
    }

    fun startCapture(request: CameraRequest) {
        pendingRequest = request
        // With no launcher registered, the request is stored but nothing is launched.
        launcher?.launch(null)
    }

    private fun onPhoto(bitmap: Bitmap?) {
        // A photo with no pending request is dropped; the request is cleared before the bitmap
        // check, so a cancelled capture with a null bitmap also ends it.
        val request = pendingRequest ?: return
        pendingRequest = null
        if (bitmap == null) return
        // For type PASSPORT and a clock reading of 123456 ms, the name is PASSPORT_123456.jpg.
        val file = File(context.cacheDir, "${request.documentType.value}_${System.currentTimeMillis()}.jpg")
        // JPEG at quality 95; use closes the stream even if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // The same file serves as both file and originalFile; there is no preview or metadata, and
        // isFromGallery false marks a camera capture.
        onResult(DocumentPickerResult(file, file, request.name, "image/jpeg", null, null, isFromGallery = false))
    }

    private companion object {
        const val KEY_PENDING_REQUEST = "PENDING_CAMERA_REQUEST"
    }
}
