/*
 * Performs SDK startup reporting. It points the analytics manager at its repository, registers a
 * file logger with AppLog, then sends one init analytics event describing device and feature
 * state. start() runs these steps in order, so analytics and logging are ready before the event is
 * built and sent. The root check runs on the injected dispatcher under a time limit. A finished
 * answer is kept in a volatile field, so later starts on the same instance skip the check.
 */
package com.ixrevan.sns.internal.features.domain

import android.content.Context
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.analytics.AnalyticsManager
import com.ixrevan.sns.internal.core.analytics.SdkEvent
import com.ixrevan.sns.internal.core.analytics.buildEvent
import com.ixrevan.sns.internal.core.common.FeatureAvailability
import com.ixrevan.sns.internal.core.common.SNSCore
import com.ixrevan.sns.internal.core.common.isDkaEnabled
import com.ixrevan.sns.internal.core.domain.DomainRepository
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.isRooted
import com.ixrevan.sns.internal.features.data.repository.log.LogRepository
import com.ixrevan.sns.internal.log.AppLog
import com.ixrevan.sns.internal.log.LoggerType
import com.ixrevan.sns.internal.log.logger.FileLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class SdkInitReporter(
    private val context: Context,
    private val analyticsRepository: AnalyticsRepository,
    private val commonRepository: CommonRepository,
    private val logRepository: LogRepository,
    private val domainRepository: DomainRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Null means no root check has finished yet; volatile so a value written on one dispatcher
     * thread is seen by calls on another.
     */
    @Volatile
    private var cachedResult: Boolean? = null

    /**
     * Analytics is started before sendInitEvent because the event is sent through
     * AnalyticsManager; each call repeats both setup steps.
     */
    suspend fun start() {
        initAnalytics()
        initLogger()

        val dkaEnabled = isDkaEnabled(context)
        withContext(dispatcher) {
            val isRooted = resolveFlag()
            sendInitEvent(isRooted, dkaEnabled)
        }
    }

    private fun initAnalytics() {
        AnalyticsManager.setRepository(analyticsRepository)
        AnalyticsManager.start()
    }

    private fun initLogger() {
        val logger = FileLogger(logRepository, domainRepository, context.cacheDir)
        AppLog.addLogger(LoggerType.KIBANA, logger)
        AppLog.attach(logger)
    }

    // Result is cached only when the check finished within the timeout.
    private suspend fun resolveFlag(): Boolean {
        cachedResult?.let { return it }

        // Gives up after 1500 ms and yields null: a check taking 2 s reports false and leaves the
        // cache empty, so the next start retries it.
        val result = withTimeoutOrNull(1500L) {
            withContext(dispatcher) { commonRepository.isRooted() }
        }
        if (result != null) {
            cachedResult = result
        }
        return result ?: false
    }

    private fun sendInitEvent(isRooted: Boolean, isDKAEnabled: Boolean) {
        val properties = mutableMapOf<String, Any>(
            "isDKAEnabled" to isDKAEnabled,
            "isRooted" to isRooted,
            "isVideoIdentAvailable" to FeatureAvailability.isVideoIdentAvailable(),
            "isEidAvailable" to FeatureAvailability.isEidAvailable(),
            "isNFCAvailable" to FeatureAvailability.isNfcAvailable(),
            "isDynamicFeatureAvailable" to FeatureAvailability.isDynamicFeatureAvailable(),
            "isFishermanAvailable" to FeatureAvailability.isFishermanAvailable(),
            "isXmlThemeUsed" to SNSMobileSDK.xmlThemeUsed,
            "kotlinVersion" to KotlinVersion.CURRENT.toString()
        )
        // Adds the key list only when custom strings exist; a null conf, null strings or an empty
        // map leaves the property out.
        SNSCore.conf?.strings?.keys?.toList()
            ?.takeIf { it.isNotEmpty() }?.let {
                properties["localStrings"] = it
            }

        // Reports only the source's type, and only when a customization source is set.
        SNSMobileSDK.customizationSource?.let {
            properties["sdkCustomizationSource"] = it.type
        }

        buildEvent()
            .event(SdkEvent.Init)
            .payload(properties)
            .send()
    }

    internal companion object
}
