/*
 * Builds the photo-quality model for a session from the bad-photos flag value. The value is split
 * on commas, each part is trimmed, and blank parts are dropped, so "a, ,b" gives the checks a and
 * b.
 */
package com.ixrevan.sns.internal.ml.badphotos

import android.content.Context
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.ml.core.ModelLoader
import com.ixrevan.sns.internal.ml.core.PhotoQualityModel

internal class BadPhotoChecks {
    companion object {
        /** The checks the bad-photos flag value names (comma-separated); none when the flag has no value. */
        fun create(context: Context, loader: ModelLoader, sessionId: String, flagValue: String?, type: DocumentType?) =
            PhotoQualityModel(sessionId, flagValue?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty(), type)
    }
}
