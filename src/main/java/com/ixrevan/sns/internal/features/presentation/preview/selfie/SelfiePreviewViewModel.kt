package com.ixrevan.sns.internal.features.presentation.preview.selfie

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.domain.DocumentValidator
import com.ixrevan.sns.internal.features.domain.SelfieStateUseCase

/** The preview of a selfie. */
internal class SelfiePreviewViewModel(
    val document: Document,
    val savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicConfig: DynamicConfig,
    val selfieStateUseCase: SelfieStateUseCase,
    val validator: DocumentValidator,
) : BaseStateViewModel(commonRepository, dynamicConfig)
