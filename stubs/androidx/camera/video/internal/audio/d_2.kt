// Stand-in for CameraX's shortened AudioSource (CameraX is not served): its state, callback and callback executor,
// buffer provider (l, set by b), amplitude (t) and its own executor (a).
package androidx.camera.video.internal.audio

import callbacks.AudioCallback
import media.MediaBufferProvider
import java.util.concurrent.Executor

class d_2 {
    enum class State { CONFIGURED, STARTED, RELEASED }

    @JvmField var g = State.CONFIGURED
    @JvmField var j: Executor? = null
    @JvmField var k: AudioCallback? = null
    @JvmField var l: MediaBufferProvider? = null
    @JvmField var t = 0.0
    lateinit var a: Executor

    fun b(provider: MediaBufferProvider?) { l = provider }
}
