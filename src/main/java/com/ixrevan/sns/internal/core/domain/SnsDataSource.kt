/*
 * Builds the SDK's dependencies once from a context. Local parts are made at once. The
 * server-backed repositories are lazy and share one Retrofit client, whose base URL is read from
 * SNSMobileSDK.apiUrl when the client is first made. So apiUrl must be set before
 * applicantRepository or analyticsRepository is first read; otherwise checkNotNull throws
 * IllegalStateException. dynamicConfig reads SNSCore.conf on every call, so strings follow the
 * latest init config, and dataRepository reads the applicant id from shared preferences on each
 * access.
 */
package com.ixrevan.sns.internal.core.domain

import android.content.Context
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.common.SNSCore
import com.ixrevan.sns.internal.core.network.SnsRetrofit
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.analytics.EventTrackingApi
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantDataSourceImpl
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRemoteDataSourceImpl
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantResourcesApi
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.SdkApi
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionsRepository
import com.ixrevan.sns.internal.features.data.repository.session.SessionRepository
import com.ixrevan.sns.internal.features.domain.preview.PreviewDependencies
import com.ixrevan.sns.internal.fingerprint.Fingerprinter
import com.ixrevan.sns.internal.ml.core.ModelLoader
import com.ixrevan.sns.internal.util.camera.CameraHelper
import java.io.File
import java.time.Clock
import java.util.UUID

/** The SDK's parts, made once from the app's context. */
internal class SnsDataSource(context: Context) {
    val commonRepository: CommonRepository = object : CommonRepository {
        // True only when something exists at that path.
        override suspend fun fileExists(path: String) = File(path).exists()
    }
    val fingerprinter = Fingerprinter(context)
    val cameraInfoProvider = CameraHelper(context)
    val sessionRepository = SessionRepository()

    /** The SDK's texts: the host's string overrides sent with the init config. */
    val dynamicConfig: DynamicConfig = object : DynamicConfig {
        // With no init config, or no strings in it, this gives empty strings, not null.
        override suspend fun getStrings() = DynamicConfig.DynamicStrings(SNSCore.conf?.strings.orEmpty())
    }

    /** One client for the SDK's server at the host's API URL setting, made when first needed. */
    private val retrofit by lazy { SnsRetrofit.create(checkNotNull(SNSMobileSDK.apiUrl) { "SNSMobileSDK.apiUrl is not set" }) }

    /** This run's session, which every tracked event carries. */
    val sessionId: String = UUID.randomUUID().toString()

    /** The server-backed repositories. */
    val applicantRepository: ApplicantRepository by lazy {
        // All three APIs come from the same client and base URL.
        ApplicantDataSourceImpl(ApplicantRemoteDataSourceImpl(
            retrofit.create(ApplicantApi::class.java), retrofit.create(ApplicantResourcesApi::class.java), retrofit.create(SdkApi::class.java),
        ))
    }
    /**
     * Every analytics event goes out tagged with this instance's sessionId.
     */
    val analyticsRepository: AnalyticsRepository by lazy { AnalyticsRepositoryImpl(retrofit.create(EventTrackingApi::class.java), sessionId) }

    val extensionsRepository = ExtensionsRepository()
    /**
     * The application context lives as long as the process; the ML loader and preview parts take
     * this one.
     */
    val mlContext: Context = context.applicationContext
    val mlModelLoader = ModelLoader(mlContext)
    val navigator = Navigator()
    /**
     * Uses the system clock in the device's default zone.
     */
    val clockProvider: Clock = Clock.systemDefaultZone()
    val previewDependencies = PreviewDependencies(mlContext)
    val captureSettings = CaptureSettings()
    val dataRepository: DomainRepository = object : DomainRepository {
        // Read through on each access, so a newly stored id shows on the next read; absent means
        // null.
        override val applicantId: String? get() = settingsRepository.getString(KEY_APPLICANT_ID, null)
    }
    /**
     * A private preferences file, visible only to this app.
     */
    val settingsRepository = context.getSharedPreferences("sns_settings", Context.MODE_PRIVATE)

    /** Where the SDK's screens go next; the host activity takes each screen in turn. */
    class Navigator

    /** How documents are captured: auto-capture and the picture size in pixels. */
    data class CaptureSettings(val autoCapture: Boolean = true, val maxSide: Int = 1920)

    companion object {
        /**
         * The preferences key under which the applicant id is stored.
         */
        const val KEY_APPLICANT_ID = "applicantId"
    }
}
