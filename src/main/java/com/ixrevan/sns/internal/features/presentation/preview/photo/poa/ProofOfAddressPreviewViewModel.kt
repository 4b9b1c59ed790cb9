package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionsRepository
import com.ixrevan.sns.internal.features.domain.DocumentProcessor
import com.ixrevan.sns.internal.features.domain.DocumentValidator
import com.ixrevan.sns.internal.features.domain.documents.DocumentsStateUseCase
import com.ixrevan.sns.internal.features.domain.preview.PreviewDependencies
import com.ixrevan.sns.internal.features.presentation.utils.DocumentPreviewLogic

/** The preview of a proof-of-address photo. */
internal class ProofOfAddressPreviewViewModel(
    val document: Document,
    val savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicConfig: DynamicConfig,
    val extensionsRepository: ExtensionsRepository,
    val validator: DocumentValidator,
    val previewLogic: DocumentPreviewLogic,
    val previewDependencies: PreviewDependencies,
    val documentProcessor: DocumentProcessor,
    val documentsStateUseCase: DocumentsStateUseCase,
) : BaseStateViewModel(commonRepository, dynamicConfig)
