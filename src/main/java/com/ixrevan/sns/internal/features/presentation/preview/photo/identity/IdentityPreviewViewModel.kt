package com.ixrevan.sns.internal.features.presentation.preview.photo.identity

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionsRepository
import com.ixrevan.sns.internal.features.domain.DocumentValidator
import com.ixrevan.sns.internal.features.domain.documents.DocumentsViewModelUseCase
import com.ixrevan.sns.internal.features.domain.preview.PreviewDependencies

/** The preview of an identity document, over the capture that took it. */
internal class IdentityPreviewViewModel(
    val document: Document,
    val savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicConfig: DynamicConfig,
    val extensionsRepository: ExtensionsRepository,
    val validator: DocumentValidator,
    val previewDependencies: PreviewDependencies,
    val capture: DocumentCaptureViewModel,
    val documentsUseCase: DocumentsViewModelUseCase,
) : BaseStateViewModel(commonRepository, dynamicConfig)
