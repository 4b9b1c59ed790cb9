package com.ixrevan.sns.internal.features.presentation.preview.photo.identity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.core.domain.SnsDataSource
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.domain.BadPhotoDetector
import com.ixrevan.sns.internal.features.domain.DocumentCaptureUseCase
import com.ixrevan.sns.internal.features.domain.DocumentValidator
import com.ixrevan.sns.internal.features.domain.ResultMapper
import com.ixrevan.sns.internal.features.domain.UseCases
import com.ixrevan.sns.internal.features.domain.preview.PreviewDependencies
import com.ixrevan.sns.internal.features.domain.utils.EventTracker
import java.time.Clock

/** Captures the sides of an identity document. */
internal class DocumentCaptureViewModel(
    val document: Document,
    val savedStateHandle: SavedStateHandle,
    val dynamicConfig: DynamicConfig,
    val badPhotoDetector: BadPhotoDetector,
    val navigator: SnsDataSource.Navigator,
    val resultMapper: ResultMapper,
    val useCases: UseCases,
    val clock: Clock,
    val validator: DocumentValidator,
    val previewDependencies: PreviewDependencies,
    val documentsRepository: ApplicantRepository,
    val captureUseCase: DocumentCaptureUseCase,
    val eventTracker: EventTracker,
) : ViewModel()
