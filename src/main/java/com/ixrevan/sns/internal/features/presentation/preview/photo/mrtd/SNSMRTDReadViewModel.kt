/*
 * Declares the chip-reading screen's view model. It keeps the document, the read use case and the
 * screen's helpers as constructor properties, and passes the common repository and dynamic config
 * on to BaseStateViewModel.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.domain.preview.PreviewDependencies
import com.ixrevan.sns.internal.features.domain.preview.photo.mrtd.MrtdReadUseCase
import com.ixrevan.sns.internal.features.domain.utils.EventTracker

/** Reads the chip of [document] with [readUseCase]. */
internal class SNSMRTDReadViewModel(
    val savedStateHandle: SavedStateHandle,
    val eventTracker: EventTracker,
    val document: MrtdDocument,
    val readUseCase: MrtdReadUseCase,
    val previewDependencies: PreviewDependencies,
    commonRepository: CommonRepository,
    dynamicConfig: DynamicConfig,
) : BaseStateViewModel(commonRepository, dynamicConfig) {
    /**
     * The empty companion gives extension functions a SNSMRTDReadViewModel.Companion receiver.
     */
    companion object
}
