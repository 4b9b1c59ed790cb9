package com.ixrevan.sns.internal.core.domain

import android.content.Context
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.session.SessionRepository
import com.ixrevan.sns.internal.fingerprint.Fingerprinter
import com.ixrevan.sns.internal.util.camera.CameraHelper
import java.io.File

/** The SDK's parts, made once from the app's context. */
internal class SnsDataSource(context: Context) {
    val commonRepository: CommonRepository = object : CommonRepository {
        override suspend fun fileExists(path: String) = File(path).exists()
    }
    val fingerprinter = Fingerprinter(context)
    val cameraInfoProvider = CameraHelper(context)
    val sessionRepository = SessionRepository()
}
