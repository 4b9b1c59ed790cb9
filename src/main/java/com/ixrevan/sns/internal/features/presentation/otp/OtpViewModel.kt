package com.ixrevan.sns.internal.features.presentation.otp

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig

/** The confirmation-code screen: the code sent to the contact in [args] and its resend countdown. */
internal class OtpViewModel(
    val args: Bundle?,
    val savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicConfig: DynamicConfig,
) : BaseStateViewModel(commonRepository, dynamicConfig)
