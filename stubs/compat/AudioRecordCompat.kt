// Stand-in for CameraX's Api29Impl: AudioRecord recording-callback registration.
package compat

import android.media.AudioManager
import android.media.AudioRecord
import java.util.concurrent.Executor

object AudioRecordCompat {
    @JvmStatic fun registerAudioRecordingCallback(record: AudioRecord, executor: Executor?, callback: AudioManager.AudioRecordingCallback?) {
        // Null arguments throw NullPointerException here, not AudioRecord's
        // IllegalArgumentException.
        record.registerAudioRecordingCallback(executor!!, callback!!)
    }

    @JvmStatic fun unregisterAudioRecordingCallback(record: AudioRecord, callback: AudioManager.AudioRecordingCallback) {
        record.unregisterAudioRecordingCallback(callback)
    }
}
