package com.ixrevan.sns.internal.features.presentation.preview.simplepreview

import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreviewWithQuality

/** Shows one photo with its quality verdict. */
internal class SimplePreviewViewModel(
    val photoPreview: PhotoPreviewWithQuality,
    commonRepository: CommonRepository,
    dynamicConfig: DynamicConfig,
) : BaseStateViewModel(commonRepository, dynamicConfig)
