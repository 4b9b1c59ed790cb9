package com.ixrevan.sns.internal.ml.core

import android.content.Context
import com.ixrevan.sns.internal.features.data.model.common.DocumentType

/** Loads the SDK's ML models from the app's assets. */
internal class ModelLoader(val context: Context)

/** The photo-quality checks that run on a captured photo of [documentType] in session [sessionId]. */
internal data class PhotoQualityModel(val sessionId: String, val checks: List<String>, val documentType: DocumentType?)
