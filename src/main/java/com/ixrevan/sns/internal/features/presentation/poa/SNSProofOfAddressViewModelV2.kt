package com.ixrevan.sns.internal.features.presentation.poa

import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionsRepository
import com.ixrevan.sns.internal.features.domain.DocumentProcessor
import com.ixrevan.sns.internal.features.domain.documents.DocumentsUseCase
import com.ixrevan.sns.internal.features.domain.utils.EventTracker
import com.ixrevan.sns.internal.features.presentation.utils.DocumentPreviewLogic

/** The proof-of-address screen: picks, previews and uploads the address document. */
internal class SNSProofOfAddressViewModelV2(
    val document: Document,
    commonRepository: CommonRepository,
    val documentProcessor: DocumentProcessor,
    dynamicConfig: DynamicConfig,
    val documentsUseCase: DocumentsUseCase,
    val previewLogic: DocumentPreviewLogic,
    val eventTracker: EventTracker,
    val extensionsRepository: ExtensionsRepository,
) : BaseStateViewModel(commonRepository, dynamicConfig)
