// Stand-ins for CameraX's capture callback, Observable, SessionConfig and CaptureConfig builders (CameraX is not served).
package androidx.camera.core.impl

open class CameraCaptureCallback

interface Observable<T> {
    interface Observer<T> {
        fun onNewData(value: T?)
    }
}

class SessionConfig {
    class Builder {
        @JvmField val cameraCaptureCallbacks = ArrayList<CameraCaptureCallback>()

        fun removeCameraCaptureCallback(callback: CameraCaptureCallback): Boolean = cameraCaptureCallbacks.remove(callback)
    }
}

class CaptureConfig {
    class Builder {
        @JvmField val cameraCaptureCallbacks = ArrayList<CameraCaptureCallback>()

        /**
         * Keeps duplicates, unlike CameraX, which skips a callback already added.
         */
        fun addCameraCaptureCallback(callback: CameraCaptureCallback) { cameraCaptureCallbacks.add(callback) }
    }
}
