package com.ixrevan.sns.internal.core.domain

import android.content.Context
import com.ixrevan.sns.internal.core.common.SNSCore
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionsRepository
import com.ixrevan.sns.internal.features.data.repository.session.SessionRepository
import com.ixrevan.sns.internal.features.domain.preview.PreviewDependencies
import com.ixrevan.sns.internal.fingerprint.Fingerprinter
import com.ixrevan.sns.internal.ml.core.ModelLoader
import com.ixrevan.sns.internal.util.camera.CameraHelper
import java.io.File
import java.time.Clock

/** The SDK's parts, made once from the app's context. */
internal class SnsDataSource(context: Context) {
    val commonRepository: CommonRepository = object : CommonRepository {
        override suspend fun fileExists(path: String) = File(path).exists()
    }
    val fingerprinter = Fingerprinter(context)
    val cameraInfoProvider = CameraHelper(context)
    val sessionRepository = SessionRepository()

    /** The SDK's texts: the host's string overrides sent with the init config. */
    val dynamicConfig: DynamicConfig = object : DynamicConfig {
        override suspend fun getStrings() = DynamicConfig.DynamicStrings(SNSCore.conf?.strings.orEmpty())
    }

    /** The server-backed repositories, set once the SDK has its API client. */
    lateinit var applicantRepository: ApplicantRepository
    lateinit var analyticsRepository: AnalyticsRepository

    val extensionsRepository = ExtensionsRepository()
    val mlContext: Context = context.applicationContext
    val mlModelLoader = ModelLoader(mlContext)
    val navigator = Navigator()
    val clockProvider: Clock = Clock.systemDefaultZone()
    val previewDependencies = PreviewDependencies(mlContext)
    val captureSettings = CaptureSettings()
    val dataRepository: DomainRepository = object : DomainRepository {
        override val applicantId: String? get() = settingsRepository.getString(KEY_APPLICANT_ID, null)
    }
    val settingsRepository = context.getSharedPreferences("sns_settings", Context.MODE_PRIVATE)

    /** Where the SDK's screens go next; the host activity takes each screen in turn. */
    class Navigator

    /** How documents are captured: auto-capture and the picture size in pixels. */
    data class CaptureSettings(val autoCapture: Boolean = true, val maxSide: Int = 1920)

    companion object {
        const val KEY_APPLICANT_ID = "applicantId"
    }
}
