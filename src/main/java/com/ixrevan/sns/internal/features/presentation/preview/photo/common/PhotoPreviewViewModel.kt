package com.ixrevan.sns.internal.features.presentation.preview.photo.common

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionsRepository
import com.ixrevan.sns.internal.features.domain.DocumentValidator
import com.ixrevan.sns.internal.features.domain.documents.DocumentsStateUseCase
import com.ixrevan.sns.internal.features.domain.preview.PreviewDependencies
import com.ixrevan.sns.internal.features.presentation.utils.DocumentPreviewLogic

/** The preview of a captured document photo. */
internal class PhotoPreviewViewModel(
    val document: Document,
    val savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicConfig: DynamicConfig,
    val extensionsRepository: ExtensionsRepository,
    val validator: DocumentValidator,
    val previewDependencies: PreviewDependencies,
    val previewLogic: DocumentPreviewLogic,
    val documentsStateUseCase: DocumentsStateUseCase,
) : BaseStateViewModel(commonRepository, dynamicConfig)
