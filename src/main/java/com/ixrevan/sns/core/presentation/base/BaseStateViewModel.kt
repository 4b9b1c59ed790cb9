package com.ixrevan.sns.core.presentation.base

import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig

abstract class BaseStateViewModel internal constructor(
    internal val commonRepository: CommonRepository,
    internal val dynamicConfig: DynamicConfig,
) : ViewModel() {

    suspend fun getStrings(): DynamicConfig.DynamicStrings = dynamicConfig.getStrings()
}
