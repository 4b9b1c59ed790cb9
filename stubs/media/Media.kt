// Stand-ins for CameraX media plumbing (CameraX is not served): encoder input buffer, encoder
// task, surface output, audio buffer provider and an observer registry.
package media

import android.view.Surface
import androidx.camera.core.impl.Observable

class EncoderInput

fun interface EncoderTask {
    fun run(kind: Int)
}

class EncoderOutput {
    @JvmField var surface: Surface? = null

    fun setSurface(surface: Surface?) { this.surface = surface }
}

class MediaBufferProvider

class ObserverRegistry {
    @JvmField val observers = HashSet<Observable.Observer<*>>()
}
