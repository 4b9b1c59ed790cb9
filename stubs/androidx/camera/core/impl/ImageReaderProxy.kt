// Stand-in for CameraX's ImageReaderProxy (CameraX is not served): next image and availability listener.
package androidx.camera.core.impl

import androidx.camera.core.ImageProxy

interface ImageReaderProxy {
    fun acquireNextImage(): ImageProxy?

    fun interface OnImageAvailableListener {
        fun onImageAvailable(imageReader: ImageReaderProxy)
    }
}
