/*
 * Holds the Parcelable arguments passed between document screens: gallery and camera requests, a
 * photo with its quality verdict, and the confirm-or-retry answer.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcelable
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import kotlinx.parcelize.Parcelize
import java.io.File

@Parcelize
class GalleryRequest(
    val documentType: DocumentType,
    val mimeTypes: Array<String>,
    val name: String? = null,
) : Parcelable

@Parcelize
data class CameraRequest(
    val documentType: DocumentType,
    val name: String? = null,
    val fromPreview: Boolean = false,
) : Parcelable

/** A photo to preview, with the outcome and score of its quality check. */
@Parcelize
data class PhotoPreviewWithQuality(
    val file: File?,
    val quality: QualityCheckResult,
    val isFromGallery: Boolean,
    val qualityScore: Int?,
) : Parcelable {
    /**
     * The verdict is kept apart from qualityScore, which may be null even when a verdict is set.
     */
    enum class QualityCheckResult { OK, BAD }
}

/** What the user chose on a preview screen. */
sealed class PreviewResult : Parcelable {
    @Parcelize
    data class Confirmed(val qualityScore: Int?) : PreviewResult()

    /**
     * As a data object, a Retry read back from a parcel equals Retry, so callers can compare it
     * with ==.
     */
    @Parcelize
    data object Retry : PreviewResult()
}
