// Stand-in for CameraX's Futures (CameraX is not served): `g` cancels the completer's future.
package androidx.camera.core.impl.utils.futures

import androidx.concurrent.futures.j_2

object Futures {
    @JvmStatic fun g(completer: j_2) { completer.future.cancel(false) }
}
