package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.File

/** A file picked from the camera or the gallery. */
@Parcelize
data class DocumentPickerResult(
    val file: File?,
    val originalFile: File?,
    val name: String?,
    val mimeType: String?,
    val previewFile: File?,
    val metadata: Map<String, String>?,
    val isFromGallery: Boolean,
) : Parcelable
