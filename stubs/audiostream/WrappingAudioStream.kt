// Stand-ins for CameraX's audio stream (CameraX is not served): a wrapper (WrappingAudioStream) around
// the AudioRecord-backed stream, whose recording callback is registered on the platform AudioRecord.
package audiostream

import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioRecordingConfiguration
import audiocallback.AudioStreamCallback
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class WrappingAudioStream(@JvmField val stream: AudioStreamImpl)

class AudioStreamImpl(@JvmField val audioRecord: AudioRecord) {
    @JvmField val started = AtomicBoolean(false)
    @JvmField val released = AtomicBoolean(false)
    @JvmField var callback: AudioStreamCallback? = null
    @JvmField var callbackExecutor: Executor? = null
    @JvmField var recordingCallback: RecordingCallback? = null

    fun verifyNotReleased() { check(!released.get()) { "AudioStream has been released." } }
}

class RecordingCallback(@JvmField val stream: AudioStreamImpl) : AudioManager.AudioRecordingCallback() {
    @JvmField var configs: List<AudioRecordingConfiguration>? = null

    /**
     * Only stores the list. CameraX's callback instead tells the stream callback, on its executor,
     * whether this recording's session was silenced.
     */
    override fun onRecordingConfigChanged(configs: List<AudioRecordingConfiguration>) { this.configs = configs }
}
