package com.ixrevan.sns.internal.features.presentation.support

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.core.domain.DomainRepository
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository

/** The support screen: how to reach support about the current applicant. */
internal class SupportViewModel(
    val commonRepository: CommonRepository,
    val dataRepository: DomainRepository,
    val settings: SharedPreferences,
    val analyticsRepository: AnalyticsRepository,
) : ViewModel()
