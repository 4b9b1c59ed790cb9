/*
 * Declares the restrictions screen's view model, which only holds what it is given: the starting
 * restriction response, repositories, a use case, default strings and analytics. It passes the
 * common repository and the dynamic config on to its base class.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions

import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionsRepository

/** Why the applicant cannot go on, starting from [initialState]. */
internal class RestrictionsViewModel(
    val initialState: RestrictionResponse?,
    val extensionsRepository: ExtensionsRepository,
    commonRepository: CommonRepository,
    dynamicConfig: DynamicConfig,
    val useCase: RestrictionsUseCase,
    val defaults: Map<String, String>,
    val analytics: RestrictionsAnalytics,
) : BaseStateViewModel(commonRepository, dynamicConfig)

/**
 * Holds only the common repository it is built with.
 */
internal class RestrictionsUseCase(val commonRepository: CommonRepository)
