// Stand-in for CameraX's camera session (CameraX is not served): its capture callbacks and their executors.
package camera

import android.util.ArrayMap
import androidx.camera.core.impl.CameraCaptureCallback
import java.util.concurrent.Executor

class CameraSession {
    @JvmField val captureCallbacks = Registry()

    class Registry {
        @JvmField val callbacks = HashSet<CameraCaptureCallback>()
        @JvmField val executors = ArrayMap<CameraCaptureCallback, Executor>()
    }
}
