/*
 * Opens the system document picker for the MIME types in a `GalleryRequest` after the storage
 * permission check passes. It turns the chosen `Uri` into a local `File` and delivers it as a
 * `DocumentPickerResult` marked as coming from the gallery. Control flows from `startPick` to the
 * permission grant, then `deliverPendingRequest` and `deliver`, then the picker callback,
 * `onUriPicked` and `resolvePath`. The request is held in `pendingRequest` across these steps. The
 * two constructors attach the picker either to a fragment or to a parent presenter.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.analytics.analytics
import com.ixrevan.sns.internal.core.common.AndroidUtils
import com.ixrevan.sns.internal.features.data.model.common.DocumentPickerResult
import com.ixrevan.sns.internal.features.domain.documents.GalleryRequest
import java.io.File
import kotlinx.coroutines.launch

internal class GalleryPicker : BaseFragmentPresenter {

    override val screenTag: String = "GalleryPicker"

    private var launcher: ActivityResultLauncher<Array<String>>? = null

    /**
     * The grant callback reads `pendingRequest`, so `startPick` must store the request before
     * asking for permission.
     */
    private val storagePermission = ExternalStoragePermission(this) {
        deliverPendingRequest()
    }

    private var pendingRequest: GalleryRequest? by ParcelableArgumentDelegate(
        KEY_PENDING_REQUEST,
        GalleryRequest::class.java,
    )

    private val onResult: (DocumentPickerResult) -> Unit

    constructor(
        fragment: BaseFragment,
        onResult: (DocumentPickerResult) -> Unit,
    ) : super(fragment) {
        this.onResult = onResult
    }

    constructor(
        presenter: BaseFragmentPresenter,
        onResult: (DocumentPickerResult) -> Unit,
    ) : super(presenter) {
        this.onResult = onResult
    }

    override fun onCreateViewed() {
        // Registered without a lifecycle owner, which is why `onDestroyViewed` must unregister it
        // by hand.
        launcher = activityResultRegistry.register(
            withClassSuffix("GALLERY_PICKER"),
            ActivityResultContracts.OpenDocument(),
        ) { onUriPicked(it) }
    }

    override fun onDestroyViewed() {
        launcher?.unregister()
        launcher = null
    }

    fun startPick(request: GalleryRequest) {
        pendingRequest = request
        storagePermission.requestPermission()
    }

    private fun deliverPendingRequest() {
        pendingRequest?.let { deliver(it) }
    }

    private fun deliver(request: GalleryRequest) {
        // For example, `["image/png", "image/jpeg"]` gives `SystemImagePicker`, while
        // `["image/png", "application/pdf"]` gives `SystemDocumentPicker`; an empty array also
        // gives `SystemImagePicker` because `all` is true on no elements.
        val screen = if (request.mimeTypes.all { it.contains("image") }) {
            Screen.SystemImagePicker
        } else {
            Screen.SystemDocumentPicker
        }
        // When the launcher is null the elvis operator returns early, so the opened event is sent
        // only after a launch.
        launcher?.launch(request.mimeTypes) ?: return
        analytics()
            .forScreen(screen, request.documentType.value)
            .opened()
            .payload()
            .build()
            .send()
    }

    private fun onUriPicked(uri: Uri?) {
        // A callback with no pending request is ignored. The request is cleared before the
        // null-uri check, so a cancelled pick also clears it.
        val request = pendingRequest ?: return
        pendingRequest = null
        if (uri == null) return
        lifecycleScope.launch {
            // When no path can be resolved, `onResult` is not called.
            resolvePath(context, uri, request.name)?.let { onResult(it) }
        }
    }

    private suspend fun resolvePath(
        context: Context,
        uri: Uri,
        name: String?,
        resolvedMimeType: String? = null,
    ): DocumentPickerResult? {
        return when {
            uri.scheme?.startsWith("file") == true -> uri.path
            else -> AndroidUtils.getPathFromUri(uri, context)
        }?.takeIf(String::isNotEmpty)?.let { path ->
            File(path.replace("file://", ""))
        }?.let {
            DocumentPickerResult(
                it,
                it,
                name,
                resolvedMimeType,
                null,
                metadata = null,
                isFromGallery = true,
            )
        }
    }

    private companion object {
        private const val KEY_PENDING_REQUEST = "PENDING_GALLERY_REQUEST"
    }
}
