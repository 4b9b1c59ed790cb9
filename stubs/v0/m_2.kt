// Stand-in for CameraX's shortened TextureViewImpl (CameraX is not served): the next-frame completer (k).
package v0

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.atomic.AtomicReference

class m_2 {
    @JvmField val k = AtomicReference<CallbackToFutureAdapter.Completer<Any?>>()
}
