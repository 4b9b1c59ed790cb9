// Stand-ins for CameraX's encoder (CameraX is not served): the error sink and an input buffer
// provider's observers (each with its executor) and state.
package encoding

import androidx.camera.core.impl.Observable
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.encoder.EncodeException
import java.util.concurrent.Executor

fun interface VideoEncoder {
    fun onEncodeError(e: EncodeException)
}

class InputBufferProvider {
    @JvmField val observers = HashMap<Observable.Observer<*>, Executor>()
    @JvmField var state = BufferProvider.State.INACTIVE
}
