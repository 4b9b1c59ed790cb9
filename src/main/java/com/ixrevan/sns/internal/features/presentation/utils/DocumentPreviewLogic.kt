package com.ixrevan.sns.internal.features.presentation.utils

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.core.domain.SnsDataSource
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.domain.BadPhotoDetector
import com.ixrevan.sns.internal.features.domain.DocumentValidator
import com.ixrevan.sns.internal.features.domain.ResultMapper
import com.ixrevan.sns.internal.features.domain.UseCases
import com.ixrevan.sns.internal.features.domain.preview.PreviewDependencies
import com.ixrevan.sns.internal.features.domain.utils.EventTracker
import java.time.Clock

/** What the document preview screens share: checking, uploading and reporting one document. */
internal class DocumentPreviewLogic(
    val document: Document,
    val savedStateHandle: SavedStateHandle,
    val dynamicConfig: DynamicConfig,
    val badPhotoDetector: BadPhotoDetector,
    val navigator: SnsDataSource.Navigator,
    val resultMapper: ResultMapper,
    val useCases: UseCases,
    val clock: Clock,
    val validator: DocumentValidator,
    val eventTracker: EventTracker,
    val previewDependencies: PreviewDependencies,
)
