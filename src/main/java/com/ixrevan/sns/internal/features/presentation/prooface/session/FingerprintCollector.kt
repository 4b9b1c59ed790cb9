/*
 * Builds one flat map of device, network, app and camera attributes when the global fingerprint
 * feature flag is on, and returns null when it is off. The Fingerprinter output is the base map,
 * and each repository and camera section is merged over it in a fixed order, so a later section
 * overwrites an earlier key with the same name.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.core.common.toMap
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.ff.FeatureFlags.FeatureFlagsHolder
import com.ixrevan.sns.internal.fingerprint.Fingerprinter
import com.ixrevan.sns.internal.fingerprint.collectFingerprints
import com.ixrevan.sns.internal.log.AppLog
import com.ixrevan.sns.internal.util.camera.CameraHelper

internal class FingerprintCollector(
    private val fingerprinter: Fingerprinter,
    private val repository: CommonRepository,
    private val camera: CameraHelper,
) {

    suspend fun collect(): Map<String, String?>? {
        return if (FeatureFlagsHolder.get().isFingerprintEnabled()) {
            AppLog.d(tag = "Fingerprinter", msg = "Fingerprint is enabled, collecting...")

            val fingerprints = fingerprinter.collectFingerprints().toMutableMap()
            fingerprints.putAll(repository.deviceInfo().fields().toMap())
            fingerprints.putAll(repository.networkInfo().fields().toMap())
            fingerprints.putAll(repository.appInfo().fields().toMap())
            fingerprints.putAll(camera.info().fields().toMap())
            // This is written last, so it overrides any "is_emulator" key that came from the
            // merged sections.
            fingerprints["is_emulator"] = repository.isEmulator().toString()
            AppLog.d(tag = "Fingerprinter", msg = "Fingerprint size: ${fingerprints.size}")

            fingerprints
        } else {
            AppLog.d(tag = "Fingerprinter", msg = "Fingerprint is disabled")
            // Null means that the flag was off, not that collection failed.
            null
        }
    }
}
